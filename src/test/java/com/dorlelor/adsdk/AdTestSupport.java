package com.dorlelor.adsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.AdServer;

/** Waits for the SDK's network answers (Volley, redirects) while the main looper runs. */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many click or tracking requests the stand-in ad server got whose url holds part. */
    public static long hits(String part) {
        return AdServer.hits().stream().filter(hit -> hit.contains(part)).count();
    }
}
