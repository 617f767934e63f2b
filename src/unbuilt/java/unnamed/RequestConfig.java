/*
 * Message type with an optional config entry, a rule set and two repeated lists, built by the
 * protobuf-style runtime in ProtoMessageBase. A static default instance backs the builder, the
 * lazily created parser and class registration, and dynamicMethod answers the runtime's generic
 * requests by ordinal.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RequestConfig extends ProtoMessageBase {
    /**
     * volatile so the double-checked initialisation in dynamicMethod publishes a fully built
     * parser to other threads.
     */
    private static volatile ProtoParser PARSER;
    private static final RequestConfig DEFAULT_INSTANCE = new RequestConfig();
    /**
     * Bit 0 is set by setConfig to mark config as present.
     */
    private int bitField;
    private ConfigEntry config;
    private RuleSet ruleSet;
    private PairList pairs = PairArrayList.EMPTY;
    private ProtoList deques = ProtoArrayList.EMPTY;

    public static RequestConfigBuilder newBuilder() {
        return (RequestConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Items are added to a mutable copy, which replaces the field the first time, rather than to
     * the immutable list the field starts with.
     */
    public final void addAllToDeque(ArrayDeque arrayDeque) {
        ProtoList list = this.deques;
        if (!((AbstractProtoList) list).mutable) {
            list = ProtoMessageBase.mutableCopy(list);
            this.deques = list;
        }
        ProtoLists.addAll(arrayDeque, list);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase argument) {
        // Ordinal 0 returns 1, 2 the message info, 3 a new instance, 4 a builder, 5 the default
        // instance and 6 the parser; ordinal 1 and all others reach throw null.
        int index = MethodIndex.ordinalOf(method);
        switch (index) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", RuleSet.class, ""};
                RequestConfig instance = RequestConfig.DEFAULT_INSTANCE;
                return new ProtoInfo(instance, "", objects);
            case 3:
                return new RequestConfig();
            case 4:
                return new RequestConfigBuilder(RequestConfig.DEFAULT_INSTANCE);
            case 5:
                return RequestConfig.DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser = RequestConfig.PARSER;
                if (parser == null) {
                    synchronized (RequestConfig.class) {
                        parser = RequestConfig.PARSER;
                        if (parser == null) {
                            parser = new ProtoLazyParser(RequestConfig.DEFAULT_INSTANCE);
                            RequestConfig.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    static {
        // Registers DEFAULT_INSTANCE under RequestConfig.class when the class is initialised.
        ProtoMessageBase.registerDefaultInstance(RequestConfig.class, DEFAULT_INSTANCE);
    }

    public final void setConfig(ConfigEntry config) {
        this.config = config;
        this.bitField |= 1;
    }
}
