// Stand-in for AppLovin MAX's MaxAd: the description of one filled ad that the MAX stand-ins hand to
// their listeners. Built by the stand-ins when an ad fills (placement null) and again when it shows
// (with the placement given to showAd).
package com.applovin.mediation;

public final class MaxAd {
    /** The network and the revenue (USD per impression, so an eCPM of 2.0) every stand-in ad fills with. */
    public static final String STAND_IN_NETWORK = "AppLovin";
    public static final double STAND_IN_REVENUE_USD = 0.002;

    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final long requestLatencyMillis;
    private final String placement;

    public MaxAd(MaxAdFormat format, String adUnitId, String networkName, double revenue,
            long requestLatencyMillis, String placement) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.requestLatencyMillis = requestLatencyMillis;
        this.placement = placement;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    /** Revenue of one impression, in USD. */
    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "estimated";
    }

    public long getRequestLatencyMillis() {
        return requestLatencyMillis;
    }

    /** The placement given to showAd; null before the ad shows. */
    public String getPlacement() {
        return placement;
    }

    @Override
    public String toString() {
        return format + " " + adUnitId + " via " + networkName + " $" + revenue
                + (placement != null ? " @" + placement : "");
    }
}
