package ad.sdk.dialog.model

/** The slot id of the native ad last requested (kept for the host to read). */
object AdPosConfig {
    @JvmField
    var sPosId = ""
}
