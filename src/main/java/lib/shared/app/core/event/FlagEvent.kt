package lib.shared.app.core.event

/** Asks the main screen to check for an app update; flag tells whether one is already known. */
class FlagEvent(@JvmField val flag: Boolean)
