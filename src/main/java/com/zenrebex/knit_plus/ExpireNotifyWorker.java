/*
 * Runs when the scheduled expiry reminder falls due. It reads the stored expiry date and starts
 * FixedNotificationService with a title and message, which the service shows as a foreground
 * notification.
 */
package com.zenrebex.knit_plus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ExpireNotifyWorker extends Worker {

    public ExpireNotifyWorker(@NonNull Context context,
                              @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Worker কাজ করবে ফোরগ্রাউন্ড সার্ভিস স্টার্ট করে
        Context context = getApplicationContext();
        // Reads the same app_data key that MyFirebaseMessagingService writes; when it is missing,
        // the message ends with "expires on ".
        String expireDate = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                .getString("expire_date", "");
        Intent i = new Intent(context, FixedNotificationService.class);
        i.putExtra("title", "Expiry Reminder");
        i.putExtra("message", "Your internet package expires on " + expireDate);
        // From Android 8 a start from the background needs startForegroundService, and the service
        // must then call startForeground, which FixedNotificationService does in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
        // Success is reported once the start is requested; the notification itself stays up until
        // the service is stopped.
        return Result.success();
    }
}
