/*
 * Wraps the system notification manager for progress notices on one channel. The constructor
 * creates that channel on Android 8 and later, and getNotification returns a prefilled builder.
 * Callers pass the builder back to notify under an id they choose and later cancel that id.
 * Reusing an id updates the same notice in place.
 */
package lib.app.tools.notify.channel.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Progress notifications (of a download) on the app's own channel.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "download";
    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created up front so that every builder made later has a channel to post to; low
            // importance keeps the notice from making a sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public Notification.Builder getNotification(String title, String content) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setContentTitle(title).setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true);
    }

    public void notify(int id, Notification.Builder builder) {
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
