package com.norvalin.extbrowser.gplayone.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's web view draws no page; this one plays a loaded page fifteen screens tall for
 * capturePicture, as a device's web view gives it.
 */
@Implements(WebView.class)
public class CapturingWebView extends ShadowWebView {

    @Implementation
    protected Picture capturePicture() {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(screen.widthPixels, screen.heightPixels * 15);
        canvas.drawColor(Color.WHITE);
        picture.endRecording();
        return picture;
    }
}
