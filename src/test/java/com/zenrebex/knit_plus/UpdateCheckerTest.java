/*
 * Starts MainActivity against a local HTTP server that stands in as the update address, and checks
 * the dialog UpdateChecker shows for the version it receives. The server answers every request
 * with a JSON body holding version_code and a store link, and counts its replies; the app's
 * meta-data entry update_check_url is pointed at that server before the activity is built.
 * awaitCheck bridges the background request and the UI thread by waiting for the reply count and
 * then running the main looper.
 */
package com.zenrebex.knit_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.zenrebex.knit_plus";

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    // The update address answers this version; the app starts
    private Activity startWithServerVersion(int versionCode) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"version_code\": " + versionCode + ", \"url\": \"" + STORE_URL + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count goes up only after the exchange is closed, so a counted request has had
            // its whole body sent.
            requests.incrementAndGet();
        });
        server.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Writing into the package manager's stored PackageInfo changes the app meta-data that is
        // read when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData
                .putString("update_check_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Waits for the background check to answer, then runs the UI thread
    private AlertDialog awaitCheck(int answers) throws Exception {
        // Up to 50 waits of 100 ms for the expected number of replies, then 300 ms more because
        // the client still has to read the body after the server counts; idle() then runs whatever
        // the check posted to the UI thread. Returns null if no dialog was shown.
        for (int i = 0; i < 50 && requests.get() < answers; i++) Thread.sleep(100);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs work the button handler queued, such as starting the store
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        Activity activity = startWithServerVersion(9);
        AlertDialog dialog = awaitCheck(1);
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second check, now expecting 2 replies, shows a new dialog; accepting it opens the
        // served link with ACTION_VIEW.
        UpdateChecker.checkForOptionalUpdate(activity);
        click(awaitCheck(2), AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_URL, view.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // A served code of 8 brings no dialog, while 9 above does; awaitCheck still waits for the
        // reply, so the empty result is not caused by a slow check.
        startWithServerVersion(8);
        assertNull(awaitCheck(1));
    }
}
