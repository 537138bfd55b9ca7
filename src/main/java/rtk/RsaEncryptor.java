package rtk;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA under a service's public key.
 */
public class RsaEncryptor {
    private PublicKey publicKey;

    public RsaEncryptor(String publicKeyBase64) {
        try {
            // When the key fails to parse, publicKey stays null and every encrypt returns null.
            publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKeyBase64)));
        } catch (GeneralSecurityException e) {
            Logger.error("RTK", "bad rsa key", e);
        }
    }

    /**
     * Encrypts the session key followed by the data, so that the service reads both and answers
     * under that key; null on failure.
     */
    public byte[] encrypt(byte[] data, byte[] key) {
        try {
            // Example: a 16-byte key and 100 bytes of data make 116 bytes of plain text.
            byte[] plain = new byte[key.length + data.length];
            System.arraycopy(key, 0, plain, 0, key.length);
            System.arraycopy(data, 0, plain, key.length, data.length);
            // One block only: PKCS1 takes at most modulus bytes minus 11, 245 for a 2048-bit key,
            // and longer input fails with null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plain);
        } catch (Exception e) {
            return null;
        }
    }
}
