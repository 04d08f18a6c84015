package app.config.core.data.entity;

import app.config.task.TaskEntity;

/**
 * What AppInfo adds to a server app entry for downloading: the download URL and its progress. state
 * and progress are written by the download engine (DownloadCallbackWrapper); the fields without
 * a storable type (taskEntity) stay out of the download records.
 */
public class AppDetail {
    // -1 reset, 0 waiting, 1 started, 2 loading, 3 failed, 4 paused, 5 done, 7 update, 8 file gone
    private int state;
    // 0-100
    private int progress;
    private String downloadUrl;
    private long gameSize;
    private String gameId;
    private String gameName;
    private String iconUrl;
    private String packageName;
    private boolean autoResume;
    private TaskEntity taskEntity;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getGameSize() {
        return gameSize;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    public void setTaskEntity(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }
}
