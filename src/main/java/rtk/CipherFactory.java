/*
 * A single shared factory hands out RSA encryptors built from the embedded public key. Each
 * createCipher call returns a new RsaEncryptor, which decodes and parses the Base64 key text
 * again.
 */
package rtk;

public class CipherFactory {
    private static final CipherFactory instance = new CipherFactory();
    // X.509 public key of the correction (CORS) service
    private static final String CORS_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2htQnGMk7XoSnmIi8qV1VKx+6gzT79BeYh9zaKUfp88+OvnGms+URFVNSEXpTNNDhxz1vva5SGSJgVWCf7r+OdW0YkIf2E+9bWjrK/6Q6eEFwPj2qgIy0dUYcfc9UVhjIMd+GcU8gEx5Zgk/9c/2nvz22WfBqw8Xffu+/foblIAaqwGsjwv7VsXfHC8k1lPIM70aBrsjO64Dd3Q/0h9Y1OWPzBalzDRUPGdFP/+MabgKgZzZPYfT6mC3kXE+m7WzRM/RyUWtqTr0013fvVAO2kkYbw5Kx7It3hx4yMzi8uBhJcVCmidZmR0PD/cJRQhtLJ2/i8iEPVBaMUBvdo1ByQIDAQAB";

    public static CipherFactory getInstance() {
        return instance;
    }

    public RsaEncryptor createCipher(CipherType.Algorithm algorithm) {
        return new RsaEncryptor(CORS_PUBLIC_KEY);
    }
}
