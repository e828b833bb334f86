/*
 * Drives the static AdManager through the ad SDK classes in this build, whose loads finish in a
 * task posted to the main looper and whose shows log one "AdStandIn" line, so readiness is checked
 * only after Screens.idle. The tests cover a load, show and reload cycle for each network, an
 * unknown network, and click callbacks raising today's count until the rate button ends the result
 * screen.
 */
package com.ValneLin.multiline.multicolore.hd;

import static org.junit.Assert.*;

import android.app.Activity;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void eachNetworkLoadsShowsAndLoadsAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String network : new String[]{"admob", "facebook", "ironsource"}) {
            AdManager.setAdNetwork(network);
            AdManager.resetLoadCount();
            AdManager.loadAd("unit", host);
            Screens.idle();
            assertTrue(network, AdManager.isAdReady());
            AdManager.launchWaitActivity(0);
            assertTrue(network, Screens.adShown(network));
            assertFalse(network, AdManager.isAdReady());
            // The show fires the close callback, and the test expects AdManager to ask for the
            // next ad there; idling runs that load, so readiness returns.
            Screens.idle();
            assertTrue(network, AdManager.isAdReady());
        }
        AdManager.setAdNetwork("facebook");
        // Destroying the Facebook ad clears its loaded flag and turns any load still queued into a
        // no-op.
        AdManager.destroyAd();
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void anUnknownNetworkIsNeverReadyNorShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.setAdNetwork("elsewhere");
        AdManager.loadAd("unit", host);
        Screens.idle();
        assertFalse(AdManager.isAdReady());
        AdManager.launchWaitActivity(0);
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AdStandIn").isEmpty());
    }

    @Test
    public void reportedClicksCountForTodayAndThreeShutRateSoItEndsTheScreen() {
        MainActivity screen = Screens.result().get();
        // The ad classes never fire a click, so the test finds, by reflection, the listener
        // AdManager stored on adMobAd and fires it itself.
        AdListener admob = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AdManager.class, "adMobAd"), "listener");
        admob.onAdLeftApplication();
        admob.onAdLeftApplication();
        assertEquals(2, AdManager.getTodayCount(screen));
        AdManager.setAdNetwork("facebook");
        AdManager.loadAd("unit", screen);
        Screens.idle();
        InterstitialAdListener facebook = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AdManager.class, "facebookAd"), "listener");
        facebook.onAdClicked(null);
        assertEquals(3, AdManager.getTodayCount(screen));
        screen.findViewById(R.id.kamod).performClick();
        assertTrue(screen.isFinishing());
        // No activity is started, so at three clicks the rate button skips the ad wait screen.
        assertNull(Screens.next(screen));
    }
}
