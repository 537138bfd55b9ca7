package b.a.a.j;

/**
 * Colour helper.
 */
public class i {

    /**
     * The colour as "#RRGGBB"; alpha is dropped.
     */
    public static String c(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
