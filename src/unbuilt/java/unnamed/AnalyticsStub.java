/*
 * Implements AnalyticsBridgeBase by forwarding every call unchanged to one wrapped AnalyticsBridge
 * and returning its result. It adds no state, caching or threading of its own, so each method's
 * behaviour is exactly that of the wrapped bridge. The bridge is fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import java.util.List;
import java.util.Map;

public final class AnalyticsStub extends AnalyticsBridgeBase {
    public final AnalyticsBridge analytics;

    public AnalyticsStub(AnalyticsBridge analyticsBridge) {
        // Rejects a null bridge at construction by throwing NullPointerException, so every
        // forwarding method below can dereference analytics without a check.
        Preconditions.checkNotNull(analyticsBridge);
        this.analytics = analyticsBridge;
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        this.analytics.clearConditionalUserProperty(name);
    }

    @Override
    public final long generateEventId() {
        return this.analytics.generateEventId();
    }

    @Override
    public final String getAppInstanceId() {
        return this.analytics.getAppInstanceId();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String propertyPrefix) {
        return this.analytics.getConditionalUserProperties(origin, propertyPrefix);
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.analytics.getCurrentScreenClass();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.analytics.getCurrentScreenName();
    }

    @Override
    public final String getGmpAppId() {
        return this.analytics.getGmpAppId();
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return this.analytics.getMaxUserProperties(origin);
    }

    @Override
    public final Map getUserProperties(String origin, String propertyPrefix, boolean includeInternal) {
        // includeInternal is passed through as given; any filtering of internal properties is left
        // to the wrapped bridge.
        return this.analytics.getUserProperties(origin, propertyPrefix, includeInternal);
    }

    @Override
    public final void logEvent(String eventName, Bundle params, String origin) {
        this.analytics.logEvent(eventName, params, origin);
    }

    @Override
    public final void logEventWithOrigin(String eventName, Bundle params, String origin) {
        // Forwards to logEventWithOrigin and not to logEvent, so the wrapped bridge still sees the
        // two entry points separately.
        this.analytics.logEventWithOrigin(eventName, params, origin);
    }

    @Override
    public final void setConditionalUserProperty(Bundle properties) {
        this.analytics.setConditionalUserProperty(properties);
    }

    @Override
    public final void setUserId(String userId) {
        this.analytics.setUserId(userId);
    }
}
