/*
 * Asks the implementer to reload its data and report back through the callback.
 */
package com.dratemex.rule.the.world.gcepapers;

public interface RefreshNetworkLoadData {
    public void loadData(RefreshNetworkDataLoaded refreshNetworkDataLoaded);
}
