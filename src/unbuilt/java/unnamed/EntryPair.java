/*
 * Holds two PairEntry values inside one PairState built at construction and kept in a final field.
 */
package unnamed;

public final class EntryPair {
    public final PairState inner;

    public EntryPair(PairEntry scaleTypeFrom, PairEntry scaleTypeTo) {
        this.inner = new PairState(scaleTypeFrom, scaleTypeTo);
    }
}
