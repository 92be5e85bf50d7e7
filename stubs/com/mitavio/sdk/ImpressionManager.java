// Stand-in for the com.mitavio.sdk mediation layer that loads the adapters: keeps the bid revenue.
package com.mitavio.sdk;

public final class ImpressionManager {
    private static double bidRevenue;

    public static synchronized void onSaveKKBidIns(double revenue) {
        bidRevenue += revenue;
    }

    public static synchronized double getBidRevenue() {
        return bidRevenue;
    }
}
