/*
 * Pages through a fixed list of prebuilt views in a ViewPager, where the page count is the list
 * size. Each page is the view at its position, added to the container when the page is created and
 * removed when it is destroyed.
 */
package com.torvenix.chongya.mvp.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * @param imageView 存储视图的集合
 */
class GuidePagerAdapter(val imageView: List<View>) : PagerAdapter() {

    override fun getCount(): Int = imageView.size

    /**
     * This works because instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * 将当前视图添加到container容器中并返回当前视图.
     * 这个方法主要是创建页面实例，即给ViewPager添加内容。
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        //给container添加内容
        val view = imageView[position]
        container.addView(view)
        //返回当前视图
        return view
    }

    /**
     * 删除一个页面。即从container中删除一个View
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
