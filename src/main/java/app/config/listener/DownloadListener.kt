package app.config.listener

/**
 * The download engine's callbacks for one task T, called on the download thread.
 */
interface DownloadListener<T> {
    fun onStart(task: T)

    /** totalSize is -1 while the server gives no length. */
    fun onProgress(task: T, completedSize: Long, totalSize: Long)

    fun onPause(task: T)

    fun onFinish(task: T)

    fun onError(task: T, message: String?)
}
