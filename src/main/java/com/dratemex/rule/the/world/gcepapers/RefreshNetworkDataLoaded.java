/*
 * Callback invoked when a requested reload has finished, with or without data.
 */
package com.dratemex.rule.the.world.gcepapers;

public interface RefreshNetworkDataLoaded {
    public void dataLoaded();
}
