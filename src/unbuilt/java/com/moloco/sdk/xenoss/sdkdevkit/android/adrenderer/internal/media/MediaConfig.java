/*
 * Immutable media settings: a chunk size, a streaming switch, and a minimum playable duration in
 * seconds, with value equality over those three fields. A fixed clean-up limit of 209715200 bytes
 * (200 MiB) is never stored as a field; it appears only as a literal in hashCode and toString.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import unnamed.HashUtils;

public final class MediaConfig {
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;
    public final int chunkSize;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    /**
     * Folds chunkSize, isStreamingEnabled and the duration's Double.hashCode through
     * HashUtils.combine and multiplies by 31. The fixed limit then adds the same amount to every
     * hash, so it separates nothing, and equals ignores it.
     */
    public int hashCode() {
        int result = HashUtils.combine(Integer.hashCode(this.chunkSize) * 31, 31, this.isStreamingEnabled);
        // 209715200 is the fixed media cache disk clean-up limit
        return Integer.hashCode(209715200) + ((Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs) + result) * 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaConfig)) {
            return false;
        }
        MediaConfig mediaConfig = (MediaConfig) other;
		//noinspection RedundantIfStatement
		if (this.chunkSize == mediaConfig.chunkSize && this.isStreamingEnabled == mediaConfig.isStreamingEnabled && (Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) == 0)) {
            return true;
        }
        return false;
    }

    public String toString() {
        // The limit is written as a literal because no field stores it; it is the same constant
        // that hashCode adds.
        return "MediaConfig(chunkSize=" + this.chunkSize + ", isStreamingEnabled=" + this.isStreamingEnabled + ", minStreamingPlayableDurationOnTimeoutSecs=" + this.minStreamingPlayableDurationOnTimeoutSecs + ", mediaCacheDiskCleanUpLimit=209715200)";
    }
}
