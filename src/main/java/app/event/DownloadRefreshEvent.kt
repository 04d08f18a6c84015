package app.event

/** The download lists must be reloaded. */
class DownloadRefreshEvent
