/*
 * Encrypts a string and decrypts a byte array with AES in CBC mode and PKCS5 padding. The IV
 * string is turned into bytes as UTF-8, while the key uses the platform default charset. Both
 * methods return null on null input or on any exception, after printing its stack trace.
 */
package module.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类
 */

public class AESUtil {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORM = "AES/CBC/PkcS5Padding";

    private static byte[] getUTF8Bytes(String input) {
        return input.getBytes(Charset.forName("utf8"));
    }

    /**
     * 加密
     */
    public static byte[] encryptCbcMode(String str, String key, String iv) {
        if (str != null) {
            try {
                // The key must give 16, 24 or 32 bytes for AES, and the IV string must give 16
                // bytes for CBC, or init throws and the method returns null.
                SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), ALGORITHM);
                IvParameterSpec ivspec = new IvParameterSpec(getUTF8Bytes(iv));
                Cipher cipher = Cipher.getInstance(TRANSFORM);
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, keyspec, ivspec);

                byte[] encrypted = cipher.doFinal(getUTF8Bytes(str));
                return encrypted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解密
     */
    public static byte[] decryptCbcMode(byte[] bytes, String key, String iv) {
        if (bytes != null) {
            try {
                SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), ALGORITHM);
                IvParameterSpec ivspec = new IvParameterSpec(getUTF8Bytes(iv));
                Cipher cipher = Cipher.getInstance(TRANSFORM);
                // Mode 2 is Cipher.DECRYPT_MODE; the key and IV must match those used to encrypt,
                // or doFinal fails on the padding check.
                cipher.init(2, keyspec, ivspec);
                byte[] result = cipher.doFinal(bytes);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
