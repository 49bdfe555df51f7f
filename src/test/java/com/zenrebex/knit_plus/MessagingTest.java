/*
 * Feeds data messages straight into MyFirebaseMessagingService and checks what follows:
 * notifications posted and cancelled, the intent a notification tap would send, the stored expiry
 * date, WorkManager jobs tagged expire_notify, and the start of FixedNotificationService when the
 * reminder fires. Before each test, static singletons are reset and androidx.startup runs again,
 * so every test gets a WorkManager built against the current Robolectric application.
 * Notifications are read through the shadow NotificationManager, and started or stopped services
 * through the shadow application.
 */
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
import android.os.Looper;

import androidx.startup.AppInitializer;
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
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * The singletons must be cleared before the provider is set up, so the initializers build new
     * instances rather than meeting ones left by an earlier test.
     */
    @Before
    public void startWorkManager() throws Exception {
        // What a phone does on start: a new process (no WorkManager yet), the app
        // in its default process, and androidx.startup initializes WorkManager
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(AppInitializer.class, "sInstance");
        // Dropping any delegate makes WorkManager.getInstance fall back to the default instance
        // that startup builds below.
        WorkManagerImpl.setDelegate(null);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        // Setting up the provider runs its onCreate, which starts the declared initializers; the
        // authority is the package name followed by androidx-startup.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zenrebex.knit_plus.androidx-startup");
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Nulls a private static field by reflection; getDeclaredField throws if the name is absent,
     * so a renamed library field makes setup fail instead of being skipped.
     */
    private static void forget(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    // FCM hands a data message to the service
    private static void receive(String... keysAndValues) {
        // Arguments are read as key, value pairs; an odd count makes keysAndValues[i + 1] run past
        // the end and throw. Each call sets up a new service instance.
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

        // The PendingIntent's shadow gives back the Intent it wraps, which is what a tap would
        // deliver to MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/bill", tap.getStringExtra("url"));

        // A later push with another link leaves this one's link as it was
        receive("title", "Offer", "body", "A new package", "url", "https://example.com/offer");
        // Rereading the first notification's PendingIntent after the second push would show the
        // offer link if both pushes shared one PendingIntent updated in place.
        assertEquals("https://example.com/bill",
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void fixedNotificationIsPostedAndRemoved() {
        // The "fixed" key makes the push land under id 9999, the same id the foreground service
        // uses, so the removal below can cancel it.
        receive("title", "Notice", "body", "Maintenance tonight", "fixed", "1");
        assertNotNull(notifications.getNotification(9999));

        receive("type", "remove");
        assertNull(notifications.getNotification(9999));
        // The reminder's foreground service goes too
        assertEquals(FixedNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void emptyMessagePostsNothing() {
        // No keys at all, so no title, body or type: not even an empty notification may be posted.
        receive();
        assertEquals(0, notifications.size());
    }

    @Test
    public void expireUpdateReplacesTheReminder() throws Exception {
        receive("type", "expire_update", "expire_date", "2099-01-10");
        receive("type", "expire_update", "expire_date", "2099-02-10");

        // The preference keeps only the latest date.
        assertEquals("2099-02-10", app.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("expire_date", null));
        int enqueued = 0;
        // Both requests stay visible by tag, but only one is still ENQUEUED, so the second update
        // took the place of the first rather than adding a second pending reminder.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag("expire_notify").get();
        for (WorkInfo work : works) {
            if (work.getState() == WorkInfo.State.ENQUEUED) enqueued++;
        }
        assertEquals(2, works.size());
        assertEquals(1, enqueued);
    }

    @Test
    public void reminderStartsTheFixedNotification() throws Exception {
        // Expires in five days: the reminder is due within them
        String expireDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(5)));
        receive("type", "expire_update", "expire_date", expireDate);

        Intent started = null;
        // The worker runs off the main thread, so each round sleeps 100 ms, then moves
        // Robolectric's clock five days on while running the main looper, covering the reminder's
        // delay; after 50 rounds, about five seconds, the test gives up.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(5));
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(FixedNotificationService.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra("title"));
        // The message must quote the expiry date itself.
        assertTrue(started.getStringExtra("message").contains(expireDate));
    }

    @Test
    public void notifyTimeIsTenOClockTwoDaysBefore() {
        // clear() zeroes every field, milliseconds included, so the expected value is exactly
        // 10:00:00 on the day two days before the given expiry, in the default time zone.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2026, Calendar.MARCH, 1, 10, 0, 0);
        assertEquals(expected.getTimeInMillis(), DateUtil.getNotifyTime("2026-03-03"));
        // A string not in dashed year-month-day form yields 0 rather than an exception.
        assertEquals(0, DateUtil.getNotifyTime("03/03/2026"));
    }
}
