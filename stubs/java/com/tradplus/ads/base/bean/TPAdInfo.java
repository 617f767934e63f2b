// Stand-in for TradPlus's TPAdInfo: what the TradPlus stand-ins tell of one ad (network, eCPM per
// thousand impressions as text, ad unit, country).
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName;
    public String ecpm;
    public String tpAdUnitId;
    public String isoCode;
}
