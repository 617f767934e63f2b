// Stand-in for AppLovin MAX's MaxMediatedNetworkInfo: the network of one waterfall line.
package com.applovin.mediation;

public final class MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
