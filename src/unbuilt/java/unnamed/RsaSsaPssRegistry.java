/*
 * Holds static constants for Tink RSA SSA-PSS keys, all built once by the static initializer when
 * the class loads. They comprise converters pairing the serialized and parsed private and public
 * key classes with their parsers, type descriptors carrying the Tink type URLs, default options
 * and a version byte.
 */
package unnamed;

public abstract class RsaSsaPssRegistry {
    public static final KeyConverter privateKeyManager;
    public static final KeyConverter publicKeyManager;
    public static final PrivateKeyTypeInfo privateKeyType;
    public static final PublicKeyTypeInfo publicKeyType;
    public static final KeyOptions defaultParams;
    public static final byte keyVersion;

    static {
        privateKeyManager = new KeyConverter(PssPrivateSerialized.class, PssPrivateKeyData.class, PssPrivateParser.INSTANCE);
        publicKeyManager = new KeyConverter(PssPublicSerialized.class, PssPublicKeyData.class, PssPublicParser.INSTANCE);
        PssPrivateKeyProto.defaultInstance();
        privateKeyType = new PrivateKeyTypeInfo("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", 4, PssPrivateKeyData.class);
        PssPublicKeyProto.defaultInstance();
        publicKeyType = new PublicKeyTypeInfo("type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey", 5, PssPublicKeyData.class);
        defaultParams = KeyOptions.DEFAULT;
        keyVersion = 2;
    }
}
