// Stand-in for AppLovin MAX's MaxError: a load or display error of the MAX stand-ins (204 no fill,
// -24 ad not ready), with the waterfall it came from when there is one. The stand-in network is
// AppLovin itself, so the mediated network's code and message are the error's own.
package com.applovin.mediation;

import java.util.List;

public final class MaxError {
    private final int code;
    private final String message;
    private final long requestLatencyMillis;
    private final MaxAdWaterfallInfo waterfall;

    public MaxError(int code, String message, long requestLatencyMillis, MaxAdWaterfallInfo waterfall) {
        this.code = code;
        this.message = message;
        this.requestLatencyMillis = requestLatencyMillis;
        this.waterfall = waterfall;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getMediatedNetworkErrorCode() {
        return code;
    }

    public String getMediatedNetworkErrorMessage() {
        return message;
    }

    public long getRequestLatencyMillis() {
        return requestLatencyMillis;
    }

    /** One "network: code message" entry per waterfall line that failed; empty without a waterfall. */
    public String getAdLoadFailureInfo() {
        StringBuilder sb = new StringBuilder();
        List<MaxNetworkResponseInfo> lines = waterfall != null ? waterfall.getNetworkResponses() : null;
        if (lines != null) {
            for (MaxNetworkResponseInfo line : lines) {
                MaxError error = line.getError();
                if (error == null) continue;
                if (sb.length() > 0) sb.append("; ");
                sb.append(line.getMediatedNetwork().getName()).append(": ")
                        .append(error.getCode()).append(' ').append(error.getMessage());
            }
        }
        return sb.toString();
    }

    /** Null when the error did not come from a waterfall. */
    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
