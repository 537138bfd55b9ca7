package rtk;

public class CipherType {
    /**
     * The choices passed to CipherFactory.createCipher.
     */
    public enum Algorithm {
        // the correction (CORS) service's RSA key
        CORSSDK
    }
}
