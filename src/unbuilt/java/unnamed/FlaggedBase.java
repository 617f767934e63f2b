/*
 * Abstract task base that shares one constant, DEFAULT_FLAG, set to 0.
 */
package unnamed;

public abstract class FlaggedBase extends AbstractTask implements TaskInterface {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
}
