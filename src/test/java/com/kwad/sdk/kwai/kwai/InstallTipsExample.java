/*
 * Runs one scripted session of c on the Robolectric main looper and prints, after each step, the
 * words of the tips views over the activity, whether the latest AlertDialog is still showing, and
 * any report entries added since the previous print. It borrows template, idleFor and tipViews
 * from InstallTipsTest, so creative ids continue from that class's counter. The first half queues
 * three templates and lets the clock run. The second half schedules a show and a dismiss for a
 * fourth template, presses the dialog's positive button and ends with dismiss.
 */
package com.kwad.sdk.kwai.kwai;

import static com.kwad.sdk.kwai.kwai.InstallTipsTest.idleFor;
import static com.kwad.sdk.kwai.kwai.InstallTipsTest.template;
import static com.kwad.sdk.kwai.kwai.InstallTipsTest.tipViews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.report.a;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the rest of the ad SDK for the install-tips manager and prints what shows and what is
 * reported: mvn -q test -Dtest=InstallTipsExample
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTipsExample {
    private Activity activity;
    /**
     * Index of the first entry of a.REPORTS not yet printed; print moves it to the end of the list
     * so that each entry is printed exactly once.
     */
    private int reported;

    @Test
    public void run() throws Exception {
        c tips = c.getInstance();
        tips.registerInitListener();
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTemplate racing = template(activity, "com.example.racing", true);
        AdTemplate puzzle = template(activity, "com.example.puzzle", false);
        AdTemplate chess = template(activity, "com.example.chess", true);
        tips.addPendingTemplate(racing);
        tips.addPendingTemplate(puzzle);
        tips.addPendingTemplate(chess);
        print("SDK started; racing " + racing.adInfo.adBaseInfo.creativeId + ", puzzle (no APK) and chess "
                + chess.adInfo.adBaseInfo.creativeId + " added as pending");
        // tT() is passed to idleFor as milliseconds, while tQ() and ua() below are multiplied by
        // 1000 before idling, so the labels say ms here and s there.
        idleFor(com.kwad.sdk.core.config.d.tT());
        print("pending tip after " + com.kwad.sdk.core.config.d.tT() + " ms");
        idleFor(5000);
        print("5 s later");

        AdTemplate cards = template(activity, "com.example.cards", true);
        tips.scheduleShowTip(cards);
        tips.scheduleDismissTip(cards);
        idleFor(com.kwad.sdk.core.config.d.tQ() * 1000L);
        print("show tip for cards after " + com.kwad.sdk.core.config.d.tQ() + " s");
        // Needs the show step to have opened an AlertDialog; with none, getLatestAlertDialog gives
        // null and this line throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Zero-length idle runs only tasks already due, so anything the click posted has run
        // before the next print.
        idleFor(0);
        print("Install pressed");
        idleFor(com.kwad.sdk.core.config.d.ua() * 1000L);
        print("dismiss tip for cards after " + com.kwad.sdk.core.config.d.ua() + " s");
        tips.dismiss();
        print("dismiss");
    }

    private void print(String step) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog part is added only while the latest dialog exists and is still showing, so a
        // dismissed one stops being mentioned.
        System.out.println(step + ": on screen " + tipViews(activity)
                + (dialog != null && dialog.isShowing() ? " and the install dialog" : ""));
        for (; reported < a.REPORTS.size(); reported++) {
            System.out.println("  report " + a.REPORTS.get(reported));
        }
    }
}
