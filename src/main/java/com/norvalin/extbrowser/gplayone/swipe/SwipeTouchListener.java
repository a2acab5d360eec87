/*
 * Turns a horizontal drag on a list row into a swipe. ACTION_DOWN remembers the touched row and
 * start point. ACTION_MOVE decides whether the gesture is a swipe and, if so, moves the row with
 * the finger. ACTION_UP either reports the row's position to the callback or snaps it back. reset
 * clears the shared row, position and swiping state at the start and end of every gesture and when
 * the data changes.
 */
package com.norvalin.extbrowser.gplayone.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Swipe to dismiss on a list: a row dragged sideways follows the finger; let go past the
 * settings' fraction of its width, it is reported to the callback, otherwise it slides back. With
 * a touch child id set, only that child of the row moves.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final AbsListView listView;
    private final SwipeCallback callback;
    private final SwipeSettings settings;
    /**
     * The platform's touch slop in pixels; horizontal movement must exceed it before a swipe
     * starts.
     */
    private final int slop;
    private boolean parentHorizontalScrollable;
    /**
     * Zero means the whole row moves; otherwise the child view with this id moves, if the row has
     * one.
     */
    private int touchChildId;

    private View row;
    private int position = AbsListView.INVALID_POSITION;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeTouchListener(AbsListView listView, SwipeCallback callback, SwipeSettings settings) {
        this.listView = listView;
        this.callback = callback;
        this.settings = settings;
        this.slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void setParentHorizontalScrollable(boolean scrollable) {
        this.parentHorizontalScrollable = scrollable;
    }

    public void setTouchChildId(int id) {
        this.touchChildId = id;
    }

    /** The rows changed: a swipe in progress is dropped. */
    public void notifyDataSetChanged() {
        reset();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // The list position is converted to a child index by subtracting the first visible
                // position: with position 7 and first visible 5, child 2 is used.
                position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AbsListView.INVALID_POSITION) {
                    View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    row = touchChildId != 0 && child != null && child.findViewById(touchChildId) != null
                            ? child.findViewById(touchChildId) : child;
                    downX = event.getX();
                    downY = event.getY();
                }
                // Returns false so the list still receives the down event and can scroll or click
                // normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (row == null) {
                    return false;
                }
                float dx = event.getX() - downX;
                // A swipe starts once horizontal travel exceeds the slop and also exceeds vertical
                // travel. With slop 8, dx 20 and dy 5 start one, while dx 20 and dy 30 leave the
                // gesture to the list's scrolling.
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    if (parentHorizontalScrollable) {
                        // Keeps a horizontally scrolling parent from taking over the gesture once
                        // the row is being swiped.
                        listView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A synthetic cancel ends the list's own handling of this gesture, such as a
                    // pending press or scroll, before the row starts moving.
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    row.setTranslationX(dx);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (swiping && row != null) {
                    // Dismisses when the release is farther than the fraction of the moved view's
                    // width: width 400 at 0.3 gives 120, so a 150-pixel swipe dismisses and a
                    // 100-pixel one snaps back.
                    boolean dismiss = Math.abs(event.getX() - downX) > row.getWidth() * settings.dismissFraction;
                    // The position is copied before reset, which clears it and moves the view back
                    // to translation 0 before the callback runs.
                    int dismissed = position;
                    reset();
                    if (dismiss) {
                        callback.onDismiss(listView, new int[]{dismissed});
                    }
                    return true;
                }
                reset();
                return false;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return false;
            default:
                return false;
        }
    }

    private void reset() {
        if (row != null) {
            row.setTranslationX(0);
        }
        row = null;
        swiping = false;
        position = AbsListView.INVALID_POSITION;
    }
}
