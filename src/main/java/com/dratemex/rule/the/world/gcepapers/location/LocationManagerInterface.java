/*
 * Callback contract through which location code returns the current fix, the last known fix and
 * two address strings.
 */
package com.dratemex.rule.the.world.gcepapers.location;

import android.location.Location;

public interface LocationManagerInterface {
    String TAG = LocationManagerInterface.class.getSimpleName();
    void locationFetched(Location currentLocation, Location lastKnownLocation, String addressLine, String addressLocality);
}
