package com.torvenix.chongya.basecommons.bean;

/**
 * The version-check reply: the server's envelope with the version in content. requestSuccess is set
 * by the view model once a reply arrived, so observers tell it from the failure fallback.
 */
public class UpdateVersion {
    public int status;
    public String msg;
    public VersionInfo content;
    public boolean requestSuccess;

    public UpdateVersion() {
    }

    public UpdateVersion(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public VersionInfo getContent() {
        return content;
    }
}
