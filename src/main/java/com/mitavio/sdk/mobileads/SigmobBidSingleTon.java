/*
 * Holds one lazily created instance whose div gives the 5-decimal figure the Sigmob adapters use
 * for eCPM and revenue.
 */
package com.mitavio.sdk.mobileads;

import java.math.BigDecimal;

public class SigmobBidSingleTon {
    SigmobBidSingleTon(){}

    public static SigmobBidSingleTon getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public double div(double v1) {
        // Double.toString keeps the decimal form, e.g. 1 divided by 6.5 rounds half-up to 0.15385.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal("6.5");
        return b1.divide(b2, 5,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static class SingletonHolder {
        private static final SigmobBidSingleTon INSTANCE = new SigmobBidSingleTon();
    }
}
