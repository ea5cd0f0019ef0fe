/*
 * Picks the most recent cached location across the providers the system reports as enabled,
 * through one shared instance. It reads only last-known fixes and never asks for a fresh one.
 */
package module.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The newest last-known fix of the enabled providers, or null (no fix, or no location
     * permission).
     */
    public Location getLocations(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The newer fix wins by time: with fixes at times 100 and 250, the one at 250 is
                // kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A permission failure on any provider ends the whole search, even if an earlier
                // provider already gave a fix.
                return null;
            }
        }
        return best;
    }
}
