/*
 * Browser window activity that owns the tab views and the WebView of the visible tab. On startup
 * it chooses between a pending URL, a fresh tab and the saved tabs. initTabs looks up the tab
 * holder view, so the layout must already be set when it runs. For the ASK restore mode it only
 * sets the loading flag; onResume then shows the restore dialog, whose buttons and dismiss
 * listener create the tabs. switchTab and loadStartPage route each tab's URL to the home layout, a
 * prepared special page or a normal page, and the navigation methods forward to currentTabItem and
 * do nothing while it is null.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.widget.CheckBox;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.Tab;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.TabController.TabViewHolder;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.config.ChannelManager;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BrowserActivity extends BaseTabActivity { // 一个浏览器窗口 可能有多个tab

    /**
     * Same object as the activity, assigned in onCreate; loadStartPage reads it for the preference
     * and channel checks.
     */
    protected Context context;
    public TabViewHolder tabHolder; // tab 的 view holder
    /**
     * Null until a tab is shown; switchTab compares it with the current tab's item to tell whether
     * a switch happened.
     */
    TabItem currentTabItem; // 当前 tab 的 WebView
    boolean restoreDialogHandled; // set by the restore dialog's buttons before it is dismissed

    /**
     * Called before loading a URL that SpecialUrlManager reports as needing preparation.
     */
    protected abstract void prepareForLoad();

    /**
     * Opens the favicon database in a private app directory named icons; onDestroy closes it.
     */
    private void initIconDatabase() {
        WebIconDatabase.getInstance().open(getDir("icons", Context.MODE_PRIVATE).getPath());
    } // 写在 磁盘上的 图片数据库

    /**
     * Checks run in this order: a non-search pending URL wins, then the skip flag, then the saved
     * tab JSON with the restore mode. Example: saved tabs with mode ALWAYS are restored, while
     * NEVER, or any value other than ASK and ALWAYS, creates one fresh tab.
     */
    protected void initTabs() {
        tabHolder = (TabViewHolder) findViewById(R.id.webview_fram);
        addTabGroup(new BrowserTabListener(this));
        // A pending URL that is a search query does not count here, so it falls through to the
        // restore logic.
        if (!TextUtils.isEmpty(getPendingUrl()) &&
                !UrlUtils.isSearchQuery(getPendingUrl())) {// 待打开的url
            createTab();
            loadStartPage();
        } else if (AppConfig.getInstance(this).isTabRestoreSkipped()) {

            createTab();
            loadStartPage();
        } else {
            String tabsJson = AppConfig.getInstance(this).getSavedTabs(); // 上次保存的 tab 列表
            if (TextUtils.isEmpty(tabsJson)) {
                createTab();
                loadStartPage();
            } else {
                String restoreMode = AppConfig.getInstance(this).getRestoreMode();
                if ("ASK".equals(restoreMode)) { // 记住选项判断
                    // No tab is created here. onResume sees the loading flag and shows the restore
                    // dialog, whose buttons or dismissal create the tabs.
                    setLoading(true);
                } else {
                    List<String> urls = new ArrayList<String>();
                    if (!TextUtils.isEmpty(tabsJson)) {
                        Type type = new StringListToken(this).getType(); // List<String>
                        urls = (List<String>) JsonParser.getInstance().fromJson(tabsJson, type);
                    }

                    if ("ALWAYS".equals(restoreMode)) {
                        restoreTabs(urls);
                        loadStartPage();
                    } else {// 参数为 NEVER
                        createTab();
                        loadStartPage();
                    }
                }
            }

        }
        // Cleared at the end of every path, so the skip flag affects only this one call.
        AppConfig.getInstance(this).setTabRestoreSkipped(false);

    }

    @Override
    protected void onCreate(Bundle savedStateInstance) {
        super.onCreate(savedStateInstance);
        context = BrowserActivity.this;
        // The base activity's tab lists are created here, before any tab group or tab is added.
        tabGroups = new ArrayList<>(); // 参见 base activity
        tabs = new ArrayList<>();
        initIconDatabase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseTabGroups();
        tabHolder.destroyViews();
        closeAllTabs();
        commitSession();
        WebIconDatabase.getInstance().close();
    }

    @Override
    protected void onNewIntent(Intent intent) {// 新的intent

        // Only a non-empty data string is acted on, and search queries are not loaded here.
        String data = intent.getDataString();
        if (!TextUtils.isEmpty(data)) {
            // This one address opens settings. It is not an else branch, so the address is still
            // loaded into currentTabItem, when there is one, if it passes the URL check.
            if ("http://www.browser.example/webapp?default_browser".equals(data)) {
                startActivity(new Intent(this, SettingsActivity.class));
            }

            if (!UrlUtils.isSearchQuery(data)) {
                // Does nothing when no tab is shown yet, because loadUrl checks currentTabItem.
                loadUrl(data);
            }

        }
    }

    @Override
    protected void onPause() {// 暂停
        pauseTab();
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumeTab();

        // The flag was set by initTabs for ASK mode. Clearing it first keeps the dialog from
        // opening again on a later resume.
        if (isLoading()) {

            setLoading(false);

            // Read now and handed to the enable listener, which parses it only if that button is
            // chosen.
            String tabsJson = AppConfig.getInstance(this).getSavedTabs();
            View view = LayoutInflater.from(this).inflate(R.layout.restore_tab_dialog, null);
            final CheckBox checkAlways = (CheckBox) view.findViewById(R.id.restore_always);
            final CustomDialog dialog = new CustomDialog.Builder(this).setContentView(view).create();
            view.findViewById(R.id.restore_not_enable).setOnClickListener(new NeverAskClickListener(this, dialog, checkAlways));
            view.findViewById(R.id.restore_enable).setOnClickListener(new AlwaysAskClickListener(this, dialog, checkAlways, tabsJson));
            // If the dialog closes without either button, restoreDialogHandled stays false and
            // this listener still opens a fresh tab.
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
        }

        // A saved version that differs from the running version name closes the activity; an empty
        // saved version never does.
        String version = AppConfig.getInstance(this).getSavedVersion();
        String curVersion = CommonUtils.getVersionName(this);
        if (!TextUtils.isEmpty(version) && !version.equals(curVersion)) {
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveTabs();// 保存当前tab的状态
    }

    public void loadUrl(String url) {
        if (currentTabItem != null)
            currentTabItem.loadUrl(url);// 当前的tab 加载 一个url
    }

    /**
     * getCurrentTab() and its tab item must be non-null, and currentTabItem too when keepCurrent is
     * true. needLoad ends false when the visible page is unchanged, which skips the toolbar and
     * navigation refresh.
     */
    public void switchTab(boolean keepCurrent) {// 如果为真 则在切换之前 destroy 上一个tab的WebView

        boolean needLoad = true;

        Tab currentFrame = getCurrentTab();
        TabItem tabItem = currentFrame.getTabItem();
        final String currentPageUrl = tabItem.getUrl();
        final String currentPageTitle = tabItem.getTitle();

        // The new item is put into the holder before the old one is destroyed when keepCurrent is
        // true.
        if (currentTabItem != tabItem && tabItem != null) {

            tabHolder.setView(tabItem);
            if (keepCurrent) {
                currentTabItem.removeAllViews();
                currentTabItem.destroy();
            }

            currentTabItem = tabItem;// 新的tab

            // A tab with no URL has not loaded yet: it loads its pending URL if one is set,
            // otherwise the home page.
            if (TextUtils.isEmpty(currentPageUrl)) {// 如果当前的url是空
                if (currentFrame.hasPendingLoad()) {
                    // A pending about:home shows the home layout. Any other pending URL is loaded,
                    // after prepareForLoad when SpecialUrlManager asks for it.
                    if (!TextUtils.isEmpty(currentFrame.getPendingLoadUrl()) && "about:home".equals(currentFrame.getPendingLoadUrl())) {

                        showHomeLayout();
                        tabItem.loadUrl("about:home");
                    } else {

                        if (SpecialUrlManager.getInstance().needsPrepare(currentFrame.getPendingLoadUrl()))
                            prepareForLoad();
                        tabItem.loadUrl(currentFrame.getPendingLoadUrl());
                    }

                    // Cleared so this tab's pending URL is loaded only once.
                    currentFrame.setPendingLoad(false);
                } else { // 首页

                    showHomeLayout();
                    tabItem.loadUrl("about:home");
                }

            } else if (SpecialUrlManager.getInstance().isHomeUrl(currentPageUrl)) { // 首页 url
                // needLoad ends false only when the home layout is already showing, so nothing is
                // refreshed.
                if (!isHomeShown()) {
                    showHomeLayout();
                } else {
                    needLoad = false;
                }
            } else {
                if (isHomeShown()) {
                    hideHomeLayout();
                }

                // Pages needing preparation are reloaded after prepareForLoad. Other pages only
                // hide the news and video views and keep the WebView's current content.
                if (SpecialUrlManager.getInstance().needsPrepare(currentPageUrl)) {

                    prepareForLoad();
                    tabItem.loadUrl(currentPageUrl);
                } else {
                    hideNewsAndVideo();
                }
            }
        } else if (SpecialUrlManager.getInstance().isHomeUrl(currentPageUrl)) {// 首页 url 则什么也不干
            needLoad = false;
        } else { // 如果tab没有发生切换

            // Same tab: a page hidden behind the home layout is uncovered and reloaded; otherwise
            // nothing changes.
            if (isHomeShown()) {
                hideHomeLayout();
                currentTabItem.loadUrl(currentPageUrl);
            } else
                needLoad = false;
        }

        if (needLoad) {
            // Home URLs get no search bar or location refresh, but the navigation buttons are
            // still updated.
            if (!SpecialUrlManager.getInstance().isHomeUrl(currentPageUrl)) {
                showSearchBar();
                openPage(currentPageTitle, currentPageUrl);
                refreshLocationBar();
            }
            updateNavButtons();
        }
    }

    /**
     * Three cases in order. A non-search pending URL loads into the current tab. A tab with a
     * pending load goes through switchTab. Otherwise the current tab opens either the search site
     * or about:home.
     */
    public void loadStartPage() {
        Tab currentFrame = getCurrentTab();
        if (!TextUtils.isEmpty(getPendingUrl()) && !UrlUtils.isSearchQuery(getPendingUrl())) {
            // url mode
            if (!SpecialUrlManager.getInstance().isHomeUrl(getPendingUrl())) {
                hideHomeLayout();
                showSearchBar();
            }
            currentTabItem = currentFrame.getTabItem();
            tabHolder.setView(currentTabItem);
            currentTabItem.loadUrl(getPendingUrl());
        } else if (currentFrame.hasPendingLoad()) {
            // Passes false so switchTab does not touch currentTabItem, which may not be set yet on
            // startup.
            switchTab(false);
            updateTabCount();
        } else {
            currentTabItem = currentFrame.getTabItem();
            tabHolder.setView(currentTabItem);

            // The search site opens only when the switch_control_commend preference is on (true
            // when unset) and the channel is a search channel; otherwise about:home loads.
            if (PrefsManager.getInstance(context).getPreferences().getBoolean("switch_control_commend", true) && ChannelManager.getInstance(context).isSearchChannel()){
                hideHomeLayout();
                currentTabItem.loadUrl("https://www.google.com");
            } else {
                currentTabItem.loadUrl("about:home");
            }

        }
    }

    public void clearCache(boolean isClear) {
        if (currentTabItem != null)
            currentTabItem.clearCache(isClear);
    }

    protected void pauseTab() {
        if (currentTabItem != null) {
            // API 11 and later call onPause directly. Older levels look the method up by
            // reflection and only log a failure.
            if (Build.VERSION.SDK_INT >= 11) {
                currentTabItem.onPause();
            } else {
                try {
                    Method onPause = currentTabItem.getClass().getMethod("onPause");
                    onPause.invoke(currentTabItem, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void resumeTab() {

        if (currentTabItem != null) {

            // Invoked through reflection with any failure ignored, so resume does nothing when the
            // method cannot be found or invoked.
            try {
                currentTabItem.getClass().getMethod("onResume") // WebView 的 resume
                        .invoke(currentTabItem, (Object[]) null);
            } catch (Exception e) {

            }

        }
    }

    public void setSavePassword(boolean isSave) {
        if (currentTabItem != null)
            currentTabItem.getSettings().setSavePassword(isSave);
    }

    public void setSaveFormData(boolean isSave) {
        if (currentTabItem != null)
            currentTabItem.getSettings().setSaveFormData(isSave);
    }

    /**
     * These accessors return false or null while no tab is shown.
     */
    public boolean canGoBackward() {
        if (currentTabItem != null)
            return currentTabItem.canGoBackward();

        return false;
    }

    public boolean canGoForward() {

        if (currentTabItem != null) return currentTabItem.canGoForward();

        return false;
    }

    @Override
    public void goBack() {
        if (currentTabItem != null)
            currentTabItem.goBack();
    }

    public void goForward() {
        if (currentTabItem != null)
            currentTabItem.goForward();
    }

    public String getPageTitle() {
        return currentTabItem != null ? currentTabItem.getTitle() : null;
    }

    public String getPageUrl() {
        return currentTabItem != null ? currentTabItem.getUrl() : null;
    }

    public void reloadCurrentTab() {
        if (currentTabItem != null)
            currentTabItem.reload();
    }

    public void stopTabLoading() {
        if (currentTabItem != null)
            currentTabItem.stopLoading();
    }

}
