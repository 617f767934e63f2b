/*
 * Single-method interface that maps one object to another through convert.
 */
package unnamed;

public interface ValueConverter {
    Object convert(Object value);
}
