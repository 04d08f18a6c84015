package com.torvenix.chongya.basecommons.weight

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.annotation.IdRes

/**
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks any
 * previously checked radio button within the same group.
 *
 *
 * Intially, all of the radio buttons are unchecked. While it is not possible to
 * uncheck a particular radio button, the radio group can be cleared to remove
 * the checked state.
 *
 *
 * The selection is identified by the unique id of the radio button as defined
 * in the XML layout file.
 *
 * @see RadioButton
 */
class ForumRadioGroup : LinearLayout {
    // holds the checked id; the selection is empty by default
    @get:IdRes
    var checkedRadioButtonId = -1
        private set
    // tracks children radio buttons checked state
    private var mChildOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    // when true, mChildOnCheckedChangeListener discards events
    private var mProtectFromCheckedChange = false
    private var mOnCheckedChangeListener: ForumRadioGroup.CheckedChangeListener? = null
    private var mPassThroughListener: PassThroughHierarchyListener? = null

    /**
     * {@inheritDoc}
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    /**
     * {@inheritDoc}
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()

    }

    /**
     * {@inheritDoc}
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return ForumRadioGroup::class.java.name
    }

    /**
     * super is called directly because the override below only stores the listener inside the
     * pass-through listener and never registers anything with the ViewGroup.
     */
    private fun init() {
        mChildOnCheckedChangeListener = ButtonCheckedListener()
        mPassThroughListener = PassThroughHierarchyListener()
        super.setOnHierarchyChangeListener(mPassThroughListener)
    }

    /**
     *
     *
     * Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking [.clearCheck].
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see .getCheckedRadioButtonId
     * @see .clearCheck
     */
    fun check(@IdRes id: Int) {
        // don't even bother
        if (id != -1 && id == checkedRadioButtonId) {
            return
        }
        // The old button is unchecked before the new one is checked, so no two buttons in the
        // group are checked at once.
        if (checkedRadioButtonId != -1) {
            setCheckedStateForView(checkedRadioButtonId, false)
        }
        if (id != -1) {
            setCheckedStateForView(id, true)
        }
        // Recorded and reported even for -1, so a listener sees -1 when the selection is cleared.
        setCheckedId(id)
    }

    private fun setCheckedId(@IdRes id: Int) {
        checkedRadioButtonId = id
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener!!.onCheckedChanged(this, id)
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are found; an unknown id or a
     * view that is not a RadioButton is ignored.
     */
    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        val checkedView: View? = findViewById(viewId)
        if (checkedView != null && checkedView is RadioButton) {
            (checkedView as RadioButton).isChecked = checked
        }
    }

    /**
     *
     *
     * Register a callback to be invoked when the checked radio button changes
     * in this group.
     *
     * @param listener the callback to call on checked state change
     */
    fun setOnCheckedChangeListener(listener: ForumRadioGroup.CheckedChangeListener?) {
        // Passing null stops notifications.
        mOnCheckedChangeListener = listener
    }

    /**
     * Hands the listener to the pass-through listener, which keeps this group's
     * own child tracking working.
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        // The null check covers any call made before init() has created the pass-through listener.
        if (mPassThroughListener != null) {
            mPassThroughListener!!.mOnHierarchyChangeListener = listener
        }
    }

    /**
     * checkedRadioButtonId is only set here if a checked button was added during inflation; the
     * flag stops ButtonCheckedListener from reacting before the listener is told.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // checks the appropriate radio button as requested in the XML file
        if (checkedRadioButtonId != -1) {
            mProtectFromCheckedChange = true
            setCheckedStateForView(checkedRadioButtonId, true)
            mProtectFromCheckedChange = false
            setCheckedId(checkedRadioButtonId)
        }
    }

    public override fun generateLayoutParams(attrs: AttributeSet): ForumRadioGroup.LayoutParams {
        return LayoutParams(
            context,
            attrs
        )
    }

    protected override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        return ForumRadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override protected fun checkLayoutParams(p:ViewGroup.LayoutParams):Boolean {
        // Only this group's own LayoutParams type is accepted as valid.
        return p is ForumRadioGroup.LayoutParams
    }

    /**
     * setViewState runs before super.addView, so the checked state is recorded before
     * onChildViewAdded attaches the child listener.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        setViewState(child)
        super.addView(child, index, params)
    }

    /**
     * A newly added checked button becomes the selection and the earlier one is unchecked; nested
     * ViewGroups are walked so wrapped buttons count too.
     */
    private fun setViewState(child: View) {
        if (child is RadioButton) {
            val button: RadioButton? = child
            if (button != null && button.isChecked) {
                // If the radiobutton that we just added to this group
                // is checked, and it is not the first radiobutton in the
                // group, let's make sure to clear the state of the
                // previously checked radiobutton
                mProtectFromCheckedChange = true
                if (checkedRadioButtonId != -1) {
                    setCheckedStateForView(checkedRadioButtonId, false)
                }
                mProtectFromCheckedChange = false
                // button.id can still be -1 here: setListener assigns generated ids only later,
                // during super.addView, so a checked button without an id leaves the selection at
                // -1.
                setCheckedId(button.id)
            }
        } else if (child is ViewGroup) {
            for (i in 0 until child.childCount) {
                setViewState(child.getChildAt(i))
            }
        }
    }

