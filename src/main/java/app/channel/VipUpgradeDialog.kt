/*
 * Builds a VIP upgrade dialog. Callers chain Builder setters to record text, an icon and two click
 * listeners, then call create to inflate the layout and copy those values into it. Each content
 * setter also marks its view as requested, and create fills only the marked views, leaving the
 * rest as the layout defines them. The name and icon fall back to SystemUserCache when the
 * supplied value is empty, and clicks go to the listeners without dismissing the dialog.
 */
package app.channel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.torvenix.chongya.basecommons.R

import app.download.http.SystemUserCache

class VipUpgradeDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Holds the requested content until create. Each setter returns the builder so calls can be
     * chained, and a setter call counts as a request even when its argument is null.
     */
    class Builder(private val mContext: Context) {

        private var mTvCumulativeRecharge: Spanned? = null
        private var mTvUpgradeInstructions: String? = null

        /**
         * These flags are set only by the matching setters, and they decide which views create
         * fills in.
         */
        private var mTvUserNameVisible = false
        private var mTvCumulativeRechargeVisible = false
        private var mTvUpgradeInstructionsVisible = false

        private var mTvNikeName: String? = null

        private var mUserIconVisible = false

        private var mUserIcon: String? = null

        private var mRechargeListener: DialogInterface.OnClickListener? = null
        private var mCancelRechargeListener: DialogInterface.OnClickListener? = null

        fun setUserName(userName: String?): Builder {
            mTvNikeName = userName
            mTvUserNameVisible = true
            return this
        }

        fun setCumulativeRecharge(cumulativeRecharge: Spanned?): Builder {
            mTvCumulativeRecharge = cumulativeRecharge
            mTvCumulativeRechargeVisible = true
            return this
        }

        fun setUpgradeInstructions(upgradeInstructions: String?): Builder {
            mTvUpgradeInstructions = upgradeInstructions
            mTvUpgradeInstructionsVisible = true
            return this
        }

        fun setUserIcon(userIcon: String?): Builder {
            mUserIcon = userIcon
            mUserIconVisible = true
            return this
        }

        fun setRechargeListener(listener: DialogInterface.OnClickListener?): Builder {
            mRechargeListener = listener
            return this
        }

        fun setCancelRechargeListener(listener: DialogInterface.OnClickListener?): Builder {
            mCancelRechargeListener = listener
            return this
        }

        fun create(): VipUpgradeDialog {
            val inflater = LayoutInflater.from(mContext)
            val viewDialog = VipUpgradeDialog(mContext, R.style.BMDialog)
            val view =
                inflater.inflate(R.layout.dialog_upgrade_vip, null)
            viewDialog.addContentView(
                view,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // An empty or null icon string loads the cached user's head portrait into iv_user_icon
            // instead, so setUserIcon(null) still fills the icon view.
            if (mUserIconVisible) {
                val mUserIconIv = view.findViewById<ImageView>(R.id.iv_user_icon)
                if (!TextUtils.isEmpty(mUserIcon)) {
                    ImageLoader.displayCircleImage(mContext, mUserIcon, mUserIconIv, R.drawable.weidenglu_touxiang)
                } else {
                    ImageLoader.displayCircleHeadPortrait(
                        mContext,
                        SystemUserCache.systemUserCache?.headPortrait,
                        mUserIconIv
                    )
                }
            }
            if (mTvUserNameVisible) {
                val mNickNameTv = view.findViewById<TextView>(R.id.tv_user_name)
                // Empty and null names both fall back to the cached user name; if that cache is
                // also null, the view gets null text.
                if (TextUtils.isEmpty(mTvNikeName)) {
                    mNickNameTv.text = SystemUserCache.systemUserCache?.userName
                } else {
                    mNickNameTv.text = mTvNikeName
                }
            }
            // Taking a Spanned keeps any styling in the recharge text when it is assigned.
            if (mTvCumulativeRechargeVisible) {
                view.findViewById<TextView>(R.id.tv_cumulative_recharge).text =
                    mTvCumulativeRecharge
            }
            if (mTvUpgradeInstructionsVisible) {
                view.findViewById<TextView>(R.id.tv_upgrade_instructions).text =
                    mTvUpgradeInstructions
            }
            // A handler is attached only when a listener was set. The lambda reads the builder
            // field at click time, so setting a different listener on the same builder after
            // create changes what this dialog calls.
            if (mRechargeListener != null) {
                view.findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
                    mRechargeListener?.onClick(
                        viewDialog,
                        DialogInterface.BUTTON_NEUTRAL
                    )
                }
            }
            // Both handlers report BUTTON_NEUTRAL, so one listener shared by both cannot tell
            // recharge from cancel by its which argument.
            if (mCancelRechargeListener != null) {
                view.findViewById<ImageView>(R.id.iv_cancel_recharge).setOnClickListener {
                    mCancelRechargeListener?.onClick(
                        viewDialog,
                        DialogInterface.BUTTON_NEUTRAL
                    )
                }
            }
            viewDialog.setContentView(view)
            return viewDialog
        }
    }
}
