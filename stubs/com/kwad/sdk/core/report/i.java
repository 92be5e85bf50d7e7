// Stand-in for the com.kwad ad SDK that hosts the install-tips manager c, with no network:
// the codes of one report.
package com.kwad.sdk.core.report;

public final class i {
    public int ba;
    public int bf;
    public int bj;

    public i ba(int code) {
        ba = code;
        return this;
    }

    public i bf(int code) {
        bf = code;
        return this;
    }

    public i bj(int action) {
        bj = action;
        return this;
    }

    @Override
    public String toString() {
        return ba + (bf == 0 ? "" : "/" + bf) + (bj == 0 ? "" : " action " + bj);
    }
}
