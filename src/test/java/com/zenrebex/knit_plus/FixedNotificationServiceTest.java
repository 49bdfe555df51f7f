/*
 * Checks that FixedNotificationService puts itself in the foreground with an ongoing notification
 * built from its title and message extras, and that it does so again when restarted with no
 * intent. The service is driven through Robolectric's service controller, and its shadow records
 * each foreground notification and id.
 */
package com.zenrebex.knit_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class FixedNotificationServiceTest {

    @Test
    public void postsOngoingNotificationAlsoOnStickyRestart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedNotificationService.class)
                .putExtra("title", "Expiry Reminder")
                .putExtra("message", "Expires on 2026-03-03");
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with the built intent
        // and start id 1, as a first start would.
        FixedNotificationService service = Robolectric.buildService(FixedNotificationService.class, intent)
                .create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);

        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(9999, shadow.getLastForegroundNotificationId());
        assertEquals("permanent_channel", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Expiry Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Expires on 2026-03-03", notification.extras.getString(Notification.EXTRA_TEXT));

        // After a process kill the system restarts a sticky service with a null intent, so this
        // call mimics that restart: it must return START_STICKY and still go foreground under id
        // 9999.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        assertEquals(9999, shadow.getLastForegroundNotificationId());
        // A different object shows that a fresh notification was posted on the restart, not that
        // the first one was simply left in place.
        assertTrue(shadow.getLastForegroundNotification() != notification);
    }
}
