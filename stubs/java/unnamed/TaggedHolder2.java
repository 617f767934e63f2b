// Stand-in for the Play Games part of the SDKs' merged TaggedHolder2: the builder of a player game event, its
// name (primary) and a Bundle of its properties (secondary).
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class TaggedHolder2 {
    private static final int MAX_KEY_LENGTH = 100;

    public Object primary;
    public Object secondary;

    public TaggedHolder2(String eventName) {
        this.primary = eventName;
        this.secondary = new Bundle();
    }

    public void putLongProperty(long value, String key) {
        validateKey(key);
        ((Bundle) secondary).putLong(key, value);
    }

    /** A property key must be 1 to 100 characters; IllegalArgumentException otherwise. */
    public void validateKey(String key) {
        Preconditions.checkNotEmpty(key, "Property key cannot be null or empty");
        Preconditions.checkArgument(key.length() <= MAX_KEY_LENGTH, "Property key cannot exceed %s characters.",
                MAX_KEY_LENGTH);
    }
}
