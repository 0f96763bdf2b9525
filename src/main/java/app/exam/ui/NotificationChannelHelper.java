/*
 * On Android O and later, registers one notification channel with the system as soon as the helper
 * is constructed. On older versions, construction does nothing beyond wrapping the context.
 */
package app.exam.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationChannelHelper extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationChannelHelper(Context base) {
        super(base);
        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel("com.dev.example.trackyourdriver", "Acme Logistics", NotificationManager.IMPORTANCE_DEFAULT);
            channel1.enableLights(true);
            channel1.enableVibration(false);
            // This overrides the IMPORTANCE_DEFAULT passed to the constructor, so the channel is
            // created with IMPORTANCE_LOW, and with the null sound it plays no sound.
            channel1.setImportance(NotificationManager.IMPORTANCE_LOW);
            channel1.setSound(null, null);

            channel1.setLightColor(Color.GRAY);
            channel1.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // The manager is kept in the public field so callers can reach it after construction.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.createNotificationChannel(channel1);
        }
    }

}
