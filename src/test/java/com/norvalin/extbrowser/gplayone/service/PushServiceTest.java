/*
 * Runs PushService against the local stub server until the service posts a notification, then
 * checks the notification's title and the page address carried in its tap intent. That same intent
 * then starts MainActivity, whose current web view must be showing the page. A second poll is then
 * triggered by hand, and no further notification may appear. The main looper is idled throughout
 * so that work the service posts to it actually runs.
 */
package com.norvalin.extbrowser.gplayone.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvalin.extbrowser.gplayone.HomeTestSupport;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @After
    public void tearDown() {
        // Runs after each test through JUnit's @After.
        HomeTestSupport.closeWindows();
    }

    @Test
    public void pushFromTheContentServerShowsANotificationWhoseTapOpensItsPageOnce() throws Exception {
        stubserver.StubServer.start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // create() then startCommand with flags 0 and start id 1, which starts the service's
        // polling.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        // Waits at most 20 s, sleeping 50 ms and idling the main looper on each pass. If nothing
        // is posted in that time, get(0) below throws and the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (notifications.getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification push = notifications.getAllNotifications().get(0);
        assertEquals("Weekend reading", shadowOf(push).getContentTitle().toString());
        // The PendingIntent's saved intent is what a tap would send; its "push_url" extra names
        // the page.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals("https://news.example/weekend", tap.getStringExtra("push_url"));

        // setup() takes the activity through create, start and resume with the tap intent as its
        // launch intent.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://news.example/weekend", opened.getCurrentWebView().getUrl());

        // the next poll gets the same push (same etag) and shows nothing new
        manager.cancelAll();
        // Calls the service's run() directly to trigger one more poll without waiting for the
        // service's own schedule.
        service.get().run();
        // The expectation here is that nothing appears, so the test waits a fixed 3 s rather than
        // for a condition.
        end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, notifications.getAllNotifications().size());
    }
}
