/*
 * Handles incoming FCM data messages and picks one of three actions by the "type" field.
 * "expire_update" stores the new expiry date under app_data, clears the current reminder and
 * schedules the next one through DateUtil and ExpireScheduler. "remove" takes down the fixed
 * notification and the reminder service. Any other value, or none, posts a regular notification
 * built from title, body, url and fixed. Notification ID 9999 is shared with
 * FixedNotificationService, so both kinds of fixed notification occupy one slot.
 */
package com.zenrebex.knit_plus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "jannatnetwork_fcm_channel";
    private static final int FIXED_NOTIFICATION_ID = 9999;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with no data payload end here, so a notification-only message gets nothing from
        // this method.
        if (remoteMessage.getData().isEmpty()) return;

        // A missing type is null and falls through to the normal notification.
        String type = remoteMessage.getData().get("type");

        // Expire Update
        if ("expire_update".equals(type)) {
            handleExpireUpdate(remoteMessage);
            return;
        }

        // Remove fixed notification
        if ("remove".equals(type)) {
            cancelFixedNotification();
            return;
        }

        // Normal notification
        handleNormalNotification(remoteMessage);
    }

    private void handleNormalNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");
        String url = remoteMessage.getData().get("url");
        // Only the exact string "1" marks a notification as fixed; anything else, or no key, gets
        // a fresh ID.
        boolean fixed = "1".equals(remoteMessage.getData().get("fixed"));
        sendNotification(title, message, url, fixed);
    }

    private void handleExpireUpdate(RemoteMessage remoteMessage) {
        // Expected in yyyy-MM-dd, the format DateUtil parses.
        String newExpireDate = remoteMessage.getData().get("expire_date");
        getSharedPreferences("app_data", MODE_PRIVATE)
                .edit()
                .putString("expire_date", newExpireDate)
                .apply();
        // The old reminder and any pending worker are cleared before scheduling, so a changed date
        // does not leave the old reminder queued.
        cancelFixedNotification();
        WorkManager.getInstance(this).cancelAllWorkByTag("expire_notify");
        // The delay is notify time minus now: a reminder three days ahead gives about 259,200,000
        // ms, while a date DateUtil cannot parse gives 0, so the delay comes out negative.
        assert newExpireDate != null;
        // Reminder at 10:00 two days before the expiry date
        ExpireScheduler.schedule(this, DateUtil.getNotifyTime(newExpireDate) - System.currentTimeMillis());
    }

    private void sendNotification(String title, String message, String url, boolean fixed) {

        Intent intent = new Intent(this, MainActivity.class);
        // Notifications without a url all use request code 0, and with FLAG_UPDATE_CURRENT the
        // newest one's extras win for that code; an empty url adds no extra.
        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
        }
        // NEW_TASK is needed to start an activity from a service, and CLEAR_TOP reuses a
        // MainActivity already in the stack, which receives the url extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // One PendingIntent per link: each notification keeps its own url
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, url != null ? url.hashCode() : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Sound and priority set on the builder apply before Android 8; from Android 8 the
        // channel's high importance decides.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSound(sound)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOnlyAlertOnce(true);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Registering the channel on every send is allowed; an existing channel keeps the settings
        // the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Sample Provider Notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }

        // Fixed messages reuse 9999 and replace each other; others take the current time cut to an
        // int, so sends in different milliseconds get separate entries.
        int notifyId = fixed ? FIXED_NOTIFICATION_ID : (int) System.currentTimeMillis();
        manager.notify(notifyId, builder.build());
    }

    /**
     * Used by both the remove and expire_update paths.
     */
    private void cancelFixedNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(FIXED_NOTIFICATION_ID);
        // The reminder's notification goes only with its foreground service
        stopService(new Intent(this, FixedNotificationService.class));
    }

    /**
     * The new registration token is not stored or sent anywhere here.
     */
    @Override
    public void onNewToken(String token) {
    }
}
