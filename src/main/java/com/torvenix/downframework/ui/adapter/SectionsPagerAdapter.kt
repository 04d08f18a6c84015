/*
 * Feeds a ViewPager from a fragment list given through setFragmentList. Until the list is set,
 * getCount is 0. Pages are not removed: destroyItem hides the page's fragment, and instantiateItem
 * shows it again, each in its own transaction committed allowing state loss. Errors from hiding,
 * showing, restoring state and setting the primary item are caught, so paging keeps going. Both fm
 * and fragmentList are held in fields that those transactions read.
 */
package com.torvenix.downframework.ui.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.constants.AppConstants

class SectionsPagerAdapter :
    FragmentStatePagerAdapter {

    private var fm: FragmentManager? = null
    private var fragmentList: List<Fragment>? = null

    /**
     * Passes the behavior flag from AppConstants to the superclass, while the other constructor
     * lets the caller choose it.
     */
    constructor(fm: FragmentManager) : super(
        fm,
        AppConstants.RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        this.fm = fm
    }

    /**
     * count is passed as the superclass's behavior argument, not as a page count.
     */
    constructor(fm: FragmentManager, count: Int) : super(fm, count) {
        this.fm = fm
    }

    // Fragments are hidden instead of destroyed.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The page object itself is hidden (after a restore it is not the list's entry). Any
        // failure is swallowed and the page stays as it is.
        try {
            fragmentList?.let {
                val fragment = `object` as? Fragment
                if (fragment != null && fm != null) {
                    val fragmentTransaction = fm!!.beginTransaction()
                    if (fragmentTransaction != null) {
                        val hide = fragmentTransaction.hide(fragment)
                        if (hide != null) {
                            // Allowing state loss lets the hide still commit after the host's
                            // state is saved, where commit would throw.
                            hide.commitAllowingStateLoss()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getCount(): Int {
        return if (fragmentList != null && fragmentList != null) {
            fragmentList!!.size
        } else 0
    }

    override fun getItem(position: Int): Fragment {
        // Any position at or beyond the list size returns a new empty Fragment instead of
        // throwing.
        return if (fragmentList != null && position < if (fragmentList != null) fragmentList!!.size else 0) {
            val fragment = fragmentList!![position] ?: Fragment()
            fragment
        } else Fragment()
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // A saved state that cannot be restored is logged, and the pager then builds its pages
            // again.
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFragmentList(list: MutableList<Fragment>) {
        this.fragmentList = list
        // Makes the ViewPager query getCount and the pages again for the new list.
        notifyDataSetChanged()
    }


    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // A fragment not attached to a manager is never made primary. A page object that is
            // not a Fragment fails the cast, and that error is caught below.
            if ((`object` as Fragment).fragmentManager != null) {
                super.setPrimaryItem(container, position, `object`)
            }
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        var fragment: Fragment? = if (fragmentList != null) {
            // position must be below the list size, since this line does no bounds check.
            fragmentList!![position]
        } else {
            null
        }
        if (fragment == null || !fragment.isAdded) {
            // A list entry not yet added is created through the superclass, which calls getItem or
            // uses saved state. The returned instance may differ from the list entry.
            fragment = super.instantiateItem(container, position) as Fragment
        }
        try {
            if (fragment != null && fm != null) {
                val fragmentTransaction = fm!!.beginTransaction()
                if (fragmentTransaction != null) {
                    // Shows the fragment again in case destroyItem hid it earlier.
                    val show = fragmentTransaction.show(fragment)
                    if (show != null) {
                        show.commitAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
        }
        return fragment ?: Fragment()
    }
}
