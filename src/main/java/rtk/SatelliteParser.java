/*
 * Counts the satellites in a GnssStatus in two groups, Beidou and all the others, and returns the
 * counts as SatelliteStats.
 */
package rtk;

import android.annotation.SuppressLint;
import android.location.GnssStatus;

public class SatelliteParser {

    /**
     * Counts the Beidou and the other satellites of a GnssStatus; anything else counts none.
     */
    @SuppressLint({"NewApi"})
    public static SatelliteStats parse(Object object) {
        int beidou = 0;
        int other = 0;
        // Null or any other object fails the instanceof check and yields 0 and 0.
        if (object instanceof GnssStatus) {
            GnssStatus status = (GnssStatus) object;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                // Each index is one satellite: 8 Beidou plus 12 GPS and Galileo satellites give 8
                // and 12.
                if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_BEIDOU) {
                    beidou++;
                } else {
                    other++;
                }
            }
        }
        return new SatelliteStats(beidou, other);
    }
}
