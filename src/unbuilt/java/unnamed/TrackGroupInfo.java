/*
 * Holds one track group's format, tracks, segment info, label and four format lists, each set once
 * in the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackGroupInfo {
    public final io.bidmachine.media3.common.b format;
    public final ImmutableSeq tracks;
    public final SegmentInfo info;
    public final String label;
    public final ArrayList adaptationFormats;
    public final ArrayList overrideFormats;
    public final ArrayList muxedFormats;
    public final ArrayList extraFormats;

    public TrackGroupInfo(io.bidmachine.media3.common.b format, ArrayList trackList, SegmentInfo info, String label, ArrayList adaptationFormats, ArrayList overrideFormats, ArrayList muxedFormats, ArrayList extraFormats) {
        this.format = format;
        // Only the track list passes through ImmutableSeq.copyOf; the four ArrayLists are kept as
        // the caller's own references, so later edits the caller makes to them show up here.
        this.tracks = ImmutableSeq.copyOf(trackList);
        this.info = info;
        this.label = label;
        this.adaptationFormats = adaptationFormats;
        this.overrideFormats = overrideFormats;
        this.muxedFormats = muxedFormats;
        this.extraFormats = extraFormats;
    }
}
