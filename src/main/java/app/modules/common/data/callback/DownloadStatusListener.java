package app.modules.common.data.callback;

import com.torvenix.downframework.data.entity.AppInfo;

/**
 * A view that shows a download's state (e.g. the details screen's download button) is told of
 * the record DownloadHelper is about to act on.
 */
public interface DownloadStatusListener {
    void updateStatus(AppInfo appInfo);
}
