/*
 * An ActiveStateHolder that carries only a fixed active flag and never supplies details.
 */
package unnamed;

public final class EmptySession implements ActiveStateHolder {
    public final boolean active;

    public EmptySession(boolean active) {
        this.active = active;
    }

    @Override // unnamed.ActiveStateHolder
    public final SessionDetails getDetails() {
        return null;
    }

    @Override // unnamed.ActiveStateHolder
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        // The text is "Empty{", then Active or New, then '}', put together by
        // MiscUtils.appendStringAndChar.
        StringBuilder sb = new StringBuilder();
        sb.append("Empty{");
        return MiscUtils.appendStringAndChar(sb, this.active ? "Active" : "New", '}');
    }
}
