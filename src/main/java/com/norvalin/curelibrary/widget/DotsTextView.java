/*
 * Animates by posting itself as a Runnable on its own queue. Each run shows the next dot count and
 * schedules another run STEP_MS later while playing is true. start and stop both drop pending runs
 * first, so repeated start calls never leave two loops running.
 */
package com.norvalin.curelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A loading mark: one to three dots, one more every step, while it plays.
 */
public class DotsTextView extends TextView implements Runnable {

    private static final long STEP_MS = 300;
    private boolean playing;
    private int dots;

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        playing = true;
        removeCallbacks(this);
        post(this);
    }

    /** Shows the dots and starts them. */
    public void startLoading() {
        setVisibility(View.VISIBLE);
        start();
    }

    public void stop() {
        playing = false;
        removeCallbacks(this);
        // Stopping blanks the text but leaves the view visible. Only startLoading also makes it
        // visible.
        setText("");
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void run() {
        if (playing) {
            // Cycles 1, 2, 3, 1, since from 3 the sum 3 % 3 + 1 gives 1. The count is not reset by
            // stop, so a restart continues from where it was.
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    }
}
