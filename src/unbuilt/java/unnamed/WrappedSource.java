/*
 * Passes its SourceConfig unchanged to SourceBase and adds nothing else.
 */
package unnamed;

public final class WrappedSource extends SourceBase
{
    public WrappedSource(final SourceConfig config) {
        super(config);
    }
}
