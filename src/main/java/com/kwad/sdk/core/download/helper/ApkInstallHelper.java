/*
 * Opens a url with an ACTION_VIEW intent in a new task, after asking the package manager whether
 * any activity can handle it.
 */
package com.kwad.sdk.core.download.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwad.sdk.core.log.KsLogger;

public final class ApkInstallHelper {
    // 1: handed to an installed app; 0: no app can open the url; -1: starting it failed.
    public static int install(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first turns "no handler" into 0 rather than an exception.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return 0;
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
            return -1;
        }
    }
}
