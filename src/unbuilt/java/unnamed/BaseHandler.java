/*
 * Abstract handler base that gives its parent a null constructor argument and defines NONE as
 * zero.
 */
package unnamed;

public abstract class BaseHandler extends AbstractBase implements HandlerContract {
    public static final int NONE = 0;

    protected BaseHandler() {
        super(null);
    }
}
