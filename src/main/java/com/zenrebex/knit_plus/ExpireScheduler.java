/*
 * Queues one ExpireNotifyWorker run after the given delay in milliseconds.
 */
package com.zenrebex.knit_plus;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class ExpireScheduler {

    public static void schedule(Context context, long delayMillis) {
        // The expire_notify tag is what handleExpireUpdate cancels by, so a new expiry date drops
        // any pending reminder before the next one is queued.
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(ExpireNotifyWorker.class)
                        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                        .addTag("expire_notify")
                        .build();

        WorkManager.getInstance(context).enqueue(request);
    }
}
