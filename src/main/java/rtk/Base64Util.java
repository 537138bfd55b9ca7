/*
 * Wraps android.util.Base64. Decoding takes the standard alphabet and tolerates line breaks;
 * encoding writes a single line.
 */
package rtk;

import android.util.Base64;

public class Base64Util {

    /**
     * Null when the text is not Base64.
     */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the newline that DEFAULT inserts every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
