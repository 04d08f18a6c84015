package app.config.task

import java.io.Serializable

/**
 * One file download: where from, where to, and how far it got. taskStatus uses AppInfo's state codes.
 */
class TaskEntity : Serializable {
    var url: String? = null
    var filePath: String? = null
    var fileName: String? = null
    var taskStatus: Int = 0
    var fileMd5: String? = null
    var completedSize: Long = 0
    var totalSize: Long = -1
}
