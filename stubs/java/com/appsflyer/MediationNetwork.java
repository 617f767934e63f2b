// Stand-in for AppsFlyer's MediationNetwork: the mediation platforms whose ad revenue the project reports.
package com.appsflyer;

public enum MediationNetwork {
    APPLOVIN_MAX,
    TRADPLUS
}
