/*
 * Holds the shared state of a packet stream reader whose variant is fixed by a type byte: the
 * constructor picks a HeaderParser and a matching setup object, and subclasses supply readSample
 * for four buffer kinds. A reset either sets state to 0 with a fresh setup object and zeroed frame
 * count, or sets state to 1 keeping them; both clear lastSyncOffset to -1 and timestampUs to 0.
 * readFrameLength peeks at a frame's leading bytes for its block size and leaves the buffer at
 * position 0.
 */
package unnamed;

public abstract class PacketStreamReader { 
    public Object outputFormat;
    public Object sampleBuffer;
    public long timestampUs;
    public long frameCount;
    public long lastSyncOffset;
    public long dataOffset;
    public Object payloadReader;
    public final Object headerParser;
    public int bytesRead;
    public byte state;
    /**
     * The constructor gives 1, 2 and 3 their own parser and setup; any other value takes the
     * type-0 setup.
     */
    public final byte type; 
    public boolean endOfStream;
    public Object extraData;
    public boolean seeking;


    public PacketStreamReader(byte type) {
        this.type = type;
        switch (this.type) {
            case 1 -> {
                this.headerParser = new HeaderParser((byte) 1);
                this.payloadReader = new HeaderSetupState((byte) 9, false);
            }
            case 2 -> {
                this.headerParser = new HeaderParser((byte) 2);
                this.payloadReader = new DefaultSetupState();
            }
            case 3 -> {
                this.headerParser = new HeaderParser((byte) 3);
                this.payloadReader = new SetupState((byte) 26, false);
            }
            // Covers 0 and any unlisted value, so type 5 builds the same parser and setup as 0.
            default -> {
                this.headerParser = new HeaderParser((byte) 0);
                this.payloadReader = new SetupState((byte) 13, false);
            }
        }
    }
    


    /**
     * With resetHeaders true the rebuilt setup matches the constructor's for types 0 and 1, but
     * every other type, 3 included, gets a DefaultSetupState.
     */
    public void resetParser(boolean resetHeaders) {
        switch (this.type) {
            case 0 -> {
                if (resetHeaders) {
                    this.state = 0;
                    this.payloadReader = new SetupState((byte) 13, false);
                    this.frameCount = 0L;
                } else {
                    this.state = 1;
                }
                // Cleared on both paths, so no sync offset or timestamp carries into the next
                // sample.
                this.lastSyncOffset = -1L;
                this.timestampUs = 0L;
            }
            case 1 -> {
                if (resetHeaders) {
                    this.state = 0;
                    this.payloadReader = new HeaderSetupState((byte) 9, false);
                    this.frameCount = 0L;
                } else {
                    this.state = 1;
                }
                this.lastSyncOffset = -1L;
                this.timestampUs = 0L;
            }
            default -> {
                if (resetHeaders) {
                    this.state = 0;
                    this.payloadReader = new DefaultSetupState();
                    this.frameCount = 0L;
                } else {
                    this.state = 1;
                }
                this.lastSyncOffset = -1L;
                this.timestampUs = 0L;
            }
        }
    }

    public abstract boolean readSample(PacketBuffer packet, long position, SetupState setup) throws PacketParseException;
    public abstract boolean readSample(BoxedPacketBuffer packet, long position, SetupState setup) throws BoxedPacketParseException;
    public abstract boolean readSample(FramePacketBuffer packet, long position, HeaderSetupState setup) throws FramePacketParseException;
    public abstract boolean readSample(FrameByteBuffer packet, long position, DefaultSetupState setup) throws FrameByteParseException;


    // Returns the block size of a frame packet, or -1 if the packet does not start with the sync byte.
    public long readFrameLength(BoxedPacketBuffer packet) {
        byte[] data = (byte[]) packet.data;
        // -1 is the byte 0xFF; any other first byte returns at once without moving the position.
        // data[2] is read next, so the array needs at least three bytes.
        if (data[0] != -1) {
            return -1L;
        }
        // Upper four bits of the third byte: 0x6A gives 106 >> 4 = 6. The & 255 stops sign
        // extension, which would turn 0xF0 into key -1.
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            // Keys 6 and 7 first move past four bytes and one encoded long, so blockSizeForKey
            // reads from the bytes after them.
            packet.skipBytes(4);
            packet.readEncodedLong();
        }
        int blockSize = BoxedFrameHeaders.blockSizeForKey(blockSizeKey, packet);
        // Rewinds whatever was consumed, so the caller parses the frame from its first byte.
        packet.setPosition(0);
        return blockSize;
    }


   /**
    * Same steps as the boxed overload, sizing through FrameHeaders.
    */
   public long readFrameLength(FramePacketBuffer packet) {
        byte[] data = packet.data;
        if (data[0] != -1) {
            return -1L;
        }
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            packet.skipBytes(4);
            packet.readEncodedLong();
        }
        int blockSize = FrameHeaders.blockSizeForKey(blockSizeKey, packet);
        packet.setPosition(0);
        return blockSize;
    }

    /**
     * Same steps, sizing through FrameByteHeaders.
     */
    public long readFrameLength(FrameByteBuffer packet) {
        byte[] data = packet.data;
        if (data[0] != -1) {
            return -1L;
        }
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            packet.skipBytes(4);
            packet.readEncodedLong();
        }
        int blockSize = FrameByteHeaders.blockSizeForKey(blockSizeKey, packet);
        packet.setPosition(0);
        return blockSize;
    }

    /**
     * Same steps, sizing through PacketUtils.
     */
    public long readFrameLength(PacketBuffer packet) {
        byte[] data = packet.data;
        if (data[0] != -1) {
            return -1L;
        }
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            packet.skipBytes(4);
            packet.readEncodedLong();
        }
        int blockSize = PacketUtils.blockSizeForKey(blockSizeKey, packet);
        packet.setPosition(0);
        return blockSize;
    }


    /**
     * Unlike resetParser, a full reset here installs SetupState with 26 whatever the type.
     */
    public void resetForSeek(boolean resetHeaders) {
        if (resetHeaders) {
            this.state = 0;
            this.payloadReader = new SetupState((byte) 26, false);
            this.frameCount = 0L;
        } else {
            this.state = 1;
        }
        this.lastSyncOffset = -1L;
        this.timestampUs = 0L;
    }

    public void setTimestamp(long timestamp) {
        this.timestampUs = timestamp;
    }

    /**
     * Every branch stores the same value, so this acts as setTimestamp.
     */
    public void setTimestampUs(long timestamp) {
    switch (type) {
        case 0 -> timestampUs = timestamp;
        case 1 -> timestampUs = timestamp;
        default -> timestampUs = timestamp;
    }
}
}
