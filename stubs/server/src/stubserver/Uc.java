package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Backend stand-in: decoding of the third-party login's json_info, written to match the app's
 * uc/UCenter (not calling it): standard Base64, then each byte XOR-ed with the key's UTF-8 bytes
 * taken in turn (byte i with key[i % key.length]), read back as UTF-8. The key is the
 * app's uc key, SplashManager's "YOUR_UC_KEY" (stubserver.ucKey to change it).
 */
class Uc {

    static String key() {
        return System.getProperty("stubserver.ucKey", "YOUR_UC_KEY");
    }

    /** The decoded text, or "" when the input is not Base64. */
    static String decode(String text, String key) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(text.trim());
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ k[i % k.length]);
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
