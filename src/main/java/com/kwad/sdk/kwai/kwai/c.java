/*
 * Shows install-related tips for ads over the current activity, from one shared instance. The
 * public schedule methods wait a configured number of seconds, then post through bh to
 * showTipsOnUi, which either opens an install dialog or attaches a view of type e through showTips
 * and showDialog. Per-key counters in showCounts and dismissCounts stop a tip from being scheduled
 * again for the same ad once it has been reported. While the dialog field holds a view, no further
 * view is attached. A separate path starts in registerInitListener and shows one tip for a
 * template taken from b after a configured delay, unless setSuspended(true) holds it back for
 * resumeShowPending to replay.
 */
package com.kwad.sdk.kwai.kwai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.loader.Wrapper;
import com.kwad.sdk.core.report.i;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.aj;
import com.kwad.sdk.utils.bh;
import com.kwad.sdk.utils.g;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public final class c {
    /**
     * Tip view attached by showDialog; while non-null, showTips does nothing, and dismiss,
     * clearDialog and the five-second timer set it back to null.
     */
    private e dialog;

    /**
     * Install tips reported per ad key; any count above zero makes scheduleShowTip return without
     * scheduling.
     */
    private final Map<String, Integer> showCounts = new HashMap<>();

    /**
     * Non-install tips reported per key; scheduleDismissTip skips a key whose count is above zero.
     */
    private final Map<String, Integer> dismissCounts = new HashMap<>();

    /**
     * Templates whose install file was present when added; popValidTemplate later prunes it down
     * to one entry.
     */
    private final Stack<AdTemplate> pendingTemplates = new Stack<>();

    /**
     * Written by setSuspended and read inside runnables posted through bh, hence volatile; while
     * true, the init-delay callback only records pendingShow instead of showing.
     */
    private volatile boolean suspended = false;
    /**
     * Set just before showPendingTip displays a tip, after which showPendingTip and
     * resumeShowPending return early.
     */
    public volatile boolean shown = false;
    /**
     * Records that the init-delay callback fired while suspended, so resumeShowPending knows to
     * replay the show.
     */
    public volatile boolean pendingShow = false;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM
     * runs that class initialization once.
     */
    static final class SingletonHolder {

        static final c INSTANCE = new c();
    }

    private c() {
    }

    /**
     * Returns early when a.mP() is true or no activity is current. The tip is counted and reported
     * as a delayed install tip only when a.a returns true.
     */
    private void showInstallDialog(final AdTemplate adTemplate, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnClickListener onClickListener) {
        if (a.mP()) {
            return;
        }
        com.kwad.sdk.core.c.b.vv();
        Activity currentActivity = com.kwad.sdk.core.c.b.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (a.a(currentActivity, adTemplate, onDismissListener, onClickListener)) {
            reportTips(adTemplate, true, true);
        }
    }

    private void showTips(AdTemplate adTemplate, boolean install, int style, boolean delayed) {
        // Both checks must pass before showDialog runs.
        if (this.dialog != null || com.kwad.components.core.d.kwai.b.mP()) {
            return;
        }
        // styled is true only for install tips with style 1, e.g. install=true with style 2 gives
        // styled=false.
        showDialog(adTemplate, install, install && style == 1, delayed);
    }

    /**
     * Counts under the key from cd(adTemplate). Install tips go to showCounts with params that
     * differ by the delayed flag; other tips are reported with 93 and go to dismissCounts.
     */
    private void reportTips(AdTemplate adTemplate, boolean install, boolean delayed) {
        String key = String.valueOf(com.kwad.sdk.core.response.a.d.cd(adTemplate));
        if (install) {
            incrementCount(this.showCounts, key);
            i params = new i();
            if (delayed) {
                params.bf(23);
                params.ba(191);
            } else {
                params.ba(92);
            }
            com.kwad.sdk.core.report.a.d(adTemplate, null, params);
            return;
        }
        com.kwad.sdk.core.report.a.c(adTemplate, 93, null);
        incrementCount(this.dismissCounts, key);
    }

    /**
     * Builds the view from the provider context wrapped by Wrapper rather than from the activity,
     * then attaches it to the activity's content view.
     */
    private void showDialog(final AdTemplate adTemplate, boolean install, boolean styled, boolean delayed) {
        com.kwad.sdk.core.c.b.vv();
        Activity currentActivity = com.kwad.sdk.core.c.b.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Context context = ServiceProvider.get(com.kwad.sdk.service.kwai.e.class).getContext();
        if (context == null) {
            return;
        }
        Context wrappedContext = Wrapper.wrapContextIfNeed(context);
        if (wrappedContext == null) {
            return;
        }
        e tipsView = new e(wrappedContext, adTemplate, install, styled, delayed);
        View contentView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        // If the content view is not a FrameLayout, the view is neither stored nor reported, yet
        // the delayed branch below still runs.
        if (contentView instanceof FrameLayout) {
            tipsView.a((FrameLayout) contentView);
            this.dialog = tipsView;
            reportTips(adTemplate, install, delayed);
        }
        if (delayed) {
            com.kwad.sdk.core.c.b.vv();
            com.kwad.sdk.kwai.kwai.kwai.b.K(com.kwad.sdk.core.c.b.getCurrentActivity());
            // Dismiss the delayed tip automatically after five seconds
            bh.runOnUiThreadDelay(new Runnable() {
                @Override
                public final void run() {
                    // The field is read when the timer fires, so the view removed is whatever is
                    // attached then, and action 2 is reported only if a view was still there.
                    e currentView = c.this.dialog;
                    if (currentView != null) {
                        currentView.dismiss();
                        c.this.dialog = null;
                        c.reportAction(adTemplate, 2);
                    }
                }
            }, 5000L);
        }
    }

    /**
     * A missing key starts at 1, otherwise one is added, e.g. absent gives 1 and 1 gives 2.
     */
    private static void incrementCount(Map<String, Integer> map, String key) {
        map.put(key, map.containsKey(key) ? map.get(key) + 1 : 1);
    }

    /**
     * True only for a non-null template with a context, aj.ag false for the ak value of its
     * AdInfo, and a non-empty path from download.a.z that names an existing file. Both
     * addPendingTemplate and popValidTemplate use it, so a template whose file disappears is
     * dropped on the next pop.
     */
    private static boolean isInstallFileReady(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return false;
        }
        AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
        Context context = KsAdSDKImpl.get().getContext();
        if (context == null || aj.ag(context, com.kwad.sdk.core.response.a.a.ak(adInfo))) {
            return false;
        }
        String filePath = com.kwad.sdk.core.download.a.z(adInfo);
        return filePath != null && !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * Positive clicks report 29 with 23 and call a.sG(); negative clicks report action 1.
     */
    private void showInstallTips(final AdTemplate adTemplate) {
        showInstallDialog(adTemplate, null, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    i params = new i();
                    params.ba(29);
                    params.bf(23);
                    com.kwad.sdk.core.report.a.a(adTemplate, params);
                    a.sG();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    c.reportAction(adTemplate, 1);
                }
            }
        });
        // Five seconds later, action 2 is reported only if a.sG() returns true.
        bh.runOnUiThreadDelay(new Runnable() {
            @Override
            public final void run() {
                if (a.sG()) {
                    c.reportAction(adTemplate, 2);
                }
            }
        }, 5000L);
    }

    public static c getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns before posting if a tip was already shown or cV() is above zero.
     */
    private void showPendingTip() {
        if (this.shown || com.kwad.sdk.kwai.kwai.kwai.b.cV() > 0) {
            return;
        }
        bh.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Nothing happens, and shown stays false, when b.sI().sJ() has no template.
                    AdTemplate template = b.sI().sJ();
                    if (template == null) {
                        return;
                    }
                    int tipStyle = com.kwad.sdk.core.config.d.tS();
                    // Set before the style branch, so a style other than 1 or 2 still counts as
                    // shown and blocks later attempts.
                    c.this.shown = true;
                    if (tipStyle == 1) {
                        com.kwad.sdk.core.c.b.vv();
                        com.kwad.sdk.kwai.kwai.kwai.b.K(com.kwad.sdk.core.c.b.getCurrentActivity());
                        c.this.showInstallTips(template);
                    } else if (tipStyle == 2) {
                        c.this.showTips(template, true, 1, true);
                    }
                } catch (Throwable th) {
                    com.kwad.components.core.c.a.b(th);
                }
            }
        });
    }

    private void showTipsOnUi(final AdTemplate adTemplate, final boolean install) {
        bh.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An install tip with style 2 opens the dialog with the same button reporting as
                // showInstallTips but no timer; every other case goes to showTips with this style.
                final int tipStyle = com.kwad.sdk.core.config.d.tR();
                if (install && tipStyle == 2) {
                    c.this.showInstallDialog(adTemplate, null, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                i params = new i();
                                params.ba(29);
                                params.bf(23);
                                com.kwad.sdk.core.report.a.a(adTemplate, params);
                                a.sG();
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                c.reportAction(adTemplate, 1);
                            }
                        }
                    });
                } else {
                    c.this.showTips(adTemplate, install, tipStyle, false);
                }
            }
        });
    }

    /**
     * Action codes are sent with fixed 69 and 23; callers pass 1 for a negative button and 2 for a
     * timed close.
     */
    private static void reportAction(AdTemplate adTemplate, int action) {
        com.kwad.sdk.core.report.a.a(adTemplate, new i().ba(69).bf(23).bj(action));
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public final void addPendingTemplate(AdTemplate adTemplate) {
        // The file is checked only at this moment; duplicates are not filtered.
        if (isInstallFileReady(adTemplate)) {
            this.pendingTemplates.add(adTemplate);
        }
    }

    public final void removePendingTemplate(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return;
        }
        // Removes one occurrence matched by equals.
        this.pendingTemplates.remove(adTemplate);
    }

    public final void scheduleShowTip(final AdTemplate adTemplate) {
        // The delay is in seconds; a non-positive value disables the show path.
        int delaySeconds = com.kwad.sdk.core.config.d.tQ();
        if (adTemplate == null || delaySeconds <= 0) {
            return;
        }
        final AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
        if (adTemplate.mAdScene.getAdStyle() == 0) {
            return;
        }
        String key = String.valueOf(com.kwad.sdk.core.response.a.d.cd(adTemplate));
        // The count rises only when the tip is reported, so calls made before that can each
        // schedule a tip.
        if ((this.showCounts.containsKey(key) ? this.showCounts.get(key) : 0) > 0) {
            return;
        }
        g.schedule(new Runnable() {
            @Override
            public final void run() {
                // status is read when the timer fires, so a change to 12 or 10 during the wait
                // still cancels the tip.
                if (adInfo.status == 12 || adInfo.status == 10) {
                    return;
                }
                c.this.showTipsOnUi(adTemplate, true);
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public final void scheduleDismissTip(final AdTemplate adTemplate) {
        int delaySeconds = com.kwad.sdk.core.config.d.ua();
        // Zero runs right away; only a negative delay disables this path.
        if (delaySeconds < 0) {
            return;
        }
        final AdInfo adInfo = com.kwad.sdk.core.response.a.d.bU(adTemplate);
        // The skip check keys on the creativeId string.
        String key = String.valueOf(adInfo.adBaseInfo.creativeId);
        if ((this.dismissCounts.containsKey(key) ? this.dismissCounts.get(key) : 0) > 0) {
            return;
        }
        g.schedule(new Runnable() {
            @Override
            public final void run() {
                // The non-install tip is shown only when aj.ah returns something other than 1.
                if (aj.ah(KsAdSDK.getContext(), com.kwad.sdk.core.response.a.a.ak(adInfo)) == 1) {
                    return;
                }
                c.this.showTipsOnUi(adTemplate, false);
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public final void dismiss() {
        // a.sG() runs first, even when no view is attached.
        a.sG();
        e currentView = this.dialog;
        if (currentView != null) {
            currentView.dismiss();
            this.dialog = null;
        }
    }

    // Empties the stack and puts back only the last template whose install file is still present
    public final AdTemplate popValidTemplate() {
        AdTemplate adTemplate = null;
        // Pops run from the top, so the template kept is the deepest valid one: with A, B, C
        // pushed in that order and A and C valid, C is kept, then replaced by A, and the stack
        // ends as just A.
        while (!this.pendingTemplates.isEmpty()) {
            AdTemplate candidate = this.pendingTemplates.pop();
            if (isInstallFileReady(candidate)) {
                adTemplate = candidate;
            }
        }
        if (adTemplate != null) {
            this.pendingTemplates.add(0, adTemplate);
        }
        return adTemplate;
    }

    public final void registerInitListener() {
        // On gt(), the runnable waits tT(), then either shows the pending tip or, while suspended,
        // only marks it pending; sK() only logs.
        b.sI().a(new b.a() {
            @Override
            public final void gt() {
                bh.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        if (c.this.suspended) {
                            c.this.pendingShow = true;
                            return;
                        }
                        c.this.showPendingTip();
                    }
                }, com.kwad.sdk.core.config.d.tT());
            }

            @Override
            public final void sK() {
                com.kwad.sdk.core.e.b.d("InstallTipsManager", "showInitDelayDialog failed");
            }
        });
    }

    public final void resumeShowPending() {
        setSuspended(false);
        // Returns unless a held-back show exists and none has happened; pendingShow is left set.
        if (this.shown || !this.pendingShow) {
            return;
        }
        bh.runOnUiThreadDelay(new Runnable() {
            @Override
            public final void run() {
                c.this.showPendingTip();
            }
        }, 5000L);
    }

    public final void clearDialog() {
        // Drops the stored view without calling dismiss on it, which lets showTips attach a new
        // one.
        this.dialog = null;
    }
}
