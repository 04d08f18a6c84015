package com.torvenix.downframework.data.entity

/** A download task was deleted and the others resume; obj is the deleted one. */
class DeletTaskResumDownloadEvent(@JvmField val obj: Any?)
