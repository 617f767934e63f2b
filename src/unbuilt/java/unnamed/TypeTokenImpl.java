/*
 * Final subclass that passes its owner, class and object straight to TypeTokenBase.
 */
package unnamed;

public final class TypeTokenImpl extends TypeTokenBase {
    public TypeTokenImpl(TypeTokenOwner owner, Class cls, Object obj) {
        super(owner, cls, obj);
    }
}
