/*
 * Draws a circular progress indicator in three layers: a filled center circle, a full ring in the
 * background color, and an arc in the progress color that starts at the top and sweeps clockwise.
 * The constructor reads the stroke width and three colors from the ProgressCircleView styleable
 * and builds one Paint per layer. onMeasure then fits a square bounds rectangle and the center
 * radius to the padded content area, and onDraw paints the layers in that order from those cached
 * values. setProgress stores the value and invalidates the view, so the arc is redrawn on the next
 * onDraw.
 */
package com.torvenix.chongya.basecommons.weight

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.torvenix.chongya.basecommons.R

class ProgressCircleView : View {
    /**
     * 画笔
     */
    private var mCenterCirclePaint: Paint? = null
    /**
     * The background ring and the progress arc share stroke width and style and differ only in
     * color, so the arc covers part of the ring.
     */
    private var mProgressBgPaint: Paint? = null
    private var mProgressPaint: Paint? = null

    /**
     * 中心半径
     */
    private var mCircleRadius = 0f

    /**
     * 进度半径
     */
    private var mProgressRadius = 0f

    /**
     * 描边宽度
     */
    private var mStrokeWidth = 0f

    /**
     * 中心点的颜色
     */
    private var mCenterCircleColor = Color.GRAY

    /**
     * 进度条的颜色
     */
    private var mProgressColor = Color.YELLOW

    /**
     * 进度条背景颜色
     */
    private var mProgressBgColor = Color.WHITE

    /**
     * 当前进度
     */
    private var mProgress = 0

    /**
     * 最大进度
     */
    private var mMaxProgress = 100

    /**
     * Square bounds shared by both arcs, whose center also places the center circle; it stays
     * empty until onMeasure fills it.
     */
    private var mRectF = RectF()

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView)
        // Falls back to 10 when the attribute is absent; onMeasure subtracts this width from the
        // square's side.
        mStrokeWidth = ta.getDimension(R.styleable.ProgressCircleView_strokeWidth, 10f)
        mCenterCircleColor = ta.getColor(R.styleable.ProgressCircleView_CircleColor, Color.GRAY)
        mProgressBgColor = ta.getColor(R.styleable.ProgressCircleView_progressBgColor, Color.WHITE)
        mProgressColor = ta.getColor(R.styleable.ProgressCircleView_progressColor, Color.YELLOW)

        //中心点的属性
        mCenterCirclePaint = Paint()
        if (mCenterCirclePaint != null) {
            mCenterCirclePaint!!.setAntiAlias(true)
        }
        if (mCenterCirclePaint != null) {
            mCenterCirclePaint!!.setColor(mCenterCircleColor)
        }
        if (mCenterCirclePaint != null) {
            mCenterCirclePaint!!.setStyle(Paint.Style.FILL)
        }

        //进度背景属性
        mProgressBgPaint = Paint()
        if (mProgressBgPaint != null) {
            mProgressBgPaint!!.setAntiAlias(true)
        }
        if (mProgressBgPaint != null) {
            mProgressBgPaint!!.setColor(mProgressBgColor)
        }
        if (mProgressBgPaint != null) {
            mProgressBgPaint!!.setStyle(Paint.Style.STROKE)
        }
        if (mProgressBgPaint != null) {
            mProgressBgPaint!!.setStrokeWidth(mStrokeWidth)
        }

        //进度条属性
        mProgressPaint = Paint()
        if (mProgressPaint != null) {
            mProgressPaint!!.setAntiAlias(true)
        }
        if (mProgressPaint != null) {
            mProgressPaint!!.setColor(mProgressColor)
        }
        if (mProgressPaint != null) {
            mProgressPaint!!.setStyle(Paint.Style.STROKE)
        }
        if (mProgressPaint != null) {
            mProgressPaint!!.setStrokeWidth(mStrokeWidth)
        }
        ta.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth - paddingLeft - paddingRight
        val height = measuredHeight - paddingTop - paddingBottom
        // size is the smaller of the padded width and height.
        val size = if (width <= height) width else height

        // side length of the square the progress arc is drawn in
        val progressSize = size - mStrokeWidth - 10

        // Centers the square in the padded area: with a padded width of 200, height 300 and stroke
        // 10, size is 200 and progressSize is 180, so the square starts 10 right of paddingLeft
        // and 60 below paddingTop.
        val rectLeft = paddingLeft + (width - progressSize) / 2
        val rectTop = paddingTop + (height - progressSize) / 2

        mRectF.left = rectLeft
        mRectF.top = rectTop
        mRectF.right = rectLeft + progressSize
        mRectF.bottom = rectTop + progressSize

        // Uses integer halving of size, so a size of 201 gives 100; in the example above the
        // filled circle has radius 100 while the square for the arcs has side 180.
        mCircleRadius = (size / 2).toFloat()
    }


    override fun onDraw(canvas: Canvas) {
        val cx = mRectF.centerX()
        val cy = mRectF.centerY()

        //中心点圆
        if (mCenterCirclePaint != null && canvas != null) {
            canvas.drawCircle(cx, cy, mCircleRadius, mCenterCirclePaint!!)
        }

        //进度条背景
        if (mProgressBgPaint != null && canvas != null) {
            canvas.drawArc(mRectF, 0f, 360f, false, mProgressBgPaint!!)
        }

        //进度条
        if (mProgressPaint != null && canvas != null) {
            // The sweep is mProgress * 360 / 100 degrees from -90, the top of the circle, so a
            // progress of 25 sweeps 90 degrees to the right-hand side.
            canvas.drawArc(
                mRectF,
                -90f,
                mProgress * 360f / 100,
                false,
                mProgressPaint!!
            )
        }
    }

    /**
     * No range check is done; the value goes straight into onDraw's sweep calculation.
     */
    fun setProgress(progress: Int) {
        this.mProgress = progress
        invalidate()
    }
}
