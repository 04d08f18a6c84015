/*
 * Plain record of one task row: an int type plus boxed user id, app id and launch time. A Long
 * field stays null unless it is set. TaskInfoDao maps it to the columns of the task_info table.
 */
package app.taskinfo;

public class TaskInfo {
    public int type;
    public Long appId;
    public Long launchTime;
    public Long userId;

    /**
     * Arguments take userId before appId, which differs from the field order.
     */
    public TaskInfo(int type, Long userId, Long appId, Long launchTime) {
        this.type = type;
        this.appId = appId;
        this.userId = userId;
        this.launchTime = launchTime;
    }

    public TaskInfo() {
    }

    public Long getAppId() {
        return appId;
    }

    public Long getLaunchTime() {
        return launchTime;
    }

    public int getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setLaunchTime(Long launchTime) {
        this.launchTime = launchTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
