/*
 * Describes one app entry. Its id and visibility flag are fixed at construction, while the icon
 * URL and name start null and are filled in later through setters. The id is a nullable Long, so
 * readers must handle an entry that has no id.
 */
package app.feature.model;

import org.jetbrains.annotations.Nullable;

public final class AppItem {

    @Nullable
    public final Long appId;
    public final boolean showVisible;
    @Nullable
    public String appIconUrl;
    @Nullable
    public String appName;

    public AppItem(@Nullable Long appId, boolean showVisible) {
        super();

        this.appId = appId;
        this.showVisible = showVisible;
    }

    @Nullable
    public final Long getAppId() {
        return appId;
    }

    public final boolean getShowVisible() {
        return showVisible;
    }

    @Nullable
    public final String getAppIconUrl() {
        return appIconUrl;
    }

    public final void setAppIconUrl(@Nullable String iconUrl) {
        this.appIconUrl = iconUrl;
    }

    @Nullable
    public final String getAppName() {
        return appName;
    }

    public final void setAppName(@Nullable String name) {
        this.appName = name;
    }
}
