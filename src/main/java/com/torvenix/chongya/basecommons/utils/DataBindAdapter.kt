/*
 * Data binding adapters that let layout XML attributes drive view behaviour. Generated binding
 * code calls each annotated function with the bound values, and because requireAll is false, an
 * unbound attribute arrives as null and that part is skipped. The adapters work independently; the
 * VIP icon adapter reads the shared vipLevelImgs table. Only the image list adapter does more than
 * set values: it registers a click callback that opens an image viewer.
 */
package com.torvenix.chongya.basecommons.utils

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.bean.AppCornerMarkEntity
import com.torvenix.chongya.basecommons.view.BmRoundCardImageView
import com.torvenix.chongya.forum.widget.PatternListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import app.root.core.base.channel.ChannelListener
import app.dialog.confirm.DialogHelper
import app.root.core.forum.bean.PatternImage

/**
 * @Description: 绑定适配器
 */

/**
 * 刷新框控件适配器
 */
@BindingAdapter(
    value = [ "onRefreshComplete", "srLoadMoreComplete", "hasMore"], requireAll = false
)
/**
 * Each non-null flag is forwarded on its own, so a binding can end a refresh, end a load-more, or
 * toggle load-more without affecting the others.
 */
fun bindSmartRefreshLayout(
    view: SmartRefreshLayout,
    refreshIsSuccess: Boolean?,
    loadMoreSuccess: Boolean?,
    hasMore: Boolean?
) {
    refreshIsSuccess?.run {
        view.finishRefresh(this)
    }
    loadMoreSuccess?.run {
        view.finishLoadMore(this)
    }
    hasMore?.run {
        view.setEnableLoadMore(this)
    }
}


/**
 * 图片列表控件适配器，点击图片时打开大图预览
 * */
@BindingAdapter(value = ["patternImages"], requireAll = false)
fun bmPatternListView(patternView: PatternListView?, patternImages: ArrayList<PatternImage>?) {
    patternView?.setImages(patternView.context, patternImages)
   // On a click, all image URLs are collected in list order, and the first image whose URL the
   // callback value contains opens the viewer at that URL's index. For example, with URLs [a, b,
   // c] and a click on b, the viewer starts at 1. A null or empty list does nothing.
   patternView?. setOnClickResultlistener{
       patternImages?.apply {
           if (size > 0) {
               val size = size
               val imgs = arrayListOf<String>()
               (0 until this.size).forEach {
                   imgs.add(get(it).image_url)
               }
               for (i in 0 until size) {
                   if (it.contains(get(i).image_url)) {
                       // indexOf returns the first occurrence, so duplicate URLs open at the
                       // earliest copy.
                       DialogHelper.getImageViewerPopupView(
                           patternView.context,
                           null,
                           imgs.indexOf(this[i].image_url),
                           imgs,
                           { _, _ -> },
                           ChannelListener()
                       )
                           .show()

                       // Only one viewer opens per click.
                       break
                   }
               }
           }

       }

    }
}


/**
 * 圆角卡片图片控件适配器
 * */
@BindingAdapter(value = ["iconImg", "tagImg"], requireAll = false)
fun bmRoundCardImageView(
    cardImageView: BmRoundCardImageView?,
    iconImg: String?,
    tagImg: List<AppCornerMarkEntity>?
) {
        cardImageView?.apply {
            this.setIconImage(iconImg)
            this.setTagImage(tagImg)
        }
    }


/**
 * 设置view获取焦点
 */
@BindingAdapter(value = ["requestFocus"], requireAll = false)
fun View.requestFocus(isFocus: Boolean) {
    // A false value leaves the current focus unchanged.
    if (isFocus) {
        requestFocus()
    }
}


/**
 * 统一处理防抖点击
 */
@BindingAdapter(value = ["android:onClick", "clickInterval"], requireAll = false)
fun View?.setClickEvent(
    listener: View.OnClickListener?,
    interval: Long?
) {
    this ?: return
    // A CheckBox always gets interval 0; other views use clickInterval, or 1000 when it is null.
    this.clickNoRepeat(if (this is CheckBox) 0L else interval ?: 1000L) {
        listener?.onClick(this)
    }
}

/**
 * View控件外边距
 */
@BindingAdapter(
    value = ["android:layout_marginTop", "android:layout_marginRight", "android:layout_marginBottom", "android:layout_marginLeft"],
    requireAll = false
)
fun View.setMargin(top: Int?, right: Int?, bottom: Int?, left: Int?) {
    // Views without margin params are left untouched, and reassigning the params makes the view
    // lay out again.
    val marginParam = layoutParams as? ViewGroup.MarginLayoutParams
    marginParam ?: return
    if (top != null) marginParam.topMargin = top
    if (right != null) marginParam.rightMargin = right
    if (bottom != null) marginParam.bottomMargin = bottom
    if (left != null) marginParam.leftMargin = left
    layoutParams = marginParam
}

/**
 * The index equals the VIP level, so level 3 shows vip_level3; levels outside 0 to 9 throw
 * ArrayIndexOutOfBoundsException.
 */
val vipLevelImgs = intArrayOf(
    R.drawable.vip_level0,
    R.drawable.vip_level1,
    R.drawable.vip_level2,
    R.drawable.vip_level3,
    R.drawable.vip_level4,
    R.drawable.vip_level5,
    R.drawable.vip_level6,
    R.drawable.vip_level7,
    R.drawable.vip_level8,
    R.drawable.vip_level9
)

@BindingAdapter(value = ["vipLevelIcon", "nextLevelIcon"], requireAll = false)
fun ImageView.setVipLevelIcon(currentLevel: Int?, nextLevelIcon: Int?) {
    currentLevel?.let {
        setImageResource(vipLevelImgs.get(it))
    }
    nextLevelIcon?.let {
        setImageResource(vipLevelImgs.get(it))
    }
}
