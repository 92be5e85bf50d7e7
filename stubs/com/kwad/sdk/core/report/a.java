// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// its reports, kept in a list that the host reads, and logged.
package com.kwad.sdk.core.report;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a {
    /** code is the given action code, or the params' ba code. */
    public record Report(AdTemplate template, int code, i params) {
        @Override
        public String toString() {
            return (params == null ? String.valueOf(code) : params.toString())
                    + " creative " + template.adInfo.adBaseInfo.creativeId;
        }
    }

    public static final List<Report> REPORTS = new CopyOnWriteArrayList<>();

    public static void a(AdTemplate adTemplate, i params) {
        keep(new Report(adTemplate, params.ba, params));
    }

    public static void c(AdTemplate adTemplate, int actionCode, Object extra) {
        keep(new Report(adTemplate, actionCode, null));
    }

    public static void d(AdTemplate adTemplate, Object extra, i params) {
        keep(new Report(adTemplate, params.ba, params));
    }

    private static void keep(Report report) {
        REPORTS.add(report);
        Log.i("KsReport", report.toString());
    }
}
