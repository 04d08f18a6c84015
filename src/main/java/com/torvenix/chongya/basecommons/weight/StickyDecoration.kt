/*
 * Reserves space for group headers in a RecyclerView list and paints them, where the subclass
 * names each position's group through getStickyHeaderName. getItemOffsets leaves a top gap above
 * every item that starts a group, taller at adapter position 0 than for later groups. onDrawOver
 * paints a white band with the bold group name and a divider into that gap. The band of the
 * topmost visible item stays at the top of the list until the next group's band pushes it up. Both
 * passes look up neighboring positions, so the name for a position should not change between them.
 */
package com.torvenix.chongya.basecommons.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.channel.DisplayUtils

/**
 * A [RecyclerView.ItemDecoration] that draws a sticky group header above the
 * first item of each group, using the name returned by [getStickyHeaderName].
 */
abstract class StickyDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * 第一条item高度
     */
    private val mFirstItemHeight = DisplayUtils.dp2px(context!!, 48f)
    /**
     * 正常高度
     */
    private val mOtherItemHeight = DisplayUtils.dp2px(context,56f)

    /**
     * 文字距离左边距离
     */
    private val mTextMarginLeft = DisplayUtils.dp2px(context,16f)

    /**
     * 上分割线高度
     */
    private val mTopLineHeight = DisplayUtils.dp2px(context,8f)

    /**
     * 下分割线高度
     */
    private val mUnderLineHeight = DisplayUtils.dp2px(context, 1f)

    private val mPaint: Paint = Paint()
    /**
     * Fills a strip mTopLineHeight tall at the top of each later group's band, setting it apart
     * from the previous group.
     */
    private val mTopLinePaint: Paint = Paint()
    private val mUnderLinePaint: Paint = Paint()
    private val mTextPaint: TextPaint = TextPaint()
    /**
     * Reused by every getTextBounds call in onDrawOver.
     */
    private val mTextBounds: Rect = Rect()


    /**
     * Get the "sticky" header name for the item at the given position.
     */
    abstract fun getStickyHeaderName(position: Int): String?

    init {
        mPaint.isAntiAlias = true
        mPaint.color = Color.parseColor("#ffffff")

        mTopLinePaint.isAntiAlias = true
        mTopLinePaint.color = Color.parseColor("#f8f9fb")

        mUnderLinePaint.isAntiAlias = true
        mUnderLinePaint.color = Color.parseColor("#eeeeee")

        mTextPaint.isAntiAlias = true
        mTextPaint.color = Color.parseColor("#000000")
        mTextPaint.textSize = DisplayUtils.INSTANCE.sp2px(context,19f).toFloat()
        mTextPaint.isFakeBoldText = true
    }

    /**
     * A position with a null or empty name gets no gap. Position 0 gets mFirstItemHeight, and a
     * later position gets mOtherItemHeight only when its name differs from the previous one: names
     * A, A, B give gaps at positions 0 and 2 only.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed can report RecyclerView.NO_POSITION here, which is passed to
        // getStickyHeaderName unchanged.
        val adapterPosition = parent.getChildAdapterPosition(view)
        val stickyHeaderName = getStickyHeaderName(adapterPosition)
        if(TextUtils.isEmpty(stickyHeaderName)) {
            return
        }
        if (adapterPosition == 0) {
            outRect.top = mFirstItemHeight
        } else {
            val topPosition = adapterPosition - 1
            val topStickyHeaderName = getStickyHeaderName(topPosition)
            if(!TextUtils.equals(stickyHeaderName, topStickyHeaderName)) {
                outRect.top = mOtherItemHeight
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val left = parent.getLeft()
        val right = parent.getRight()
        val childCount = parent.childCount
        // Walks only the attached children, top to bottom, so headers are painted only for visible
        // items.
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(view)
            val stickyHeaderName = getStickyHeaderName(adapterPosition)
            if(TextUtils.isEmpty(stickyHeaderName)) {
                continue
            }
            // Position 0 and the first visible child both get a sticky band mFirstItemHeight tall;
            // any other child gets a band only if it starts a group, and that band scrolls with
            // it.
            if (adapterPosition == 0) {
                // 第一条数据
                val textOffsetTop = Math.max(view.top, mFirstItemHeight)
                val nextView = parent.getChildAt(i + 1)
                val nextNextHeaderName = getStickyHeaderName(adapterPosition + 1)
                // Pushes the band up when the next child starts another group and its top has come
                // within the band height. With a 48 px band, a child top of 20 gives textOffsetTop
                // 48; a next child top of 80 gives 80 - 48 = 32, which is below 48, so the band
                // bottom moves to 32 and the band spans -16 to 32.
                val translateY = if (nextView != null && !TextUtils.equals(stickyHeaderName, nextNextHeaderName)
                    && textOffsetTop > nextView.top - mFirstItemHeight
                ) {
                    nextView.top - mFirstItemHeight
                } else {
                    textOffsetTop
                }
                val lineTop = translateY - mFirstItemHeight
                c.drawRect(left.toFloat(), lineTop.toFloat(), right.toFloat(), translateY.toFloat(), mPaint)
                // The name is non-empty here, so the !! holds; the measured glyph height is used
                // to center the text vertically.
                mTextPaint.getTextBounds(stickyHeaderName, 0, stickyHeaderName!!.length, mTextBounds)
                // The baseline sits half the text height below a point mFirstItemHeight / 2 above
                // the band bottom, which centers the text in a band of mFirstItemHeight.
                c.drawText(stickyHeaderName, left + mTextMarginLeft.toFloat(), translateY - mFirstItemHeight / 2 +  mTextBounds.height()/2f, mTextPaint)
                c.drawLine(left + mTextMarginLeft.toFloat(), translateY - mUnderLineHeight.toFloat(), right.toFloat(), translateY - mUnderLineHeight.toFloat() + mUnderLineHeight.toFloat(), mUnderLinePaint)
            }else if(i == 0){
                //可见item的第一条
                val textOffsetTop = Math.max(view.top, mFirstItemHeight)
                // Repeats the position-0 logic for whichever child is topmost, so the current
                // group's header stays pinned while its items scroll beneath it.
                val nextView = parent.getChildAt(i + 1)
                val nextNextHeaderName = getStickyHeaderName(adapterPosition + 1)
                val translateY = if (nextView != null && !TextUtils.equals(stickyHeaderName, nextNextHeaderName)
                    && textOffsetTop > nextView.top - mFirstItemHeight
                ) {
                    nextView.top - mFirstItemHeight
                } else {
                    textOffsetTop
                }
                val lineTop = translateY - mFirstItemHeight
                c.drawRect(left.toFloat(), lineTop.toFloat(), right.toFloat(), translateY.toFloat(), mPaint)
                mTextPaint.getTextBounds(stickyHeaderName, 0, stickyHeaderName!!.length, mTextBounds)
                c.drawText(stickyHeaderName, left + mTextMarginLeft.toFloat(), translateY - mFirstItemHeight / 2 +  mTextBounds.height()/2f, mTextPaint)
                c.drawLine(left + mTextMarginLeft.toFloat(), translateY - mUnderLineHeight.toFloat(), right.toFloat(), translateY - mUnderLineHeight.toFloat() + mUnderLineHeight.toFloat(), mUnderLinePaint)

            }else {
                val topPosition = adapterPosition - 1
                val topStickyHeaderName = getStickyHeaderName(topPosition)
                if(!TextUtils.equals(stickyHeaderName, topStickyHeaderName)) {
                    // The band fills the gap left by getItemOffsets; the max only takes effect
                    // once the child's top rises above mOtherItemHeight.
                    val textOffsetTop = Math.max(view.top, mOtherItemHeight)
                    val nextView = parent.getChildAt(i + 1)
                    val nextNextHeaderName = getStickyHeaderName(adapterPosition + 1)
                    val translateY = if (nextView != null && !TextUtils.equals(stickyHeaderName, nextNextHeaderName)
                        && textOffsetTop > nextView.top - mOtherItemHeight
                    ) {
                        nextView.top - mOtherItemHeight
                    } else {
                        textOffsetTop
                    }
                    val lineTop = translateY - mOtherItemHeight
                    c.drawRect(left.toFloat(), lineTop.toFloat(), right.toFloat(), translateY.toFloat(), mPaint)
                    mTextPaint.getTextBounds(stickyHeaderName, 0, stickyHeaderName!!.length, mTextBounds)
                    c.drawText(stickyHeaderName, left + mTextMarginLeft.toFloat(), translateY - mFirstItemHeight / 2 +  mTextBounds.height()/2f, mTextPaint)
                    // Drawn after the white band and the text so the top strip shows over them.
                    c.drawRect(left.toFloat(), lineTop.toFloat(), right.toFloat(), lineTop.toFloat() + mTopLineHeight, mTopLinePaint)
                    c.drawLine(left + mTextMarginLeft.toFloat(), translateY - mUnderLineHeight.toFloat(), right.toFloat(), translateY - mUnderLineHeight.toFloat() + mUnderLineHeight.toFloat(), mUnderLinePaint)
                }
            }
        }
    }

}
