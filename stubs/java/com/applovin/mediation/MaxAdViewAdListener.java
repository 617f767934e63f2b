// Stand-in for AppLovin MAX's MaxAdViewAdListener: the listener type of a MaxAdView. The stand-in
// banner calls only the MaxAdListener callbacks (never expand/collapse), so it adds none.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}
