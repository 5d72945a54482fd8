package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Backend stand-in: a small solid-colour PNG made in code, its colour taken from the URL. */
class Png {

    static final int W = 120, H = 90;

    static byte[] placeholder(String url) {
        int h = url.hashCode();
        // Soft colours: each channel between 0x60 and 0xdf.
        int red = 0x60 + (h & 0x7f), green = 0x60 + ((h >> 8) & 0x7f), blue = 0x60 + ((h >> 16) & 0x7f);
        return solid(W, H, red, green, blue);
    }

    static byte[] solid(int w, int h, int red, int green, int blue) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];   // filter byte 0, then RGB
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) red;
                    row[2 + x * 3] = (byte) green;
                    row[3 + x * 3] = (byte) blue;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0});     // 8 bit, RGB, deflate, no filter, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
