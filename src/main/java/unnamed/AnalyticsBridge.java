/*
 * Declares the analytics operations: logging events with an origin, reading and writing user
 * properties and conditional user properties, setting the user ID, and reading identifiers and
 * current screen details. AnalyticsStub implements its calls by forwarding each one to an instance
 * of this interface.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    void clearConditionalUserProperty(String name);

    long generateEventId();

    String getAppInstanceId();

    List getConditionalUserProperties(String origin, String propertyPrefix);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String propertyPrefix, boolean includeInternal);

    void logEvent(String eventName, Bundle params, String origin);

    void logEventWithOrigin(String eventName, Bundle params, String origin);

    void setConditionalUserProperty(Bundle properties);

    void setUserId(String userId);
}
