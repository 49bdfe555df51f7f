package com.zenrebex.knit_plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class UpdateChecker {

    public static void checkForOptionalUpdate(Activity activity) {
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
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                })

                .setNegativeButton("Later", (dialog, which) -> {
                    dialog.dismiss();
                })

                .show();
    }
}
