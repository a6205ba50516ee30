/*
 * Runs the three adapters built through Maker against the local ad server. The tests cover
 * loading, showing, clicking and closing a full-screen ad and a dimmed overlay, refusing ids with
 * an empty part, reporting a placement the server lacks as a failure, and dropping the loaded
 * state on finish. Each test gets a fresh activity, while one server serves the whole class.
 */
package com.jh.a;

import static com.jh.a.TestAdServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.pdragon.game.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdaptersTest {
    interface Maker {
        d make(Context context, com.jh.b.e config, com.jh.b.a_2 adzConfig, com.jh.d.c listener);
    }

    /**
     * Constructor references, so the shared tests loop once per adapter.
     */
    private static final Maker[] ADAPTERS = {ag::new, af::new, ae::new};
    private static TestAdServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new TestAdServer();
        // The image is relative to the ad's URL: from .../ads/ad.json, ../main.png resolves to
        // /main.png, which the server serves.
        server.ad("ad", "立即下载", "../main.png", "/icon.png");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static com.jh.b.e config(int platId, String ids) {
        com.jh.b.e config = new com.jh.b.e();
        config.platId = platId;
        config.adIdVals = ids;
        return config;
    }

    private d request(Maker maker, String ids, Calls calls) {
        // Always platform id 729, whichever adapter is made.
        d ad = maker.make(activity, config(729, ids), new com.jh.b.a_2(), calls);
        assertTrue(ad.startRequestAd());
        // Returns once the first callback arrives, so callers see the load result rather than a
        // pending request.
        waitFor(() -> !calls.events.isEmpty());
        return ad;
    }

    private ViewGroup topOfContent() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view added last sits at the end, so this is the ad screen just shown.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private void showClickAndClose(Maker maker) {
        Calls calls = new Calls();
        d ad = request(maker, "appid,ad", calls);
        assertEquals(List.of("loaded"), calls.events);
        ad.startShowAd();
        ViewGroup screen = topOfContent();
        assertEquals("Title ad", ((TextView) screen.getChildAt(0)).getText().toString());
        // Child 0 is the title, whose tap counts as a click; child 1 is the close button, which
        // removes the screen before reporting.
        screen.getChildAt(0).performClick();
        screen.getChildAt(1).performClick();
        // A null parent proves the close took the screen out of the content view.
        assertNull(screen.getParent());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), calls.events);
        assertTrue(calls.allFrom(ad));
    }

    @Test
    public void interstitialLoadsShowsAndReportsClickAndClose() {
        showClickAndClose(ag::new);
    }

    @Test
    public void fullVideoIsLoadedOnceCachedShowsAndReportsClickAndClose() {
        showClickAndClose(af::new);
    }

    @Test
    public void templateAdShowsInADimmedOverlayThatItsCloseButtonRemoves() {
        Calls calls = new Calls();
        d ad = request(ae::new, "appid,ad", calls);
        assertEquals(List.of("loaded"), calls.events);
        ad.startShowAd();
        RelativeLayout overlay = (RelativeLayout) topOfContent();
        // Black at alpha 160 dims whatever lies under the overlay.
        assertEquals(Color.argb(160, 0, 0, 0), ((ColorDrawable) overlay.getBackground()).getColor());
        TTNativeAdView adView = (TTNativeAdView) overlay.getChildAt(0);
        assertEquals("Title ad", ((TextView) adView.getChildAt(0)).getText().toString());
        adView.getChildAt(0).performClick();
        Button close = (Button) overlay.getChildAt(1);
        // The close button's background must come from this drawable resource.
        assertEquals(R.drawable.ic_ad_close_outview, shadowOf(close.getBackground()).getCreatedFromResId());
        close.performClick();
        assertNull(overlay.getParent());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), calls.events);
        assertTrue(calls.allFrom(ad));
    }

    @Test
    public void idsWithoutAPidAreRefused() {
        for (Maker maker : ADAPTERS) {
            // One id with an empty second part and one with an empty first part; both must make
            // startRequestAd return false.
            for (String ids : new String[]{"A,", ",B"}) {
                assertFalse(ids, maker.make(activity, config(729, ids), new com.jh.b.a_2(), new Calls())
                        .startRequestAd());
            }
        }
    }

    @Test
    public void aPidTheServerLacksIsReportedFailedWithItsMessage() {
        for (Maker maker : ADAPTERS) {
            Calls calls = new Calls();
            d ad = request(maker, "appid,missing", calls);
            assertEquals(1, calls.events.size());
            // The 404 reaches the adapter as the network error code 40002 with the failing URL,
            // and the event must carry both.
            assertTrue(calls.events.get(0), calls.events.get(0).matches(
                    "failed: paramInt : 40002 paramString : HTTP 404 for .*/ads/missing\\.json"));
            assertFalse(ad.isLoaded());
        }
    }

    @Test
    public void aFinishedAdapterIsNoLongerLoaded() {
        for (Maker maker : ADAPTERS) {
            d ad = request(maker, "appid,ad", new Calls());
            assertTrue(ad.isLoaded());
            // finish must clear whatever made the adapter count as loaded.
            ad.finish();
            assertFalse(ad.isLoaded());
        }
    }
}
