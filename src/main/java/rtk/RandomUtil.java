/*
 * Fills a new array of the given length from one shared SecureRandom. Length 0 gives an empty
 * array; a negative length throws.
 */
package rtk;

import java.security.SecureRandom;

public class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
