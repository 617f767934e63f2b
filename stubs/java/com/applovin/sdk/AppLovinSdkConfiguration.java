// Stand-in for AppLovin's AppLovinSdkConfiguration: the country the SDK places the user in, here the
// device locale's country.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
