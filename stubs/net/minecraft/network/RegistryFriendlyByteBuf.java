// Stand-in (stubs/) for Minecraft's RegistryFriendlyByteBuf: bytes written and read back in order (varints, ints, UTF-8).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    public RegistryFriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            out.write(v & 0x7F | 0x80);
            v >>>= 7;
        }
        out.write(v);
        return this;
    }

    public RegistryFriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) out.write(v >>> s);
        return this;
    }

    /**
     * No maximum length is checked, unlike Minecraft, which throws on overlong strings.
     */
    public RegistryFriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        out.writeBytes(b);
        return this;
    }

    /**
     * The written bytes are copied at the first read, so anything written after that is never read
     * back, unlike a Netty buffer.
     */
    private int next() {
        if (in == null) in = out.toByteArray();
        if (read >= in.length) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return in[read++] & 0xFF;
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            int b = next();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public int readInt() { return next() << 24 | next() << 16 | next() << 8 | next(); }

    public String readUtf() {
        byte[] b = new byte[readVarInt()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) next();
        return new String(b, StandardCharsets.UTF_8);
    }
}
