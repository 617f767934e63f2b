// Stand-in for the Play Games part of the SDKs' merged TaggedHolder: a call to the games API client, a value
// with a type tag (type 14 records the PlayerGameEvent held in value).
package unnamed;

public final class TaggedHolder {
    public final byte type;
    public final Object value;

    public TaggedHolder(Object value, byte type) {
        this.value = value;
        this.type = type;
    }
}
