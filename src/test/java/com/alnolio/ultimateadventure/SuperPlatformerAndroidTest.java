/*
 * Drives SuperPlatformerAndroid under Robolectric and checks how ids reported by the game control
 * its ads: screen or event 101 to 103 shows the banner and 1, 2, 3 or 104 hides it, event 3
 * requests an interstitial and 2 shows it, and 105 starts an exit. The startup ad depends on
 * lifecycle and Back. Each test builds a fresh activity, and the main looper is idled by hand so
 * the ad SDKs' posted answers land before each assertion.
 */
package com.alnolio.ultimateadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.boontaran.games.superplatformer.SuperPlatformer;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SuperPlatformerAndroidTest {

    private ActivityController<SuperPlatformerAndroid> controller;
    private SuperPlatformerAndroid activity;
    private ViewGroup content;

    @Before
    public void build() {
        // Runs any AsyncTask synchronously on the calling thread, so its work finishes within the
        // step that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(SuperPlatformerAndroid.class);
        activity = controller.get();
    }

    private void launch() {
        controller.setup();
        idle();
    }

    private void idle() {
        // Runs everything posted to the main looper, then refreshes the content field.
        shadowOf(Looper.getMainLooper()).idle();
        content = activity.findViewById(android.R.id.content);
    }

    private RelativeLayout mainLayout() {
        // Child 0 of content is the game's layout; a Chartboost ad, while shown, is added after it
        // as child 1.
        return (RelativeLayout) content.getChildAt(0);
    }

    private void track(int id) {
        activity.trackEvent(id);
        idle();
    }

    @Test
    public void launchShowsGameFullscreenAndItsOpeningScreenShowsTheBanner() {
        launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(mainLayout().getChildAt(0) instanceof GLSurfaceView);
        assertTrue(activity.getApplicationListener() instanceof SuperPlatformer);

        // Called directly so the game's screen-101 report happens inside the test; the banner then
        // appears as the layout's second child.
        activity.getApplicationListener().create();
        idle();
        LinearLayout banner = (LinearLayout) mainLayout().getChildAt(1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void screenAndEventIdsShowAndHideTheBanner() {
        launch();
        // Each show id is paired with each hide id, giving 3 × 4 = 12 rounds; the track(7) calls
        // check that an unrelated id leaves the banner as it was.
        for (int show : new int[] {101, 102, 103}) {
            for (int hide : new int[] {1, 2, 3, 104}) {
                activity.trackScreen(show);
                track(show);
                track(7);
                assertEquals(2, mainLayout().getChildCount());
                track(hide);
                track(7);
                assertEquals(1, mainLayout().getChildCount());
            }
        }
    }

    @Test
    public void interstitialIsShownOnlyOnceRequestedAndRequestedAgainAfterAFailure() {
        launch();
        // Event 2 before any request finds nothing loaded, so no dialog appears.
        track(2);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the request from event 3 fails, so event 2 still shows nothing;
        // after the network returns, a new event 3 must request again for event 2 to show the
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        track(3);
        track(2);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        track(3);
        track(2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startupAdShowsOverTheGameAndBackClosesItBeforeFinishing() {
        launch();
        // The game layout plus the Chartboost ad added over it at start.
        assertEquals(2, content.getChildCount());
        // The first Back is taken by the open ad and closes it, so the activity stays open.
        activity.onBackPressed();
        idle();
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());

        // With no ad open, Back now finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startupAdWaitsForStartAndGoesOnDestroy() {
        controller.create();
        idle();
        // After create alone the ad's cache answer waits for an active session, so only the game
        // is shown; start releases it and the ad appears.
        assertEquals(1, content.getChildCount());
        controller.start();
        idle();
        assertEquals(2, content.getChildCount());

        // Destroy removes the still-open ad view.
        controller.resume().pause().stop().destroy();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void exitWaitsForEveryLoadedAdToClose() {
        launch();
        activity.onBackPressed();
        idle();
        // After the startup ad closed, auto-load cached another Chartboost ad; event 105 then
        // shows both it (content child 1) and the RevMob dialog, and the activity may finish only
        // once both are closed.
        track(105);
        Dialog revmob = ShadowDialog.getLatestDialog();
        assertTrue(revmob.isShowing());
        // Closing the Chartboost ad alone must not finish the activity.
        content.getChildAt(1).performClick();
        idle();
        assertFalse(activity.isFinishing());

        revmob.dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithNoAdLoadedFinishesAtOnce() {
        controller.create();
        // Called before start, so no ad has loaded yet and exit finishes at once.
        activity.exitApp();
        idle();
        assertTrue(activity.isFinishing());
    }
}
