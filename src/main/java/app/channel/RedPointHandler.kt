package app.channel

/** Held by AppConstants.redPointHandle; no member of it is called yet. */
interface RedPointHandler
