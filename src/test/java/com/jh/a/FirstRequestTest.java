/*
 * Checks that two requests started through startRequestAd before the SDK's config has loaded still
 * succeed once it arrives. It also checks that a request started through handle and finished at
 * once neither fetches nor reports. Finally, the SDK must log its initialisation once for all
 * three adapters.
 */
package com.jh.a;

import static com.jh.a.TestAdServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The first requests of a process (surefire gives each test class its own), made before the
 * ad SDK's config has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRequestTest {

    @Test
    public void requestsMadeBeforeTheConfigLoadOnceItArrives_andTheSdkIsInitialisedOnce() throws Exception {
        TestAdServer server = new TestAdServer();
        server.ad("ad", "", "/main.png", "/icon.png");
        server.ad("finished", "", "/main.png", "/icon.png");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The requests below are therefore all made while no config has loaded.
        assertFalse(TTMediationAdSdk.configLoadSuccess());

        Calls interstitial = new Calls();
        Calls video = new Calls();
        Calls feed = new Calls();
        d first = new ag(activity, InterstitialAdaptersTest.config(729, "app1,ad"), new com.jh.b.a_2(), interstitial);
        d second = new af(activity, InterstitialAdaptersTest.config(730, "app2,ad"), new com.jh.b.a_2(), video);
        com.jh.b.f feedConfig = new com.jh.b.f();
        feedConfig.adIdVals = "app3,finished";
        ai finished = new ai(activity, feedConfig, new com.jh.b.a_2(), feed);
        assertTrue(first.startRequestAd());
        assertTrue(second.startRequestAd());
        assertTrue(finished.handle(10_000));
        // Finished right after starting, so this request must stay silent however late its work
        // comes.
        finished.finish();

        waitFor(() -> !interstitial.events.isEmpty() && !video.events.isEmpty());
        assertEquals(List.of("loaded"), interstitial.events);
        assertEquals(List.of("loaded"), video.events);
        // Gives background work time to post, then runs it, before asserting that the finished
        // request fetched and reported nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.hits("ads/finished.json"));
        assertEquals(List.of(), feed.events);
        // Exactly one such log line, though three adapters started requests.
        assertEquals(1, ShadowLog.getLogs().stream()
                .filter(log -> log.msg.contains("initSDK mIsInit true")).count());
        server.stop();
    }
}
