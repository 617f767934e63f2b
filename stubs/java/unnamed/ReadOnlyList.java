// Stand-in for unnamed.ReadOnlyList, an immutable java.util.List whose class the project lacks; vmgIAP builds
// the product list of a billing flow with it. Holds a copy of its elements; every change throws
// UnsupportedOperationException (from AbstractList).
package unnamed;

import java.util.AbstractList;

public final class ReadOnlyList<E> extends AbstractList<E> {
    private final Object[] elements;

    ReadOnlyList(Object[] elements) {
        this.elements = elements.clone();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
