/*
 * Immutable snapshot of a download's progress: the bytes received so far and the expected total,
 * with equality, hashing and a readable string built from both fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class Progress {
    public final long bytesDownloaded;
    public final long totalBytes;

    public Progress(long downloaded, long total) {
        this.bytesDownloaded = downloaded;
        this.totalBytes = total;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Progress(bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        sb.append(", totalBytes=");
        return sb.append(this.totalBytes).append(')').toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Progress)) {
            return false;
        }
		//noinspection RedundantIfStatement
		if (this.bytesDownloaded != ((Progress) other).bytesDownloaded) {
			return false;
		} else if (this.totalBytes != ((Progress) other).totalBytes) {
			return false;
		} else {
			return true;
		}
    }

    public int hashCode() {
        // Mixes both fields the same way equals compares them, so equal objects hash alike: for
        // Progress(1, 2) this gives 2 + 1 * 31 = 33, since Long.hashCode of a small non-negative
        // value is the value itself.
        return Long.hashCode(this.totalBytes) + Long.hashCode(this.bytesDownloaded) * 31;
    }
}
