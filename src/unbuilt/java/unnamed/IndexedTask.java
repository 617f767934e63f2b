/*
 * Final subclass of IndexedBase that passes its integer constructor argument up to the parent.
 */
package unnamed;

public final class IndexedTask extends IndexedBase {
    public IndexedTask(int i) {
        super(i);
    }
}
