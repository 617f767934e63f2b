// Stand-in for AppLovin MAX's MaxAdWaterfallInfo: the waterfall a load went through, one line per network.
package com.applovin.mediation;

import java.util.List;

public final class MaxAdWaterfallInfo {
    private final String name;
    private final List<MaxNetworkResponseInfo> networkResponses;
    private final long latencyMillis;

    public MaxAdWaterfallInfo(String name, List<MaxNetworkResponseInfo> networkResponses, long latencyMillis) {
        this.name = name;
        this.networkResponses = networkResponses;
        this.latencyMillis = latencyMillis;
    }

    public String getName() {
        return name;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
