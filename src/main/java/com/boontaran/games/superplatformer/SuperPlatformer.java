package com.boontaran.games.superplatformer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.boontaran.games.superplatformer.tracker.GameTracker;

/**
 * The game. Its art and levels are missing: it reports its opening screen and clears the screen to
 * one plain colour.
 */
public class SuperPlatformer extends ApplicationAdapter {

    private final GameTracker tracker;

    /**
     * The tracker must not be null, because create calls it straight away.
     */
    public SuperPlatformer(GameTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void create() {
        // 101 is the opening screen, on which the banner shows.
        tracker.trackScreen(101);
    }

    @Override
    public void render() {
        // Nothing else is drawn, so each frame is only this opaque clear.
        Gdx.gl.glClearColor(0.2f, 0.4f, 0.8f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
