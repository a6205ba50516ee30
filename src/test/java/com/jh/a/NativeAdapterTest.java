/*
 * Runs one native adapter against the local ad server. The tests cover building the ad view and
 * handing it on, forwarding show and click, and refusing ids with an empty part. They also cover
 * failing when the main image can't be fetched, falling back to the main image when the icon
 * can't, and timing out a held request while ignoring its late result. Each of the server's four
 * placements drives one of these cases.
 */
package com.jh.a;

import static com.jh.a.TestAdServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pdragon.ad.FeedAdsType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdapterTest {
    private static TestAdServer server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new TestAdServer();
        server.ad("ad", "立即下载", "../main.png", "/icon.png");
        // none.png is relative to .../ads/noimage.json, so it is fetched as ads/none.png, which
        // the server lacks and answers with 404.
        server.ad("noimage", "", "none.png", "/icon.png");
        server.ad("noicon", "查看详情", "/main.png", "none.png");
        server.ad("slow", "", "/main.png", "/icon.png");
        // This placement's response waits until release, so only the time-out can end its request.
        server.hold("ads/slow.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ai adapter(String ids, Calls calls) {
        com.jh.b.f config = new com.jh.b.f();
        config.platId = ai.ADPLAT_ID;
        config.adIdVals = ids;
        return new ai(activity, config, new com.jh.b.a_2(), calls);
    }

    /**
     * Requests an ad and returns the view of the one ad handed on.
     */
    private ViewGroup load(ai adapter, Calls calls) {
        assertTrue(adapter.handle(10_000));
        waitFor(() -> !calls.events.isEmpty());
        assertEquals(List.of("loaded"), calls.events);
        assertEquals(1, calls.ads.size());
        // The built view sits under the parent_view key of the ad's content.
        return (ViewGroup) calls.ads.get(0).getContent().get("parent_view");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(View parent, int id) {
        return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void nativeAdIsBuiltAndHandedOnAndItsShowAndClickReachTheListener() {
        Calls calls = new Calls();
        ai adapter = adapter("appid,ad", calls);
        ViewGroup parent = load(adapter, calls);
        f ad = calls.ads.get(0);
        Map<String, Object> content = ad.getContent();
        assertSame(parent.findViewById(1002), content.get("media_view"));
        assertEquals(FeedAdsType.DATA_VIEW_ADMOB, content.get("type"));
        assertEquals("Title ad", text(parent, 1006));
        assertEquals("Desc ad", text(parent, 1007));
        assertEquals("下载", text(parent, 1005));
        // Main image and icon are served as different PNGs, so different bitmaps show that each
        // went to its own view.
        assertNotSame(bitmap(parent, 1003), bitmap(parent, 1004));

        activity.addContentView(parent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.onShowNativeAd(parent);
        // A tap on the action view plus onClickNativeAd must still yield a single clicked event.
        parent.findViewById(1005).performClick();
        ad.onClickNativeAd(parent);
        // Runs delayed tasks ten seconds ahead, past the request's time-out, so no failure may
        // follow a success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("loaded", "shown", "clicked"), calls.events);
        assertTrue(calls.allFrom(adapter));
    }

    @Test
    public void aMainImageThatCannotBeFetchedFails_andIdsWithoutAPidAreRefused() {
        assertFalse(adapter("A,", new Calls()).handle(10_000));
        assertFalse(adapter(",B", new Calls()).handle(10_000));
        Calls calls = new Calls();
        assertTrue(adapter("appid,noimage", calls).handle(10_000));
        waitFor(() -> !calls.events.isEmpty());
        // The adapter's own message for an image failure, fixed by this assertion.
        assertEquals(List.of("failed: 网络图片请求失败"), calls.events);
    }

    @Test
    public void anIconThatCannotBeFetchedLeavesTheMainImageInItsPlace() {
        Calls calls = new Calls();
        ViewGroup parent = load(adapter("appid,noicon", calls), calls);
        // The same bitmap in both views: the icon fell back to the main image.
        assertSame(bitmap(parent, 1003), bitmap(parent, 1004));
        assertEquals("查看", text(parent, 1005));
    }

    @Test
    public void whenTheTimeOutFiresFirstTheFailureIsToldAndTheLateAdDropped() throws Exception {
        Calls calls = new Calls();
        // 1_000 is passed, yet the steps below expect the failure only at ten seconds.
        assertTrue(adapter("appid,slow", calls).handle(1_000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_900));
        assertEquals(List.of(), calls.events);
        // idleFor advances the paused main looper's clock without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("failed: request time out"), calls.events);

        server.release();
        // hits counts only answered requests, so this waits until the late ad was actually sent.
        waitFor(() -> server.hits("ads/slow.json") == 1);
        // Lets the late result post and run before checking that no event followed the failure.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed: request time out"), calls.events);
    }
}
