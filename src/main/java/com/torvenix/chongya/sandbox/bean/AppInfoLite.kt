package com.torvenix.chongya.sandbox.bean

import android.os.Parcel
import android.os.Parcelable

/** A local app picked for the sandbox: its package, apk path, name, whether it is accelerated, and its icon bytes. */
class AppInfoLite(
    @JvmField var packageName: String?,
    @JvmField var path: String?,
    @JvmField var label: String?,
    @JvmField var accelerate: Boolean,
    @JvmField var icon: ByteArray?
) : Parcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readString(), p.readInt() != 0, p.createByteArray())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(path)
        dest.writeString(label)
        dest.writeInt(if (accelerate) 1 else 0)
        dest.writeByteArray(icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppInfoLite> {
        override fun createFromParcel(p: Parcel): AppInfoLite = AppInfoLite(p)
        override fun newArray(size: Int): Array<AppInfoLite?> = arrayOfNulls(size)
    }
}
