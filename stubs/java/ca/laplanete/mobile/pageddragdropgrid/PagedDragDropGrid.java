/*
 * Stand-in for ca.laplanete's PagedDragDropGrid (not served by any registry), a small working
 * replacement written for this project: it shows one page of the adapter's items in a grid of
 * columnCount() columns, and a horizontal swipe turns the page; after onLongClick(index) the
 * picked item follows the finger, and letting it go on another item swaps the two (swapItems), on
 * the delete zone deletes it (deleteItem).
 */
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PagedDragDropGrid extends ViewGroup {

    private PagedDragDropGridAdapter adapter;
    private final List<View> items = new ArrayList<>();
    private final TextView deleteZone;
    private int page;
    private boolean longClick;
    private int dragged = -1;
    private float downX;
    private float downY;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteZone = new TextView(context);
        deleteZone.setText("Delete");
        deleteZone.setGravity(Gravity.CENTER);
        deleteZone.setTextColor(Color.WHITE);
        deleteZone.setBackgroundColor(0xFFC62828);
        deleteZone.setVisibility(View.GONE);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Rebuilds the current page's item views from the adapter. */
    public void notifyDataSetChanged() {
        dragged = -1;
        longClick = false;
        deleteZone.setVisibility(View.GONE);
        removeAllViews();
        items.clear();
        if (adapter != null) {
            page = Math.max(0, Math.min(page, adapter.pageCount() - 1));
            for (int i = 0; i < adapter.itemCountInPage(page); i++) {
                View view = adapter.view(page, i);
                items.add(view);
                addView(view);
            }
        }
        addView(deleteZone);
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }

    /** Picks up the item at index of the current page; it follows the finger until released. */
    public void onLongClick(int index) {
        if (!longClick || index < 0 || index >= items.size()) {
            return;
        }
        dragged = index;
        items.get(index).setAlpha(0.6f);
        items.get(index).setTranslationZ(8);
        if (adapter.showRemoveDropZone()) {
            deleteZone.setVisibility(View.VISIBLE);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private int columns() {
        return Math.max(1, adapter == null ? 1 : adapter.columnCount());
    }

    private int cellHeight() {
        int height = 0;
        for (View item : items) {
            height = Math.max(height, item.getMeasuredHeight());
        }
        return height;
    }

    private boolean zoneOnTop() {
        return adapter != null && adapter.deleteDropZoneLocation() == PagedDragDropGridAdapter.TOP;
    }

    private int gridTop() {
        return zoneOnTop() ? deleteZone.getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        for (View item : items) {
            item.measure(MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int cellHeight = cellHeight();
        deleteZone.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(cellHeight / 2, 48), MeasureSpec.EXACTLY));
        int rows = (items.size() + columns - 1) / columns;
        int height = rows * cellHeight + deleteZone.getMeasuredHeight();
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cellWidth = (r - l) / columns;
        int cellHeight = cellHeight();
        int gridTop = gridTop();
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            int x = (i % columns) * cellWidth;
            int y = gridTop + (i / columns) * cellHeight;
            item.layout(x, y, x + item.getMeasuredWidth(), y + item.getMeasuredHeight());
        }
        int zoneTop = zoneOnTop() ? 0 : (b - t) - deleteZone.getMeasuredHeight();
        deleteZone.layout(0, zoneTop, r - l, zoneTop + deleteZone.getMeasuredHeight());
    }

    /** The item cell under (x, y), or -1. */
    private int cellAt(float x, float y) {
        if (cellHeight() == 0 || y < gridTop() || x < 0 || x >= getWidth()) {
            return -1;
        }
        int cell = (int) ((y - gridTop()) / cellHeight()) * columns() + (int) (x / (getWidth() / columns()));
        return cell < items.size() ? cell : -1;
    }

    private boolean onDeleteZone(float y) {
        return deleteZone.getVisibility() == View.VISIBLE && y >= deleteZone.getTop() && y < deleteZone.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (dragged >= 0) {
            return true;
        }
        // A clear horizontal swipe turns the page.
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && adapter != null && adapter.pageCount() > 1
                && dx > getWidth() / 4f && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged < 0) {
            float dx = ev.getX() - downX;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && adapter != null && Math.abs(dx) > getWidth() / 4f) {
                page = Math.max(0, Math.min(adapter.pageCount() - 1, page + (dx < 0 ? 1 : -1)));
                notifyDataSetChanged();
            }
            return true;
        }
        View item = items.get(dragged);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                item.setTranslationX(ev.getX() - (item.getLeft() + item.getWidth() / 2f));
                item.setTranslationY(ev.getY() - (item.getTop() + item.getHeight() / 2f));
                deleteZone.setBackgroundColor(onDeleteZone(ev.getY()) ? 0xFFFF5252 : 0xFFC62828);
                return true;
            // On release an item is only swapped within the current page or deleted; this stub
            // never calls moveItemToPreviousPage or moveItemToNextPage, while the library moves an
            // item dragged to the grid's left or right edge onto the neighbouring page.
            case MotionEvent.ACTION_UP:
                if (onDeleteZone(ev.getY())) {
                    adapter.deleteItem(page, dragged);
                } else {
                    int to = cellAt(ev.getX(), ev.getY());
                    if (to >= 0 && to != dragged) {
                        adapter.swapItems(page, dragged, to);
                    }
                }
                notifyDataSetChanged();
                return true;
            case MotionEvent.ACTION_CANCEL:
                notifyDataSetChanged();
                return true;
            default:
                return true;
        }
    }
}
