/*
 * Mutable record of an app's package name, path, icon, display name, letters, target SDK level,
 * exitName and several mode flags.
 */
package sandbox.install

import android.graphics.drawable.Drawable

data class SandboxAppInfo (
    var packageName: String,
    var path: String,
    var cloneMode: Boolean,
    var icon: Drawable?,
    var name: CharSequence,
    var letters: String,
    var isLocalSpeed: Boolean,
    var targetSdkVersion: Int,
    var exitName: String,
    var addHostProject: Boolean
) {
    /**
     * The no-argument constructor sets empty strings, false flags, a null icon and SDK level 0,
     * except addHostProject, which starts as true.
     */
    constructor() : this("","",false,null,"","",false,0,"",true)
    override fun toString(): String {
        return "SandboxAppInfo(packageName=$packageName, path=$path, cloneMode=$cloneMode, icon=$icon, name=$name, letters=$letters, isLocalSpeed=$isLocalSpeed, targetSdkVersion=$targetSdkVersion, exitName=$exitName, addHostProject=$addHostProject)"
    }
}
