/*
 * Feeds a PagedDragDropGrid from a list of LightAppList pages in four columns, with one page made
 * at construction so page 0 exists. setApps refills page 0 and refreshes the grid. view builds
 * each tile with its icon, a shortened title and handlers that open the app in the current web
 * view. Drag actions from the grid move, swap or delete apps, and swaps and deletes also call the
 * apps' own update and remove.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.LightAppList;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PageDragDropGridAdapter for lightApp.
 */
public class LightAppGridAdapter implements PagedDragDropGridAdapter {

    /**
     * Package visible so LightAppLongClickListener can read page 0 and call the grid.
     */
    List<LightAppList> pages;
    PagedDragDropGrid grid;

    private int columns = 4;
    private MainActivity activity;

    public LightAppGridAdapter(MainActivity activity, PagedDragDropGrid grid) {
        pages = new ArrayList<>();
        this.activity = activity;
        this.grid = grid;
        addPage(); // one page by default
    }

    private LightAppData getAppAt(int pageNum, int index) {
        return this.getAppsInPage(pageNum).get(index);
    }

    /**
     * A page number past the end yields an empty list rather than an exception, so itemCountInPage
     * is 0 there.
     */
    private List<LightAppData> getAppsInPage(int pageNum) {
        if(pages.size() <= pageNum) {
            return Collections.emptyList();
        }
        return pages.get(pageNum).getApps();
    }

    private void addPage() {
        LightAppList page = new LightAppList();
        pages.add(page);
    }

    private LightAppList getPage(int page) {
        return pages.get(page);
    }

    /**
     * Does nothing for a null app or a null Href; otherwise the URL is logged as a LightApp
     * analytics event and loaded in the current web view.
     */
    public void openLightApp(LightAppData app, int[] location) {
        if (app != null) {
            String url = app.Href;
            if (url != null) {
                TCAgent.onEvent(activity, "LightApp", url);
                activity.getCurrentWebView().loadUrl(url);
            }
        }
    }

    public void setApps(List<LightAppData> apps) {
        // A null or empty list leaves the current apps in place, and only page 0 is refilled.
        if(apps != null && apps.size() > 0) {
            pages.get(0).clear();
            pages.get(0).addAll(apps);
            grid.notifyDataSetChanged();
        }
    }

    @Override
    public int columnCount() {
        return columns;
    }

    @Override
    public int deleteDropZoneLocation() {
        return BOTTOM;
    }

    @Override
    public void deleteItem(int pageNum, int index) {
        LightAppList page = getPage(pageNum);
        LightAppData app = page.takeAt(index);
        // The stored row goes too, so the app stays deleted after a restart.
        app.remove(app);
    }

    @Override
    public boolean disableZoomAnimationsOnChangePage() {
        return true;
    }

    @Override
    public Object getItemAt(int pageNum, int index) {
        LightAppList page = getPage(pageNum);
        return page.getApps().get(index);
    }

    @Override
    public int getPageWidth(int idx) {
        return 0;
    }

    @Override
    public int itemCountInPage(int pageNum) {
        return getAppsInPage(pageNum).size();
    }

    @Override
    public void moveItemToNextPage(int pageNum, int index) {
        int nextPageNum = pageNum + 1;
        // A move past the last page is ignored; no page is created here.
        if (nextPageNum < pageCount()) {
            LightAppList fromPage = getPage(pageNum);
            LightAppList toPage = getPage(nextPageNum);
            LightAppData app = fromPage.takeAt(index);
            toPage.add(app);
        }
    }

    @Override
    public void moveItemToPreviousPage(int pageNum, int index) {
        int previousPageNum = pageNum - 1;
        // A move before page 0 is ignored.
        if (previousPageNum >= 0) {
            LightAppList fromPage = getPage(pageNum);
            LightAppList toPage = getPage(previousPageNum);
            LightAppData app = fromPage.takeAt(index);
            toPage.add(app);
        }
    }

    @Override
    public int pageCount() {
        return this.pages.size();
    }

    @Override
    public void printLayout() {

    }

    @Override
    public int rowCount() {
        // Rows are counted for page 0 by ceiling division: 9 apps over 4 columns leave a remainder
        // of 1, so 9 / 4 + 1 = 3 rows.
        return itemCountInPage(0) % columns == 0 ? itemCountInPage(0) / columns : itemCountInPage(0) / columns + 1;
    }

    @Override
    public boolean showRemoveDropZone() {
        return true;
    }

    @Override
    public void swapItems(int pageNum, int index1, int index2) {
        LightAppData app1 = pages.get(0).getApps().get(index1);
        LightAppData app2 = pages.get(0).getApps().get(index2);
        // The apps' own index fields are exchanged and saved with update before the page list is
        // swapped, so the stored order follows the new positions.
        app1.setIndex(index2);
        app2.setIndex(index1);
        app1.update();
        app2.update();
        LightAppList page = getPage(pageNum);
        page.swap(index1, index2);
    }

    @Override
    public View view(int pageNum, int pageIdx) {
        // A new tile is inflated on every call; no view is reused.
        LinearLayout lightAppLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_lightapp_show, null);
        ImageView imgView = (ImageView) lightAppLayout.findViewById(R.id.top_image);
        TextView txtView = (TextView) lightAppLayout.findViewById(R.id.top_text);
        LightAppData lightApp = getAppAt(pageNum,pageIdx);
        // An icon URL is loaded through ImageLoader with options built from menu_default; without
        // a URL, the tile shows a fixed background instead.
        if (!TextUtils.isEmpty(lightApp.IconUrl)) {
            ImageLoader.getInstance().displayImage(lightApp.IconUrl, imgView, ImageOptionsFactory.createOptions(R.mipmap.menu_default));
        } else {
            imgView.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.menu_load_backgroud));
        }
        txtView.setTag(lightApp);
        lightAppLayout.setOnClickListener(new LightAppClickListener(this, lightApp));

        if (!TextUtils.isEmpty(lightApp.Title)) {
            // Titles over 10 characters are cut to their first 10, so a 14-character title loses
            // its last 4.
            txtView.setText(lightApp.Title.length() > 10 ? lightApp.Title.substring(0, 10) : lightApp.Title);
        }
        // items on even-numbered pages are draggable
        if (pageNum % 2 == 0) {
            lightAppLayout.setOnLongClickListener(new LightAppLongClickListener(this,lightApp));
        }

        return lightAppLayout;
    }
}
