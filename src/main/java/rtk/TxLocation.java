package rtk;

import android.location.Location;
import android.os.Bundle;

/**
 * A position of the SDK, over an android Location.
 */
public class TxLocation {
    private final Location location;

    public TxLocation(Location location) {
        this.location = location;
    }

    public Bundle getExtra() {
        // Null when the location carries no extras.
        return location.getExtras();
    }
}
