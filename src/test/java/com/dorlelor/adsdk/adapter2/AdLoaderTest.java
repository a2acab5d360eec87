/*
 * Robolectric tests for AdLoader run against StubServer, with a listener that stores the loaded
 * AdContent, each error message and a click count in fields. The tests poll those fields with
 * await, which idles the main looper between checks so that network answers get delivered. The
 * first test covers a whole ad life: start, load, cover image, registerView counting exactly one
 * impression, a click that starts an activity, and release clearing the bound views. The second
 * test checks that empty publisher and slot ids give exactly one error report.
 */
package com.dorlelor.adsdk.adapter2;

import static com.dorlelor.adsdk.AdTestSupport.await;
import static com.dorlelor.adsdk.AdTestSupport.hits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.model.AdContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private Activity activity;
    private AdContent content;
    private final List<String> errors = new ArrayList<>();
    private int clicks;

    /**
     * Each callback only records into the test's fields; the tests read those fields after await,
     * because answers arrive on the main looper.
     */
    private final NativeAdListener listener = new NativeAdListener() {
        public void onAdLoaded(AdContent ad) { content = ad; }
        public void onAdError(String message) { errors.add(message); }
        public void onAdClicked() { clicks++; }
    };

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any loader starts, since the ad, its image and its
        // tracking urls all come from it.
        StubServer.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void nativeAdLoadsThroughTheConfiguredAdapter_registerViewTracksAndBindsIt() throws Exception {
        AdLoader loader = new AdLoader(activity, "pub", "native");
        loader.setListener(listener);
        loader.start();
        await(() -> content != null);
        assertEquals("Ad 1 of native", content.getTitle());
        assertEquals("An ad for publisher pub", content.getDescription());
        assertEquals("Install", content.getCallToAction());
        ImageView image = new ImageView(activity);
        content.loadCoverImage(activity, image);
        await(() -> image.getDrawable() != null);

        LinearLayout card = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(content.getTitle());
        card.addView(title);
        card.addView(image);
        // No impression is counted before registerView, so the count of 1 checked below can only
        // come from that call.
        assertEquals(0, hits("event=impression&pkg=com.example.ad.native.app0"));
        loader.registerView(card);
        await(() -> hits("event=impression&pkg=com.example.ad.native.app0") == 1);
        title.performClick();
        // A click counts as done once an activity start is recorded, and by then the listener must
        // have seen exactly one click.
        await(() -> shadowOf(activity.getApplication()).getNextStartedActivity() != null);
        assertEquals(1, clicks);

        // release undoes what registerView bound: the title's text is emptied and its click
        // listener is removed.
        loader.release();
        assertEquals("", title.getText().toString());
        assertFalse(title.hasOnClickListeners());
    }

    @Test
    public void anAdapterThatFailsAtOnceIsReportedOnce() throws Exception {
        // the stand-in configures AdNative with the request's (empty) ids, which AdNative refuses
        AdLoader loader = new AdLoader(activity, "", "");
        loader.setListener(listener);
        loader.start();
        await(() -> !errors.isEmpty());
        // Advancing the looper by 11 seconds lets any callback scheduled within that time run, so
        // a size of 1 shows the failure is not reported a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, errors.size());
        assertNotNull(errors.get(0));
    }
}
