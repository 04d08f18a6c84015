/*
 * Shows the contact-us screen with a white action bar whose back button closes it. `FeedbackVM` is
 * bound to the layout as its `viewModel` variable. Tapping the contact row asks `QqUtils` to join
 * a QQ group. The view model's progress and report-result `LiveData` drive a loading dialog, and a
 * successful report ends with a toast and closes the screen.
 */
package com.torvenix.chongya.sandbox.ui.activity

import androidx.activity.viewModels
import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.basecommons.utils.clickNoRepeat
import com.torvenix.chongya.sandbox.BR
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.databinding.ActivityContactUsBinding
import com.torvenix.chongya.sandbox.vm.FeedbackVM
import app.feature.binding.BindingConfig
import app.channel.QqUtils
import app.channel.ToastHelper

class ContactUsActivity : BmBaseActivity<ActivityContactUsBinding>() {

    /**
     * `viewModels()` scopes the view model to this activity, and the same instance is passed into
     * the binding config.
     */
    val viewModel : FeedbackVM by viewModels()

    private fun initActionBar() {
        val backTxtColor = "#000000"
        binding?.actionBar?.run {
            setMiddleTitle(R.string.contact_us, backTxtColor)
            setActionBarBackgroundColor("#ffffff")
            setBackBtnResource(R.drawable.back_black)
            backBtn?.setOnClickListener {
                finish()
            }
        }
    }

    override fun getClassName(): String {
        return getString(R.string.contact_us)
    }

    override fun getDataBindingConfig(): BindingConfig {
        // The view model is registered twice: once as the config's model and once as the
        // `BR.viewModel` binding variable used by the layout.
        val config = BindingConfig(getLayoutId(), viewModel)
        config.addBindingParam(BR.viewModel,viewModel)
        return config
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_us
    }

    override fun initView() {
        initActionBar()
    }

    override fun loadData() {
        binding?.linearContactUs?.clickNoRepeat {
            QqUtils.INSTANCE.joinQQGroup(this,"YOUR_QQ_GROUP_KEY")
        }
    }

    override fun observe() {
        // Every emission shows the dialog, whatever its value.
        viewModel.showProgress.observe(this) {
            showProgressDialog(getString(R.string.loading))
        }
        // The dialog is dismissed on every result. Only `true` shows the toast and finishes, while
        // `false` leaves the screen open.
        viewModel.mUserReportSuccess.observe(this) {
            dismissProgressDialog()
            if (it){
                ToastHelper.show(this,"意见已反馈~")
                finish()
            }
        }
    }
}
