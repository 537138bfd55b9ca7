/*
 * Holds the version string as a compile-time constant, which Java copies into every class that
 * reads it.
 */
package rtk;

public class BuildInfo {
    public static final String version = "1.0.0";
}
