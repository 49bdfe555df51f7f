package com.zenrebex.knit_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void startWorkManager() {
        // What a phone does on start: androidx.startup initializes WorkManager
        WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zenrebex.knit_plus.androidx-startup");
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    // FCM hands a data message to the service
    private static void receive(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    @Test
    public void notificationTapOpensItsLink() {
        receive("title", "Bill", "body", "Your bill is ready", "url", "https://example.com/bill");

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("jannatnetwork_fcm_channel", notification.getChannelId());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertEquals("Bill", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bill is ready", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        WebView webView = Robolectric.buildActivity(MainActivity.class, tap).setup().get().findViewById(R.id.webView);
        assertEquals("https://example.com/bill", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fixedNotificationIsPostedAndRemoved() {
        receive("title", "Notice", "body", "Maintenance tonight", "fixed", "1");
        assertNotNull(notifications.getNotification(9999));

        receive("type", "remove");
        assertNull(notifications.getNotification(9999));
    }

    @Test
    public void emptyMessagePostsNothing() {
        receive();
        assertEquals(0, notifications.size());
    }

    @Test
    public void expireUpdateReplacesTheReminder() throws Exception {
        receive("type", "expire_update", "expire_date", "2099-01-10");
        receive("type", "expire_update", "expire_date", "2099-02-10");

        assertEquals("2099-02-10", app.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("expire_date", null));
        int enqueued = 0;
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag("expire_notify").get();
        for (WorkInfo work : works) {
            if (work.getState() == WorkInfo.State.ENQUEUED) enqueued++;
        }
        assertEquals(2, works.size());
        assertEquals(1, enqueued);
    }

    @Test
    public void notifyTimeIsTenOClockTwoDaysBefore() {
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2026, Calendar.MARCH, 1, 10, 0, 0);
        assertEquals(expected.getTimeInMillis(), DateUtil.getNotifyTime("2026-03-03"));
        assertEquals(0, DateUtil.getNotifyTime("03/03/2026"));
    }
}
