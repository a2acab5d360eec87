package com.norvalin.extbrowser.gplayone.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScratchTest {
    static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    static void play(MainActivity a) {
        android.webkit.WebView w = a.getCurrentWebView();
        String url = shadowOf(w).getLastLoadedUrl();
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, "T " + url.length());
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
    }

    @Test
    public void explore() throws Exception {
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        pump(3000);
        System.out.println("TEXTS " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
        MainLeftFragment home = activity.mainPagerAdapter.findCurrentFragment();
        System.out.println("HOME " + home);
        GridView grid = (GridView) home.rootView.findViewById(R.id.main_gridview);
        System.out.println("GRID count " + grid.getAdapter().getCount() + " children " + grid.getChildCount());
        System.out.println("STATS " + stubserver.ContentServer.statsHits());
        // job 1: tap site 1
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        pump(300);
        System.out.println("J1 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        pump(1500);
        System.out.println("J1 lucky " + activity.initIconDatabase().isStarted() + " running " + activity.initIconDatabase().isRunning() + " vis " + activity.initIconDatabase().getVisibility());
        System.out.println("J1 card " + activity.findViewById(R.id.card_view).getVisibility() + " " + texts(activity.findViewById(R.id.card_view), new ArrayList<String>()));
        activity.goHome(); pump(300);
        // job 2: carousel
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.rootView.findViewById(R.id.carouse_pager);
        int item0 = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4100));
        System.out.println("J2 pager " + item0 + " -> " + pager.getCurrentItem() + " children " + pager.getChildCount());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) { View c = pager.getChildAt(i); if (c.getLeft() - pager.getScrollX() == 0) page = c; }
        System.out.println("J2 page " + texts(page, new ArrayList<String>()));
        page.performClick(); pump(300);
        System.out.println("J2 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        activity.goHome(); pump(300);
        // job 3
        for (int id : new int[]{R.id.first_news, R.id.second_news, R.id.third_news, R.id.first_video, R.id.second_video, R.id.third_video}) {
            home.rootView.findViewById(id).performClick(); pump(200);
            System.out.println("J3 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
            activity.goHome(); pump(200);
        }
        // job 4 news page
        home.rootView.findViewById(R.id.news_header).performClick(); play(activity); pump(1500);
        System.out.println("J4 news texts " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
        android.widget.ListView news = (android.widget.ListView) activity.findViewById(R.id.list_news);
        System.out.println("J4 news count " + news.getAdapter().getCount() + " vis " + news.isShown() + " children " + news.getChildCount());
        for (int i = 0; i < news.getChildCount(); i++) System.out.println("J4 row " + i + " " + texts(news.getChildAt(i), new ArrayList<String>()));
        news.performItemClick(news.getChildAt(2), 2, 2); pump(300);
        System.out.println("J4 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        activity.goHome(); pump(300);
        home.rootView.findViewById(R.id.video_header).performClick(); play(activity); pump(2000);
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) activity.findViewById(R.id.vp_video);
        System.out.println("J4 video pages " + (vp.getAdapter() == null ? -1 : vp.getAdapter().getCount()) + " shown " + vp.isShown());
        System.out.println("J4 video texts " + texts(activity.findViewById(R.id.video_layout), new ArrayList<String>()));

    }

    static MainActivity start() throws Exception {
        stubserver.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        pump(2500);
        return activity;
    }

    @Test
    public void appGrid() throws Exception {
        MainActivity activity = start();
        activity.mainPager.setCurrentItem(1); pump(300);
        AppGridFragment grid = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof AppGridFragment) grid = (AppGridFragment) f;
        ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid g = (ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid) grid.rootView.findViewById(R.id.gridrefresh_grid_gridview);
        System.out.println("J5 grid " + g.getChildCount() + " w " + g.getWidth() + " h " + g.getHeight() + " texts " + texts(g, new ArrayList<String>()));
        g.getChildAt(2).performClick(); pump(200);
        System.out.println("J5 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        activity.goHome(); pump(200); activity.mainPager.setCurrentItem(1); pump(300);
        View a = g.getChildAt(0), b = g.getChildAt(5);
        System.out.println("J5 a " + a.getLeft() + "," + a.getTop() + " b " + b.getLeft() + "," + b.getTop() + " " + b.getWidth() + "x" + b.getHeight());
        a.performLongClick();
        long t = android.os.SystemClock.uptimeMillis();
        float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() / 2f;
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, bx, by, 0));
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, bx, by, 0));
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, bx, by, 0));
        pump(200);
        System.out.println("J5 after swap " + texts(g, new ArrayList<String>()));
        System.out.println("J5 db " + com.norvalin.extbrowser.gplayone.data.NetData.LightAppData.queryAll().get(0).Title + " " + com.norvalin.extbrowser.gplayone.data.NetData.LightAppData.queryAll().get(5).Title);
        g.getChildAt(1).performLongClick();
        View zone = g.getChildAt(g.getChildCount() - 1);
        float zy = zone.getTop() + zone.getHeight() / 2f;
        System.out.println("J5 zone " + zone.getVisibility() + " top " + zone.getTop() + " h " + zone.getHeight());
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 10, zy, 0));
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 10, zy, 0));
        g.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, zy, 0));
        pump(200);
        System.out.println("J5 after delete " + texts(g, new ArrayList<String>()) + " db " + com.norvalin.extbrowser.gplayone.data.NetData.LightAppData.queryAll().size());
        System.out.println("STATS " + stubserver.ContentServer.statsHits());
    }

    @Test
    public void searchPanel() throws Exception {
        MainActivity activity = start();
        // visit two pages so history has entries
        for (String u : new String[]{"https://www.wikipedia.org/wiki/Cat", "https://www.wikipedia.org/wiki/Dog", "https://news.example/a"}) {
            activity.loadUrl(u); play(activity); pump(100);
        }
        activity.goHome(); pump(300);
        MainLeftFragment home = activity.mainPagerAdapter.findCurrentFragment();
        home.rootView.findViewById(R.id.icon_button_container).performClick(); pump(2000);
        com.norvalin.extbrowser.gplayone.ui.SearchView sv = activity.getSearchView();
        System.out.println("J6 shown " + sv.isShown() + " texts " + texts(sv, new ArrayList<String>()));
        sv.searchInput.setText("wiki"); pump(200);
        System.out.println("J6 typed " + sv.submitButton.getText() + " matched " + sv.matchedHistoryList.getAdapter().getCount() + " " + texts(sv.matchedHistoryList, new ArrayList<String>()));
        sv.submitButton.performClick(); pump(200);
        System.out.println("J6 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl() + " shown " + sv.isShown());
        System.out.println("STATS " + stubserver.ContentServer.statsHits());
    }

    @Test
    public void searchMore() throws Exception {
        MainActivity activity = start();
        for (String u : new String[]{"https://www.wikipedia.org/wiki/Cat", "https://www.wikipedia.org/wiki/Dog", "https://news.example/a"}) {
            activity.loadUrl(u); play(activity); pump(100);
        }
        activity.goHome(); pump(300);
        MainLeftFragment home = activity.mainPagerAdapter.findCurrentFragment();
        home.rootView.findViewById(R.id.icon_button_container).performClick(); pump(2000);
        com.norvalin.extbrowser.gplayone.ui.SearchView sv = activity.getSearchView();
        System.out.println("J6 shown " + sv.isShown() + " texts " + texts(sv, new ArrayList<String>()));
        com.norvalin.extbrowser.gplayone.fancycouverflow.FancyCoverFlow flow = (com.norvalin.extbrowser.gplayone.fancycouverflow.FancyCoverFlow) sv.findViewById(R.id.mostVisitedFlow);
        System.out.println("J6 flow " + flow.isShown() + " count " + flow.getCount() + " children " + flow.getChildCount() + " " + texts(flow, new ArrayList<String>()));
        System.out.println("J6 icons " + com.norvalin.extbrowser.gplayone.data.HistoryRecord.findByMainUrl("https://www.wikipedia.org/").iconUrl + " stats " + stubserver.ContentServer.statsHits());
        flow.performItemClick(flow.getChildAt(0), 0, 0); pump(200);
        System.out.println("J6 mv url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        activity.goHome(); pump(200);
        activity.setSearchVisible(true, "", true); pump(300);
        sv.searchInput.setText("example.org/page"); pump(200);
        System.out.println("J6 addr mode " + sv.submitButton.getText());
        sv.submitButton.performClick(); pump(200);
        System.out.println("J6 addr url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        activity.goHome(); pump(200);
        activity.setSearchVisible(true, "", true); pump(300);
        sv.menuButton.performClick(); pump(200);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("J6 engine dialog " + d + " " + (d == null ? "" : texts(d.getWindow().getDecorView(), new ArrayList<String>())));
        sv.findViewById(R.id.clear_all_panel).performClick(); pump(200);
        d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("J6 clear dialog " + texts(d.getWindow().getDecorView(), new ArrayList<String>()));
        d.findViewById(R.id.clear_history_yes).performClick(); pump(200);
        System.out.println("J6 after clear recent " + sv.recentHistoryList.getAdapter().getCount());
        // IME go
        sv.searchInput.setText("kittens");
        sv.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO); pump(200);
        System.out.println("J6 ime url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl());
        System.out.println("AD hits " + stubserver.AdServer.hits());
    }

    @Test
    public void searchActivity() throws Exception {
        MainActivity activity = start();
        Intent i = new Intent(activity, com.norvalin.extbrowser.gplayone.ui.SearchActivity.class).putExtra("intent_search_text", "hello");
        activity.startActivityForResult(i, 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("J7 started " + started);
        org.robolectric.android.controller.ActivityController<com.norvalin.extbrowser.gplayone.ui.SearchActivity> c = Robolectric.buildActivity(com.norvalin.extbrowser.gplayone.ui.SearchActivity.class, started).setup();
        com.norvalin.extbrowser.gplayone.ui.SearchActivity s = c.get();
        pump(200);
        System.out.println("J7 texts " + texts(s.getWindow().getDecorView(), new ArrayList<String>()));
        s.searchInput.setText("hello world"); pump(100);
        System.out.println("J7 mode " + s.searchButton.getText());
        s.searchButton.performClick(); pump(300);
        System.out.println("J7 url " + shadowOf(activity.getCurrentWebView()).getLastLoadedUrl() + " finishing " + s.isFinishing() + " result " + shadowOf(s).getResultCode());
    }
}
