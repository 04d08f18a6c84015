/*
 * Shows a two-page image walkthrough, then records that it was seen and opens the main screen.
 * initView builds the page views and the dot indicator, so viewImage must be filled before
 * initMagicIndicator reads its size; loadData then hands the same list to the pager adapter. A
 * page-change listener swaps the indicator for the finish button: once scrolling settles on the
 * last page the button appears and pulses, and dragging off that page brings the indicator back.
 * Tapping the button stores the isNotFirstStart flag, starts MainActivity and finishes this one.
 */
package com.torvenix.chongya.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.channel.SpUtils
import app.module.common.base.widget.CircleNavigator
import com.torvenix.chongya.R
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.databinding.ActivityGuideBinding
import com.torvenix.chongya.mvp.ui.adapter.GuidePagerAdapter
import indicator.support.pager.helper.ViewPagerHelper

class GuideActivity : BmBaseActivity<ActivityGuideBinding>() {
    private var adapter: GuidePagerAdapter? = null
    private val viewImage: MutableList<View> = ArrayList()


    private fun getGuideImage(resId: Int): AppCompatImageView {
        // Inflated with no parent, so the layout's root must itself be an AppCompatImageView or
        // the cast throws.
        val image = View.inflate(this, R.layout.item_guide_image, null) as AppCompatImageView
        image.setImageResource(resId)
        return image
    }

    private fun initMagicIndicator() {
        val circleNavigator = CircleNavigator(this)
        // The dot count is taken once here, so an image added after this call gets no dot.
        circleNavigator.setCircleCount(viewImage.size)
        circleNavigator.setNormalCircleColor(Color.LTGRAY)
        circleNavigator.setSelectedCircleColor(Color.DKGRAY)
        circleNavigator.setCircleClickListener(object : CircleNavigator.CircleClickListener {
            override fun onClick(index: Int) {
                binding?.viewPager?.currentItem = index
            }
        })
        binding?.magicIndicator?.navigator = circleNavigator
        // Binding moves the selected dot with swipes; the click listener above covers the other
        // direction.
        ViewPagerHelper.bind(binding?.magicIndicator, binding?.viewPager)
    }

    override fun getLayoutId() = R.layout.activity_guide

    override fun initView() {
        viewImage.add(getGuideImage(R.drawable.guide_1_bg))
        viewImage.add(getGuideImage(R.drawable.guide_2_bg))
        initMagicIndicator()
    }

    override fun loadData() {
        adapter = GuidePagerAdapter(viewImage)
        binding?.viewPager?.adapter = adapter
        binding?.viewPager?.addOnPageChangeListener(mCallback)
        binding?.btnGuideComplete?.clickNoRepeat {
            // LoadingActivity reads this key to skip the guide on later launches.
            SpUtils.putBoolean("isNotFirstStart", true)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private val mCallback: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // With two pages the last index is 1, and a null adapter makes the check false.
            // currentItem stays on the last page until a swipe settles, so any positive offset
            // here means a drag off that page has begun.
            val isLastPage = binding?.viewPager?.currentItem == adapter?.let { it.getCount() - 1 }
            if (isLastPage && positionOffsetPixels > 0){
                binding?.magicIndicator?.visibility = View.VISIBLE
                binding?.btnGuideComplete?.visibility = View.INVISIBLE
                binding?.btnGuideComplete?.clearAnimation()
            }
        }

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    val isLastPage = binding?.viewPager?.currentItem == adapter?.let { it.getCount() - 1 }
                    binding?.magicIndicator?.visibility = if (isLastPage) View.INVISIBLE else View.VISIBLE
                    binding?.btnGuideComplete?.visibility = if (isLastPage) View.VISIBLE else View.INVISIBLE
                    if (isLastPage) {
                        // Pivot type 1 is relative to self, so the button grows to 110% around its
                        // centre; REVERSE with INFINITE repeats makes it pulse every 350 ms until
                        // clearAnimation.
                        val scaleAnimation = ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f)
                        scaleAnimation.duration = 350
                        scaleAnimation.repeatMode = Animation.REVERSE
                        scaleAnimation.repeatCount = Animation.INFINITE
                        binding?.btnGuideComplete?.startAnimation(scaleAnimation)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.viewPager?.removeOnPageChangeListener(mCallback)
    }

    override fun getClassName() = "冲鸭-引导页"
}
