// Stand-in for AppLovin MAX's MaxNetworkResponseInfo: one network's answer within a waterfall.
package com.applovin.mediation;

public final class MaxNetworkResponseInfo {
    /**
     * The SDK's enum also has AD_LOAD_NOT_ATTEMPTED, which this stub lacks.
     */
    public enum AdLoadState { AD_LOADED, FAILED_TO_LOAD }

    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final boolean bidding;
    private final AdLoadState adLoadState;
    private final long latencyMillis;
    private final MaxError error;

    public MaxNetworkResponseInfo(MaxMediatedNetworkInfo mediatedNetwork, boolean bidding,
            AdLoadState adLoadState, long latencyMillis, MaxError error) {
        this.mediatedNetwork = mediatedNetwork;
        this.bidding = bidding;
        this.adLoadState = adLoadState;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return mediatedNetwork;
    }

    public boolean isBidding() {
        return bidding;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    /** Null unless the network failed. */
    public MaxError getError() {
        return error;
    }
}
