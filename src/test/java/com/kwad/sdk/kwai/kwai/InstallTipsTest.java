/*
 * Tests c under Robolectric. Each test builds templates for apps that are not installed, calls c's
 * public methods, advances the main looper's clock, and then checks three things: the tips views
 * over the activity's content, the latest AlertDialog, and the entries in a.REPORTS. The same c is
 * used by every test, so setUp first resets its flags, suspension, dialog and pending template. It
 * also sets d's delays and styles to fixed values that the idle times below are built on. The
 * static helpers are shared with InstallTipsExample.
 */
package com.kwad.sdk.kwai.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.d;
import com.kwad.sdk.core.report.a;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Drives the install-tips manager as the rest of the ad SDK does, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallTipsTest {
    /**
     * Counts from 100, so the first template gets creative id 101. APK files are named after the
     * id, so an id must not repeat within one cache dir.
     */
    private static final AtomicLong CREATIVES = new AtomicLong(100);
    private final c tips = c.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        KsAdSDKImpl.get().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The timings below rest on these numbers. A scheduled show tip is checked after
        // idleFor(3000), and the pending tip is absent at 2999 ms and present at 3000 ms. Both
        // dismiss delays match the idleFor(5000) calls.
        d.showTipDelaySeconds = 3;
        d.scheduledTipStyle = 1;
        d.pendingTipStyle = 2;
        d.pendingTipDelayMillis = 3000;
        d.dismissTipDelaySeconds = 5;
        // Cleared each time because c is kept between tests, and a flag left true by an earlier
        // test would change what the next one sees.
        tips.shown = false;
        tips.pendingShow = false;
        tips.setSuspended(false);
        tips.clearDialog();
        // Removes at most the one template popValidTemplate returns. When nothing valid is pending
        // that value is null, and it is passed on as is.
        tips.removePendingTemplate(tips.popValidTemplate());
        // Fully qualified because the plain name a in this file refers to the imported
        // com.kwad.sdk.core.report.a.
        com.kwad.sdk.kwai.kwai.a.sG();
        // Emptied so that reports() holds only entries from the current test.
        a.REPORTS.clear();
    }

    /** A template for an app that is not installed; withFile says whether its APK was downloaded. */
    static AdTemplate template(Context context, String packageName, boolean withFile) throws IOException {
        AdTemplate template = new AdTemplate();
        // Every template starts with adStyle 1; the skip test sets 0 on one template to get a
        // style scheduleShowTip ignores.
        template.mAdScene.adStyle = 1;
        template.adInfo.adBaseInfo.creativeId = CREATIVES.incrementAndGet();
        template.adInfo.packageName = packageName;
        // The path is set even when withFile is false, so such a template points at a file that
        // does not exist. That is how the tests model an APK that was never downloaded.
        File apk = new File(context.getCacheDir(), template.adInfo.adBaseInfo.creativeId + ".apk");
        if (withFile) {
            // createNewFile returns false when the file already exists, so a reused creative id
            // fails here, not later.
            assertTrue(apk.createNewFile());
        }
        template.adInfo.apkPath = apk.getPath();
        return template;
    }

    private AdTemplate template() throws IOException {
        return template(activity, "com.example.game", true);
    }

    static void idleFor(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The words of the tips views over the activity's content. */
    static List<String> tipViews(Activity activity) {
        // Tips views are looked for only among direct children of the activity's content view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> words = new ArrayList<>();
        for (int index = 0; index < content.getChildCount(); index++) {
            View child = content.getChildAt(index);
            // Only children of type e are counted. They keep the order in which they were added,
            // which the dismiss test relies on when it expects one of two "Open" views to remain.
            if (child instanceof e) {
                words.add(((e) child).getText().toString());
            }
        }
        return words;
    }

    private static List<String> reports() {
        List<String> lines = new ArrayList<>();
        // Each entry's toString gives the text the tests compare, such as "191/23 creative 101".
        for (a.Report report : a.REPORTS) {
            lines.add(report.toString());
        }
        return lines;
    }

    @Test
    public void pendingTemplatesAreAddedRemovedAndPoppedOldestReadyFirst() throws IOException {
        AdTemplate first = template();
        AdTemplate second = template();
        AdTemplate third = template();
        tips.addPendingTemplate(first);
        tips.addPendingTemplate(second);
        tips.addPendingTemplate(third);
        // With second's file gone, popValidTemplate is expected to return first on both calls, so
        // popping does not take it out; only removePendingTemplate does.
        assertTrue(new File(second.adInfo.apkPath).delete());
        assertSame(first, tips.popValidTemplate());
        assertSame(first, tips.popValidTemplate());
        tips.removePendingTemplate(first);
        assertNull(tips.popValidTemplate());
    }

    @Test
    public void templateWithoutFileOrForInstalledAppIsNotAdded() throws IOException {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // ShadowPackageManager.installPackage makes com.example.installed count as installed. The
        // second template is therefore refused although its APK exists, while the first is refused
        // for having no file.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        tips.addPendingTemplate(template(activity, "com.example.game", false));
        tips.addPendingTemplate(template(activity, "com.example.installed", true));
        assertNull(tips.popValidTemplate());
    }

    @Test
    public void pendingTipOfStyle2ShowsTipsViewAndDismissesItAfterFiveSeconds() throws IOException {
        AdTemplate template = template();
        tips.registerInitListener();
        tips.addPendingTemplate(template);
        // Splitting the 3000 ms pending delay into 2999 and 1 shows that the tip appears exactly
        // at the delay and not a moment early.
        idleFor(2999);
        assertEquals(List.of(), tipViews(activity));
        idleFor(1);
        assertEquals(List.of("Install"), tipViews(activity));
        // One report is expected when the tip appears. The 5 s dismiss adds a second, 69/23 with
        // action 2, for the same creative.
        assertEquals(List.of("191/23 creative " + template.adInfo.adBaseInfo.creativeId), reports());
        idleFor(5000);
        assertEquals(List.of(), tipViews(activity));
        assertEquals("69/23 action 2 creative " + template.adInfo.adBaseInfo.creativeId, reports().get(1));
        assertTrue(tips.shown);
    }

    @Test
    public void pendingTipOfStyle1ShowsInstallDialogWhoseInstallButtonReports() throws IOException {
        // With pending style 1, the same pending flow opens an AlertDialog and adds no tips view.
        d.pendingTipStyle = 1;
        AdTemplate template = template();
        tips.registerInitListener();
        tips.addPendingTemplate(template);
        idleFor(3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(5000);
        long creative = template.adInfo.adBaseInfo.creativeId;
        // Pressing Install adds 29/23 after the 191/23 from showing, and the dialog is expected to
        // be closed once the 5 s have passed.
        assertEquals(List.of("191/23 creative " + creative, "29/23 creative " + creative), reports());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void suspendedPendingTipWaitsForResume() throws IOException {
        tips.setSuspended(true);
        tips.registerInitListener();
        tips.addPendingTemplate(template());
        // Even at more than three times the 3000 ms delay nothing shows while suspended;
        // pendingShow records that a tip is waiting.
        idleFor(10000);
        assertEquals(List.of(), tipViews(activity));
        assertTrue(tips.pendingShow);
        tips.resumeShowPending();
        idleFor(5000);
        // After resumeShowPending, the waiting tip appears within 5000 ms of looper time.
        assertEquals(List.of("Install"), tipViews(activity));
    }

    @Test
    public void scheduledShowTipShowsAfterItsDelayOncePerCreative() throws IOException {
        AdTemplate template = template();
        tips.scheduleShowTip(template);
        idleFor(3000);
        assertEquals(List.of("Install"), tipViews(activity));
        tips.dismiss();
        // Same creative scheduled again after dismiss; nothing appears, and only one 92 report
        // exists in total.
        tips.scheduleShowTip(template);
        idleFor(3000);
        assertEquals(List.of(), tipViews(activity));
        assertEquals(List.of("92 creative " + template.adInfo.adBaseInfo.creativeId), reports());
    }

    @Test
    public void scheduledShowTipIsSkippedForZeroDelayStyleZeroOrFinishedStatus() throws IOException {
        AdTemplate styleZero = template();
        styleZero.mAdScene.adStyle = 0;
        AdTemplate installing = template();
        installing.adInfo.status = 10;
        AdTemplate installed = template();
        installed.adInfo.status = 12;
        // The first three templates each differ from an ordinary one in a single way: adStyle 0,
        // status 10 or status 12.
        tips.scheduleShowTip(styleZero);
        tips.scheduleShowTip(installing);
        tips.scheduleShowTip(installed);
        // Set after those three calls, so only the fourth template is scheduled with a zero delay.
        d.showTipDelaySeconds = 0;
        tips.scheduleShowTip(template());
        idleFor(3000);
        assertEquals(List.of(), tipViews(activity));
        assertEquals(List.of(), reports());
    }

    @Test
    public void scheduledDismissTipReports93OncePerCreative() throws IOException {
        AdTemplate template = template();
        tips.scheduleDismissTip(template);
        idleFor(5000);
        // The dismiss path shows a view with the word "Open", where the show path shows "Install".
        assertEquals(List.of("Open"), tipViews(activity));
        tips.dismiss();
        tips.scheduleDismissTip(template);
        idleFor(5000);
        assertEquals(List.of(), tipViews(activity));
        assertEquals(List.of("93 creative " + template.adInfo.adBaseInfo.creativeId), reports());
    }

    @Test
    public void scheduledDismissTipIsSkippedWhileTheAppRuns() throws IOException {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.game";
        // Lists a running process named com.example.game, the package template() uses. The dismiss
        // tip is therefore expected to add no report.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        tips.scheduleDismissTip(template());
        idleFor(5000);
        assertEquals(List.of(), reports());
    }

    @Test
    public void dismissRemovesTheViewAndClearDialogLetsANewOneShow() throws IOException {
        tips.scheduleDismissTip(template());
        // Two dismiss tips for different creatives give one view, as the second does not show
        // while the first's dialog is held.
        tips.scheduleDismissTip(template());
        idleFor(5000);
        assertEquals(List.of("Open"), tipViews(activity));
        // Releasing the held dialog lets the third template's tip show beside the first. That
        // gives two "Open" views, and dismiss then removes only one of them.
        tips.clearDialog();
        tips.scheduleDismissTip(template());
        idleFor(5000);
        assertEquals(List.of("Open", "Open"), tipViews(activity));
        tips.dismiss();
        assertEquals(List.of("Open"), tipViews(activity));
        // Two reports for three scheduled templates, one for each tip that actually appeared.
        assertEquals(2, reports().size());
    }
}
