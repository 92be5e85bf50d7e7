// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// whether an app is installed, and whether it runs now.
package com.kwad.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class aj {
    public static boolean ag(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** 1 when one of the running processes is that app, else 0. */
    public static int ah(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
