/*
 * Checks for a newer app version and offers to open its download link. A background thread reads
 * update_check_url from the app's manifest meta-data, fetches a JSON answer and compares its
 * version_code with AppInfoUtil's. Only a larger number brings up a dialog, which is shown on the
 * UI thread. Any failure along the way is printed and ends the check with no dialog.
 */
package com.zenrebex.knit_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

    public static void checkForOptionalUpdate(Activity activity) {
        // Network access is not allowed on Android's main thread, so the whole check runs on its
        // own thread.
        new Thread(() -> {
            try {
                // Address of the version answer: {"version_code": 9, "url": "..."}
                Bundle meta = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // Missing meta-data or a missing key makes this throw, and the outer catch absorbs
                // it.
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(meta.getString("update_check_url")).openConnection();

                StringBuilder body = new StringBuilder();
                // Lines are joined without separators, which JSON parsing does not need.
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) body.append(line);
                } finally {
                    // Disconnecting in finally frees the connection whether reading succeeded or
                    // not.
                    connection.disconnect();
                }

                JSONObject json = new JSONObject(body.toString());
                // For example, a server value of 9 against 8 shows the dialog, while 8 or less
                // does nothing; a missing key throws and ends the check.
                if (json.getInt("version_code") > AppInfoUtil.getVersionCode()) {
                    String url = json.getString("url");
                    // Dialogs must be created on the UI thread.
                    activity.runOnUiThread(() -> showUpdateDialog(activity, url));
                }
            } catch (Exception e) {
                // No answer or a bad one: no dialog
                e.printStackTrace();
            }
        }).start();
    }

    private static void showUpdateDialog(Activity activity, String url) {

        new AlertDialog.Builder(activity)
                .setTitle("Update Available")
                .setMessage(
                        "A new version of this app is available on Play Store.\n" +
                                "Would you like to update now?"
                )
                .setCancelable(true)

                .setPositiveButton("Update", (dialog, which) -> {        // YES
                    // Hands the url to whatever app handles viewing it, such as a browser or
                    // store.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                })

                .setNegativeButton("Later", (dialog, which) -> {
                    // Only closes the dialog; a later call checks again.
                    dialog.dismiss();
                })

                .show();
    }
}
