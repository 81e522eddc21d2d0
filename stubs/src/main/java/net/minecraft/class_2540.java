// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a Netty byte buffer with
// Minecraft's var-ints, UUIDs and strings.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    private static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /** The UTF-8 length as a var-int, then the bytes. */
    public class_2540 method_10814(String value) {
        if (value.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big: " + value.length());
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = method_10816();
        // Checks only the byte limit, while Minecraft also rejects a negative length and a decoded
        // string over 32767 characters with a DecoderException; a negative length fails at the
        // array here.
        if (length > MAX_STRING_LENGTH * 3) throw new IllegalStateException("String too big: " + length + " bytes");
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52941(float value) {
        buf.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }
}
