/*
 * Decrypts AES in CBC mode with PKCS#5 padding, using the key and IV the caller gives.
 */
package rtk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * AES/CBC/PKCS5Padding; null when the data does not decrypt under the key.
     */
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // A bad key length, an IV that is not 16 bytes and bad padding all return null, so
            // callers must check for null.
            return null;
        }
    }
}
