// Stand-in for the app's backend (the server behind module.net.IApi): plain placeholder files the
// server serves where the real one had downloads (camera fonts, pet sounds), made in code.
package petalarm.server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

final class PlaceholderFiles {

    /** 0.1 s of silence: a WAV file, 8 kHz, 8-bit mono. */
    static byte[] silence() {
        int samples = 800;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    /** A TrueType font named "Placeholder" whose only glyph is the empty .notdef. */
    static byte[] font() {
        Map<String, byte[]> tables = new TreeMap<>();
        tables.put("head", ByteBuffer.allocate(54).putInt(0x00010000).putInt(0x00010000).putInt(0)
                .putInt(0x5F0F3CF5).putShort((short) 0x000B).putShort((short) 1000).putLong(0).putLong(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0).putShort((short) 8).putShort((short) 2).putShort((short) 0).putShort((short) 0)
                .array());
        tables.put("hhea", ByteBuffer.allocate(36).putInt(0x00010000).putShort((short) 800).putShort((short) -200)
                .putShort((short) 0).putShort((short) 500).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 1).putShort((short) 0).putShort((short) 0).putLong(0).putShort((short) 0)
                .putShort((short) 1).array());
        tables.put("maxp", ByteBuffer.allocate(32).putInt(0x00010000).putShort((short) 1).putInt(0).putInt(0)
                .putShort((short) 2).array());
        tables.put("hmtx", ByteBuffer.allocate(4).putShort((short) 500).putShort((short) 0).array());
        tables.put("loca", new byte[4]);
        tables.put("glyf", new byte[0]);
        // format 4 with the closing segment only: no character maps to a glyph
        tables.put("cmap", ByteBuffer.allocate(36).putShort((short) 0).putShort((short) 1).putShort((short) 3)
                .putShort((short) 1).putInt(12).putShort((short) 4).putShort((short) 24).putShort((short) 0)
                .putShort((short) 2).putShort((short) 2).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0xFFFF).putShort((short) 0).putShort((short) 0xFFFF).putShort((short) 1)
                .putShort((short) 0).array());
        byte[] name = "Placeholder".getBytes(StandardCharsets.UTF_16BE);
        // family (1) and full name (4), sharing the string
        tables.put("name", ByteBuffer.allocate(30 + name.length).putShort((short) 0).putShort((short) 2)
                .putShort((short) 30).putShort((short) 3).putShort((short) 1).putShort((short) 0x409)
                .putShort((short) 1).putShort((short) name.length).putShort((short) 0)
                .putShort((short) 3).putShort((short) 1).putShort((short) 0x409)
                .putShort((short) 4).putShort((short) name.length).putShort((short) 0).put(name).array());
        tables.put("post", ByteBuffer.allocate(32).putInt(0x00030000).putInt(0).putShort((short) -100)
                .putShort((short) 50).array());

        int n = tables.size();
        int size = 12 + 16 * n;
        for (byte[] t : tables.values()) {
            size += (t.length + 3) & ~3;
        }
        ByteBuffer font = ByteBuffer.allocate(size);
        font.putInt(0x00010000).putShort((short) n).putShort((short) 128).putShort((short) 3)
                .putShort((short) (16 * n - 128));
        int offset = 12 + 16 * n;
        for (Map.Entry<String, byte[]> t : tables.entrySet()) {
            font.put(t.getKey().getBytes(StandardCharsets.US_ASCII)).putInt(checksum(t.getValue()))
                    .putInt(offset).putInt(t.getValue().length);
            offset += (t.getValue().length + 3) & ~3;
        }
        for (byte[] t : tables.values()) {
            font.put(t).position((font.position() + 3) & ~3);
        }
        byte[] bytes = font.array();
        int headAt = font.getInt(12 + 16 * new java.util.ArrayList<>(tables.keySet()).indexOf("head") + 8) + 8;
        ByteBuffer.wrap(bytes).putInt(headAt, 0xB1B0AFBA - checksum(bytes));
        return bytes;
    }

    private static int checksum(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(java.util.Arrays.copyOf(data, (data.length + 3) & ~3));
        int sum = 0;
        while (b.hasRemaining()) {
            sum += b.getInt();
        }
        return sum;
    }
}
