/*
 * Shows an app-update prompt as a dialog fragment, built from a serialized VersionInfo passed in
 * its arguments. newInstance stores the info in a Bundle, and onCreate reads it back. onCreateView
 * then inflates the data-binding layout, fills it through initView, and makes the dialog
 * non-cancelable when forceUpdateState is 1. Button taps go through onClick, which swaps the
 * visible controls and passes the choice to the ClickListener set by the host; with no listener
 * set, only the visibility changes happen.
 */
package com.torvenix.chongya.basecommons.view.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.common.core.config.check.ListUtils
import app.download.http.ParseUtils
import com.torvenix.chongya.basecommons.R
import com.torvenix.chongya.basecommons.bean.VersionInfo
import com.torvenix.chongya.basecommons.databinding.FragmentDialogUpdateinfoBinding

class UpdateInfoDialogFragment : DialogFragment(), View.OnClickListener {

    private var versionInfo: VersionInfo? = null

    var binding: FragmentDialogUpdateinfoBinding? = null

    var listener: ClickListener? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {

        // Lets a long update log scroll inside its own TextView instead of stretching the dialog.
        binding?.tvFragmentUpdateUpdateInfo?.movementMethod = ScrollingMovementMethod.getInstance()

        // When ListUtils reports the info as empty, no label or visibility is changed, but the
        // click listeners below are still attached.
        if (!ListUtils.isEmpty(versionInfo)){
            // The log is set only when it is non-empty, so an empty log keeps the layout's default
            // text.
            if (!TextUtils.isEmpty(versionInfo?.updateLog))
                binding?.tvFragmentUpdateUpdateInfo?.text = ParseUtils.fromHtml(versionInfo?.updateLog ?: "")
            // For versionName "2.1" the label reads " V2.1".
            binding?.tvAppVersionCode?.text = " V" + versionInfo?.versionName
            binding?.tvAppSize?.text = getString(R.string.update_size) + versionInfo?.size

            // forceUpdateState is compared as a string, so a value of 1 selects the forced layout:
            // only the forced-update button shows, and the later/now pair is hidden.
            if (TextUtils.equals("1", versionInfo?.forceUpdateState.toString())) {
                binding?.tvStrongerUpdate?.visibility = View.VISIBLE
                binding?.linearUpdate?.visibility = View.GONE
            } else {
                binding?.tvStrongerUpdate?.visibility = View.GONE
                binding?.linearUpdate?.visibility = View.VISIBLE
            }
        }

        // All three buttons get listeners whether or not they are visible; onClick tells them
        // apart by view id.
        binding?.tvNextTime?.setOnClickListener(this)
        binding?.tvUpdateImmediately?.setOnClickListener(this)
        binding?.tvStrongerUpdate?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_update_immediately -> {
                // Hides the choice buttons and shows ivFragmentUpdateRl in their place, so the
                // same choice can't be tapped again.
                binding?.linearUpdate?.visibility = View.GONE
                binding?.ivFragmentUpdateRl?.visibility = View.VISIBLE
                listener?.onPositiveClick(v)
            }
            // Declining only notifies the listener; closing the dialog is left to the host.
            R.id.tv_next_time -> listener?.onNoStronger(v)
            R.id.tv_stronger_update -> {
                binding?.tvStrongerUpdate?.visibility = View.GONE
                binding?.ivFragmentUpdateRl?.visibility = View.VISIBLE
                listener?.onPositiveClick(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the object that newInstance stored under the same key; without arguments,
        // versionInfo stays null.
        versionInfo = arguments?.getSerializable("versionInfo") as VersionInfo?
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_dialog_updateinfo, container, false)
        initView()
        // Without version info, the dialog keeps DialogFragment's default of being cancelable.
        if (versionInfo != null) {
            // A forced update can't be dismissed by back or an outside touch; an optional one can.
            setCancelable(!TextUtils.equals("1", versionInfo?.forceUpdateState.toString()))
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * A null argument is ignored, so this cannot clear a listener already set; assigning the
     * public listener property can.
     */
    fun setOnButtonClickListener(listener: ClickListener?) {
        if (listener != null) {
            this.listener = listener
        }
    }

    companion object {
        fun newInstance(info: VersionInfo?):UpdateInfoDialogFragment{
            val args = Bundle()
            args.putSerializable("versionInfo", info)
            // Same as the two-argument overload, but with an empty type string.
            args.putString("type", "")
            val fragment =
                UpdateInfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
        fun newInstance(info: VersionInfo?,type : String?):UpdateInfoDialogFragment{
            val args = Bundle()
            args.putSerializable("versionInfo", info)
            args.putString("type", type)
            val fragment =
                UpdateInfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Button Click Event Listener
     */
    interface ClickListener {

        fun onNoStronger(view: View?)

        fun onPositiveClick(view: View?)
    }
}
