// Stand-in for unnamed.ReadOnlyLists, the factory of ReadOnlyList whose class the project lacks.
package unnamed;

public final class ReadOnlyLists {
    private ReadOnlyLists() {
    }

    @SafeVarargs
    public static <E> ReadOnlyList<E> of(E... elements) {
        return new ReadOnlyList<>(elements);
    }
}
