package com.gf.p.bean;

/**
 * A cloud archive that a player shared, as the archive server lists it.
 */
public class CloudArchiveShareVosBean {
    private int userId;
    private String title;
    private String description;
    private String nickname;
    private String avatar;
    private String shareDate;
    private int downloadNum;
    private int archiveHeat;
    private String newCloudArchivePath;
    private String archiveShareScreenshotsUrl;

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShareDate() {
        return shareDate;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public int getArchiveHeat() {
        return archiveHeat;
    }

    public String getNewCloudArchivePath() {
        return newCloudArchivePath;
    }

    public String getArchiveShareScreenshotsUrl() {
        return archiveShareScreenshotsUrl;
    }
}
