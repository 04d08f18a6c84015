/*
 * Wraps one mutable long app id, which is read and replaced through a getter and a setter.
 */
package app.feature.model;

public final class AppIdHolder {
    public long appId;

    public AppIdHolder(long appId) {
        super();
        this.appId = appId;
    }

    public final long getAppId() {
        return appId;
    }

    public final void setAppId(long i) {
        appId = i;
    }
}
