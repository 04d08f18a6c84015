package app.channel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Storage access before a download: runs [granted] when the app may write, else asks for it. */
object PermissionHelper {
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun getDenied(context: Context?, granted: () -> Unit) {
        if (context == null) return
        // From Android 11 on, the app's own storage needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
            STORAGE.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            granted()
        } else if (context is Activity) {
            ActivityCompat.requestPermissions(context, STORAGE, REQUEST_CODE)
        }
    }

    private const val REQUEST_CODE = 1001
}
