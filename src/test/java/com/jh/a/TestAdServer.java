/*
 * Publishes its base URL, ending in /ads, in the msdk.server property that AdServer reads, so GET
 * /ads/ad.json looks up the key ads/ad.json. A missing key gets a 404 with no body. Every answered
 * request is counted per path for hits, which tests use to wait for or rule out a fetch.
 */
package com.jh.a;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The ad server on loopback that msdk.server points the ad SDK's stand-in at: it serves the
 * files put in it, 404 for others, and holds the one named by hold until release.
 */
class TestAdServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final CountDownLatch gate = new CountDownLatch(1);
    private volatile String held;
    private final HttpServer server;

    TestAdServer() throws IOException {
        // Port 0 lets the system pick a free port for each server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            try {
                if (path.equals(held)) {
                    // A one-shot latch: after release, this and every later request to the held
                    // path goes straight through.
                    gate.await();
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and answers the request anyway.
                Thread.currentThread().interrupt();
            }
            byte[] body = files.get(path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
            // Counted only after the response is closed, so a hit means the answer was sent.
            hits.merge(path, 1, Integer::sum);
        });
        // A thread per request, so a held request doesn't stall the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // A JVM-wide property, so the newest server is the one requests go to.
        System.setProperty("msdk.server", "http://" + server.getAddress().getHostString() + ":"
                + server.getAddress().getPort() + "/ads");
        // Shared images that every ad can point at as /main.png and /icon.png.
        files.put("main.png", png(0xff0000));
        files.put("icon.png", png(0x0000ff));
    }

    /**
     * Serves the ad of placement pid, its images given relative to the ad's URL or absolute.
     */
    void ad(String pid, String actionText, String imageUrl, String iconUrl) {
        files.put("ads/" + pid + ".json", ("{\"title\":\"Title " + pid + "\",\"description\":\"Desc "
                + pid + "\",\"actionText\":\"" + actionText + "\",\"imageUrl\":\"" + imageUrl
                + "\",\"iconUrl\":\"" + iconUrl + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    void hold(String path) {
        held = path;
    }

    void release() {
        gate.countDown();
    }

    int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    void stop() {
        // Releases first so that a held handler isn't left waiting when the server stops.
        release();
        server.stop(0);
    }

    private static byte[] png(int rgb) throws IOException {
        // 8 by 8 with only the top-left pixel coloured, enough to make the two images differ.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Runs the main thread's tasks until done holds, failing after ten seconds.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Results posted to the main looper, such as AdServer's, only run when it idles here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
