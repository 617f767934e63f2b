/*
 * A message type whose dispatch answers a request chosen by ProtoUtil.kindOf: a byte flag, a
 * ProtoInfo, a new instance, a builder, the shared default instance, or a lazily built parser. The
 * static initializer creates that default and registers it with ProtoMessageBase when the class is
 * initialized.
 */
package unnamed;

public final class DynamicProtoMessage extends ProtoMessageBase {
    private static final DynamicProtoMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private ProtoFieldList fields = ProtoDefaults.emptyFields;
    private int version;
    private int capacity;
    private int size;
    private int status;

    @Override // unnamed.ProtoMessageBase
    public final Object dispatch(int kind, ProtoMessageBase arg) {
        switch (ProtoUtil.kindOf(kind)) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new DynamicProtoMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking. PARSER is volatile, so a parser created under the class
                // lock is seen fully built by other threads, and at most one parser is ever
                // stored.
                ProtoParser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (DynamicProtoMessage.class)
					{
                        protoParser = PARSER;
                        if (protoParser == null) {
                            PARSER = protoParser = new ProtoLazyParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return protoParser;
            // Any other kind, 1 included, reaches throw null, which raises a NullPointerException.
            default:
                throw null;
        }
    }

    static {
        DynamicProtoMessage dynamicProtoMessage = new DynamicProtoMessage();
        DEFAULT_INSTANCE = dynamicProtoMessage;
        ProtoMessageBase.registerDefaultInstance(DynamicProtoMessage.class, dynamicProtoMessage);
    }
}