    /**
     * Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and [.getCheckedRadioButtonId] returns
     * -1.
     *
     * @see .check
     * @see .getCheckedRadioButtonId
     */
    fun clearCheck() {
        // Same as check(-1): unchecks the current button and reports -1.
        check(-1)
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to [.WRAP_CONTENT] when they are not specified in the
     * XML file. Otherwise, this class use the value read from the XML file.</p>
     */
    class LayoutParams : LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        /**
         * {@inheritDoc}
         */
        constructor(w: Int, h: Int) : super(w, h)

        /**
         * {@inheritDoc}
         */
        constructor(w: Int, h: Int, initWeight: Float) : super(
            w,
            h,
            initWeight
        )

        constructor(p: ViewGroup.LayoutParams?) : super(p)

        /**
         * {@inheritDoc}
         */
        constructor(source: ViewGroup.MarginLayoutParams?) : super(source)

        /**
         * <p>Fixes the child's width to
         * [android.view.ViewGroup.LayoutParams.WRAP_CONTENT] and the child's
         * height to  [android.view.ViewGroup.LayoutParams.WRAP_CONTENT]
         * when not specified in the XML file.</p>
         *
         * @param array the styled attributes set
         * @param widthAttr the width attribute to fetch
         * @param heightAttr the height attribute to fetch
         */
        protected   override fun setBaseAttributes(array: TypedArray, widthAttr: Int, heightAttr: Int) {
            // hasValue lets layout_width or layout_height be omitted without an exception;
            // WRAP_CONTENT is used instead.
            width = if (array.hasValue(widthAttr)) {
                array.getLayoutDimension(widthAttr, "layout_width")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            height = if (array.hasValue(heightAttr)) {
                array.getLayoutDimension(heightAttr, "layout_height")
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     *
     *
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     */
    interface CheckedChangeListener {
        /**
         *
         *
         * Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is -1.
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: ForumRadioGroup?, @IdRes checkedId: Int)
    }

    /**
     * Guard against re-entry: unchecking the previous button fires this same listener again, which
     * the mProtectFromCheckedChange flag makes return at once.
     */
    inner class ButtonCheckedListener: CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (mProtectFromCheckedChange) {
                return
            }
            mProtectFromCheckedChange = true
            if (checkedRadioButtonId != -1) {
                setCheckedStateForView(checkedRadioButtonId, false)
            }
            mProtectFromCheckedChange = false
            val id = buttonView.id
            setCheckedId(id)
        }

    }

    /**
     * <p>This passthrough listener allows the ForumRadioGroup to maintain its own
     * internal listener while allowing the public
     * [ForumRadioGroup.setOnHierarchyChangeListener] method to still work.</p>
     */
    inner class PassThroughHierarchyListener :ViewGroup.OnHierarchyChangeListener {
        // The user-registered listener to be notified of changes, if any
        var mOnHierarchyChangeListener:ViewGroup.OnHierarchyChangeListener? = null

        /**
         * The child is wired before forwarding, so the registered listener sees a child that is
         * already tracked.
         */
        override  fun onChildViewAdded(parent:View, child: View) {
            setListener(child)
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewAdded(parent, child)
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            removeListener(child)
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewRemoved(parent, child)
            }
        }
    }

    /**
     * Recurses into nested ViewGroups, so buttons inside wrapper layouts join this group.
     */
    private fun setListener(child: View) {
        if (child is RadioButton) {
            var id = child.id
            // generates an id if it's missing
            if (id == -1 ) {
                // -1 is View.NO_ID; the hash code gives the button an id so the group can find it
                // again by findViewById.
                id = child.hashCode()
                child.id = id
            }
            (child as RadioButton).setOnCheckedChangeListener(mChildOnCheckedChangeListener)
        }else if(child is ViewGroup) {
            val viewGroup = child
            for (i in 0 until viewGroup.childCount) {
                setListener(viewGroup.getChildAt(i))
            }
        }
    }

    private fun removeListener(child: View) {
        if (child is RadioButton) {
            (child as RadioButton).setOnCheckedChangeListener(null)
        }else if(child is ViewGroup) {
            val viewGroup = child
            for (i in 0 until viewGroup.childCount) {
                removeListener(viewGroup.getChildAt(i))
            }
        }
    }
}
