/*
 * An immutable pair of counts from SatelliteParser: the Beidou satellites and all the others in
 * one GnssStatus.
 */
package rtk;

public class SatelliteStats {
    private final int beidouCount;
    private final int otherCount;

    public SatelliteStats(int beidouCount, int otherCount) {
        this.beidouCount = beidouCount;
        this.otherCount = otherCount;
    }

    public int getBeidouCount() {
        return beidouCount;
    }

    public int getOtherCount() {
        return otherCount;
    }
}
