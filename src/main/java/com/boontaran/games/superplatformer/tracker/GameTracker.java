/*
 * Numeric screen and event ids that the game reports to its platform code.
 */
package com.boontaran.games.superplatformer.tracker;

public interface GameTracker {
    void trackScreen(int id);

    void trackEvent(int id);
}
