// Stand-in for AppsFlyer's AppsFlyerConversionListener: the type of AppsFlyerLib.init's listener; the
// project passes none, so it has no callbacks here.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
