/*
 * Header view for an app's details page, which inflates view_app_details_header into itself when
 * constructed. It offers setters for the icon, name and size, and a method that rebuilds a row of
 * small feature tags. The name and size setters ignore null or empty input, so the previous
 * content stays.
 */
package com.torvenix.chongya.mvp.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.bean.AppCornerMarkEntity
import com.torvenix.chongya.databinding.ViewAppDetailsHeaderBinding

import app.channel.DisplayUtils
import app.config.AppConfig

class AppDetailsHeaderView : RelativeLayout {

    /**
     * Set by initView during construction and public, so callers can reach the header's child
     * views directly.
     */
    var binding: ViewAppDetailsHeaderBinding? = null

    /**
     * The constructors chain to the three-argument one, so initView runs once whichever
     * constructor inflation uses.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 创建游戏类型标签
     */
    private fun createGameTag(context: Context, content: String, drawableId: Int): TextView {
        return TextView(context).apply {
            // Margin params give each tag 4dp of top spacing and 12dp of right spacing.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = 0
                topMargin = DisplayUtils.dp2px(context, 4.0F)
                rightMargin = DisplayUtils.dp2px(context, 12.0F)
            }
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F)
            setTextColor(ContextCompat.getColor(context, R.color.color_C4C4C4))
            text = content
            setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            // The value is in pixels, so the icon sits almost against the text.
            compoundDrawablePadding = 1
        }
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.view_app_details_header, this, true
        )
    }

    /**
     * 游戏标签
     */
    fun inflateGameTag(isModStart: Boolean, is64: Boolean, isAccelerate: Int, speedMode: Int) {
        // Tags are added in a fixed order: MOD start if set, then exactly one of 64-bit or 32-bit,
        // then each speed tag whose int flag equals AppConfig.COMMON_ONE. For example, (false,
        // false, 1, 0) yields only the 32-bit tag and the speed-changer tag.
        binding?.apply {
            tvAppDetailsTag.visibility = View.VISIBLE
            // Clearing first keeps repeated calls from stacking duplicate tags.
            tvAppDetailsTag.removeAllViews()
            tvAppDetailsTag.setNoMaxLines(true)
            //游戏是否支持MOD启动
            if (isModStart) tvAppDetailsTag.addView(
                createGameTag(context, "支持MOD启动", R.drawable.ic_support_mod_start)
            )
            //游戏是64位
            if (is64)  tvAppDetailsTag.addView(
                createGameTag(context, "64位游戏", R.drawable.ic_support_mod_64)
            )
            //游戏是32位
            else tvAppDetailsTag.addView(
                createGameTag(context, "32位游戏", R.drawable.ic_support_mod_32)
            )
            //是否需要变速
            if (isAccelerate == AppConfig.COMMON_ONE) tvAppDetailsTag.addView(
                createGameTag(context, "需变速器", R.drawable.ic_accelerate_identification)
            )
            //是否为MOD内的变速
            if (speedMode == AppConfig.COMMON_ONE) tvAppDetailsTag.addView(
                createGameTag(context, "支持MOD变速", R.drawable.ic_mod_accelerate)
            )
        }
    }

    ///APP图标
    fun setAppIcon(url: String?, appCornerMarks: List<AppCornerMarkEntity>?) {
        // A null or empty url keeps the current icon, but the corner marks are still passed on,
        // even when they are null.
        if (!url.isNullOrEmpty())
            binding?.ivAppIcon?.setIconCenterCrop(url)
        //标签
        binding?.ivAppIcon?.setTagImage(appCornerMarks)
    }

    //软件名称
    fun setAppName(name: String?) {
        // A null or empty name leaves the previous text and size unchanged.
        name?.let {
            when {
                name.isNotEmpty() -> {
                    // Names longer than 13 characters drop to 16sp, so a 14-character name shows
                    // at 16sp and a 13-character one at 18sp.
                    if (it.length > 13) binding?.tvAppName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    else binding?.tvAppName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                    binding?.tvAppName?.text = it
                }
            }
        }
    }

    //软件大小
    fun setAppSize(size: String?) {
        size?.let {
            when {
                size.isNotEmpty() -> {
                    // A size of exactly 0B is treated like an empty one and is not shown, so the
                    // earlier text stays.
                    if (!TextUtils.equals("0B", it)) binding?.tvAppSize?.text = it
                }
            }
        }
    }
}
