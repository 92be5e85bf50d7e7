// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the dialog that asks to install a downloaded app.
package com.kwad.sdk.kwai.kwai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class a {
    private static AlertDialog dialog;

    /** Shows the dialog over activity; Install and Cancel go to onClickListener. */
    public static boolean a(Activity activity, AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener) {
        if (activity.isFinishing()) {
            return false;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Install " + adTemplate.adInfo.packageName + "?")
                .setPositiveButton("Install", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .setOnDismissListener(onDismissListener)
                .show();
        return true;
    }

    public static boolean mP() {
        return dialog != null && dialog.isShowing();
    }

    /** Dismisses the dialog; true when it was showing. */
    public static boolean sG() {
        boolean showing = mP();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        return showing;
    }
}
