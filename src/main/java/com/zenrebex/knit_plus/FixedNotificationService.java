/*
 * Foreground service whose only work is to keep one ongoing notification up that the user cannot
 * swipe away, taking its title and message from the starting intent. ExpireNotifyWorker starts it,
 * and MyFirebaseMessagingService stops it, which takes the notification away.
 */
package com.zenrebex.knit_plus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class FixedNotificationService extends Service {

    private static final String CHANNEL = "permanent_channel";
    /**
     * Same value as FIXED_NOTIFICATION_ID in MyFirebaseMessagingService, so cancelling that id
     * there also hits this notification.
     */
    private static final int ID = 9999;

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On Android 8 and later the channel must exist before a notification is posted to it;
        // creating it again on every start is allowed.
        createChannel();

        // Notification build এখন এখানেই
        // A sticky restart delivers a null intent
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(intent != null ? intent.getStringExtra("title") : null)
                .setContentText(intent != null ? intent.getStringExtra("message") : null)
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();

        // Each start replaces the shown notification under the same ID; calling this promptly is
        // what a startForegroundService start requires.
        startForeground(ID, notification);

        // After the system kills the process it restarts the service, and that restart posts a
        // notification with no title or text.
        return START_STICKY;
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, so the notification shows without sound.
            NotificationChannel ch =
                    new NotificationChannel(CHANNEL,
                            "Permanent Service",
                            NotificationManager.IMPORTANCE_LOW);

            getSystemService(NotificationManager.class).createNotificationChannel(ch);
        }
    }
}
