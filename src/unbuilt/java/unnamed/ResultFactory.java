/*
 * Single-method interface converting a ResultSource into a FactoryResult, usable as a lambda.
 */
package unnamed;

public interface ResultFactory {
    FactoryResult convert(ResultSource input);
}
