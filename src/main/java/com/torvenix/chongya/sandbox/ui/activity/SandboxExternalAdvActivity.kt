/*
 * Hosts a splash ad: initView binds the ad container and fetches the ad from AdManager straight
 * away, and back and home key presses are swallowed while it shows. There is also a permission
 * path: checkAndRequestPermissions gathers ungranted permissions, then either fetches the ad or
 * asks the system. onRequestPermissionsResult fetches the ad if the two required permissions were
 * granted, and otherwise stores the "advP" flag. That flag makes later checks fetch the ad without
 * prompting again.
 */
package com.torvenix.chongya.sandbox.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.vm.SandboxCloudVM

import ad.xzf.splash.AdManager
import app.channel.SpUtils

class SandboxExternalAdvActivity : BaseAdvActivity() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult; any other request code is ignored there.
         */
        const val REQUEST_PERMISSIONS_CODE = 100
    }

    /**
     * Filled by checkAndRequestPermissions with each permission still missing, then copied into
     * the array passed to requestPermissions.
     */
    private val mNeedRequestPMSList = ArrayList<String>()
    val mSandboxCloudVM: SandboxCloudVM by viewModels()

    /**
     * Null until initView; it is the view handed to loadSplashMod.
     */
    var container: RelativeLayout? = null
    var skipView: TextView? = null
    var splashHolder: ImageView? = null

    /**
     * 检查并请求权限，再拉取开屏广告
     */
    private fun checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE)
        }
        // An empty list means all three permissions are already granted, so the ad is fetched at
        // once.
        if (mNeedRequestPMSList.size == 0) {
            fetchSplashAd()
        } else {
            // "advP" is set after a denied request, so a user who refused once is not asked again
            // and the ad is fetched anyway.
            if (SpUtils.getBoolean("advP")) {
                fetchSplashAd()
            } else {
                val tempArray = Array(mNeedRequestPMSList.size) {
                    mNeedRequestPMSList[it]
                }
                ActivityCompat.requestPermissions(this, tempArray, REQUEST_PERMISSIONS_CODE)
            }
        }
    }

    /**
     * 判断请求的权限是否已经被授予
     *
     * @return true 已经被授予
     */
    private fun hasNecessaryPMSGranted(): Boolean {
        val readPhoneStatePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        val writeExternalStoragePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Only phone state and storage are required; Wi-Fi state may stay denied. For example,
        // phone state granted and storage denied gives false.
        return (readPhoneStatePermission == PackageManager.PERMISSION_GRANTED
                && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * 获取开屏广告
     */
    private fun fetchSplashAd() {
        // The game starts after KEY_SKIPTIME either way, so a missing or failed ad needs nothing here.
        AdManager.INSTANCE.modSplash?.run {
            // The module is initialised with this activity before it loads into container; if
            // modSplash is null, neither call runs.
            initSplashAd(1, this@SandboxExternalAdvActivity)
            loadSplashMod(container, {}, {}, {}, {})
        }
    }

    private fun advReport(displayStatus: String) {

    }

    override fun getClassName(): String {
        return "MOD开屏广告"
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE -> {
                if (hasNecessaryPMSGranted()) {
                    fetchSplashAd()
                } else {
                    // No ad is fetched in this case; the flag only changes what later permission
                    // checks do.
                    SpUtils.putBoolean("advP", true)
                }
            }
            else -> {}
        }
    }

    override fun initView() {
        // Views are bound before fetchSplashAd because the load reads container and would
        // otherwise receive null.
        container = findViewById(R.id.advPraent)
        skipView = findViewById(R.id.skip_view)
        splashHolder = findViewById(R.id.splash_holder)
        fetchSplashAd()
    }

    override fun layoutId(): Int {
        return R.layout.virtual_adv_activity
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //屏蔽返回键和home键
        return when(keyCode){
            // Any other key falls through to the default handling.
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK->{
                true
            }
            else->super.onKeyDown(keyCode, event)
        }

    }
}
