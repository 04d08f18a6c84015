/*
 * Callback that sends a mark-point request for an AppInfo using a Context.
 */
package download.callback;

import android.content.Context;

import com.torvenix.downframework.data.entity.AppInfo;

public interface MarkPointCallback {
    void sendMarkPointRequest(Context context, AppInfo appInfo);
}
