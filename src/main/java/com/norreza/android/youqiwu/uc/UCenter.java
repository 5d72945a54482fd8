/*
 * Provides one process-wide instance that turns text into a keyed Base64 string and back. encode
 * and decode share the same xor step, so decode(encode(s)) gives s again. The key bytes are read
 * from SplashManager once, when getInstance first runs, and the instance keeps them for its whole
 * life.
 */
package com.norreza.android.youqiwu.uc;

import android.content.Context;
import android.util.Base64;

import com.norreza.android.youqiwu.cache.SplashManager;

import java.nio.charset.Charset;

/**
 * 可逆的带密钥编码，用于本地保存的资料（SharedManager）和第三方登录的 json_info。
 * 密钥：SplashManager.loadUcKey() 所存当前环境的 uc 密钥的 UTF-8 字节。
 * encode：明文 UTF-8 字节逐个与密钥字节（循环使用，第 i 个字节用 key[i % key.length]）异或，
 * 再做标准 Base64（带 '=' 补位，不换行）。
 * decode：Base64 解码后同样逐字节异或，按 UTF-8 还原成字符串。
 */
public class UCenter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static UCenter instance;
    private final byte[] key;

    private UCenter(Context context) {
        key = SplashManager.getInstance(context).loadUcKey().getBytes(UTF_8);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance with
     * its original key, even if the stored key has changed since.
     */
    public static synchronized UCenter getInstance(Context context) {
        if (instance == null) {
            instance = new UCenter(context);
        }
        return instance;
    }

    public String encode(String text) {
        byte[] data = xor(text.getBytes(UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String decode(String text) {
        // Base64.decode throws IllegalArgumentException for text that is not valid Base64.
        byte[] data = xor(Base64.decode(text, Base64.NO_WRAP));
        return new String(data, UTF_8);
    }

    /**
     * Output length equals input length, and xor with the same key undoes itself. Example: with a
     * 3-byte key, data byte 4 uses key[1].
     */
    private byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
