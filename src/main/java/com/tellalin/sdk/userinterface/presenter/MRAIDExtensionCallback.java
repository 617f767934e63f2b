/*
 * Declares the callbacks a host implements to receive tilt, shake, heading, location and
 * connection-change events; @Keep keeps it through shrinking.
 */
package com.tellalin.sdk.userinterface.presenter;

import android.location.Location;

import androidx.annotation.Keep;

@Keep
public interface MRAIDExtensionCallback {

    void tilt(String description, float offset, float alpha, float beta);

    void onShake(float intensity);

    void onHeadingChange(float newHeading);

    void onLocationChange(Location newLocation);

    void onConnectionChange();

}
