/*
 * Starts MainActivity under Robolectric and reads which address its WebView was told to load, for
 * a plain launcher start and for a start carrying a "url" extra. The open helper builds, creates,
 * starts and resumes the activity for each intent and hands back its WebView, whose shadow keeps
 * the last loaded URL.
 */
package com.zenrebex.knit_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static WebView open(Intent intent) {
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void launcherOpensHomePage() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the manifest ties the test to the activity a
        // home-screen tap would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        WebView webView = open(launch);
        assertEquals(MainActivity.HOME_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A set WebViewClient keeps link taps inside the WebView rather than handing them to
        // another app.
        assertNotNull(shadowOf(webView).getWebViewClient());
    }

    @Test
    public void notificationLinkIsLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://example.com/bill");
        // Same scheme and host as HOME_URL, so the full link, path included, is loaded.
        assertEquals("https://example.com/bill", shadowOf(open(intent)).getLastLoadedUrl());

        // A link off the portal opens the home page instead
        intent.putExtra("url", "https://other.example.org/");
        // The same intent is reused with its extra overwritten, and a new activity is built; the
        // differing host sends it to HOME_URL.
        assertEquals(MainActivity.HOME_URL, shadowOf(open(intent)).getLastLoadedUrl());
    }
}
