/*
 * Keeps the browser's ordered tab list, the current tab and its cached index, and leaves the
 * on-screen work to subclasses through the abstract hooks. tabs and tabGroups are never assigned
 * here, so a subclass must set them before any tab method runs; closeAllTabs and releaseTabGroups
 * set them to null again. Each Tab is built with this cast to MainActivity. saveTabs stores the
 * tabs as JSON entries of the form "url|title|index" through AppConfig, and restoreTabs rebuilds
 * tabs from such entries.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.TabController.Tab;
import com.norvalin.extbrowser.gplayone.TabController.TabGroup;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseTabActivity extends FragmentActivity {
    /**
     * Cached index of currentTab, and -1 before any tab exists. saveTabs reads this field rather
     * than recomputing it, so every method that changes tabs or currentTab resets it.
     */
    private int currentTabIndex;
    private boolean incognito;
    private String pendingUrl;
    private boolean loading;
    /**
     * Only isTabLimitReached reads this. createTab and addTab add tabs without checking it, so
     * callers must check first.
     */
    private final int maxTabs = 8;
    private Tab currentTab;

    protected List<TabGroup> tabGroups;
    protected List<Tab> tabs;
    protected boolean closing;

    public BaseTabActivity() {
        currentTabIndex = -1;
        incognito = false;
        pendingUrl = null;
        loading = false;
        closing = false;
    }

    public abstract void updateTabCount();

    public abstract void updateNavButtons();

    public abstract void openPage(String title, String url);

    public abstract boolean isHomeShown();

    public abstract void showHomeLayout();

    public abstract void hideHomeLayout();

    public abstract void showSearchBar();

    public abstract void hideSearchBar();

    public abstract void showNewsPage();

    public abstract void showVideoPage();

    public abstract void hideNewsAndVideo();

    public abstract void refreshLocationBar();

    public List<TabGroup> getTabGroups() {
        return tabGroups;
    }

    public void releaseTabGroups() {
        tabGroups.clear();
        tabGroups = null;
    }

    public Tab createTab() {
        // This cast throws unless the subclass is MainActivity.
        Tab tab = new Tab((MainActivity)BaseTabActivity.this);
        tabs.add(tab);
        currentTab = tab;
        currentTabIndex = tabs.indexOf(tab);
        return tab;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void closeOtherTabs() {
        List list = new ArrayList();
        // Other tabs are destroyed during the loop but removed afterwards with removeAll, so the
        // list is never changed while it is being iterated.
        for(Iterator iterator = tabs.iterator(); iterator.hasNext();) {
            Tab tab = (Tab)iterator.next();
            if(currentTab != tab) {
                list.add(tab);
                tab.destroy();
            }
        }

        tabs.removeAll(list);
        // If currentTab is still in the list, this leaves it as the only tab, at index 0.
        currentTabIndex = tabs.indexOf(currentTab);
        list.clear();
    }

    public void closeAllTabs() {
        Iterator iterator = tabs.iterator();
        while(iterator.hasNext()) {
        	Tab tab = (Tab)iterator.next();
        	tab.destroy();
        }
        tabs.clear();
        // After this call tabs is null, so any later tab method throws NullPointerException until
        // a subclass assigns a new list.
        tabs = null;
    }

    public int getCurrentTabIndex() {
        // This is recomputed from the list, not read from the cached field, and is -1 when there
        // is no current tab.
        return tabs.indexOf(currentTab);
    }

    public boolean isTabLimitReached() {
        return tabs.size() >= maxTabs;
    }

    public boolean canGoBack() {
        return currentTab.getWebView().canGoBack();
    }

    /**
     * With select false the tab is appended and the current selection stays.
     */
    public Tab addTab(Tab tab, boolean select) {
        // For example, with [A, B] and A current, addTab(C, false) gives [A, B, C] with A still
        // current at index 0.
        tabs.add(tab);
        if(select) {
            currentTab = tab;
            currentTabIndex = tabs.indexOf(tab);
        }
        return tab;
    }

    public void setCurrentTab(Tab tab) {
        currentTab = tab;
        currentTabIndex = tabs.indexOf(currentTab);
    }

    public void addTabGroup(TabGroup tabgroup) {
        tabGroups.add(tabgroup);
    }

    // Entries are "url|title|index"; a leading "@" marks the tab that was current
    public void restoreTabs(List<String> list) {
        // The index field is not read back, so tabs are added in list order. An entry starting
        // with "@" is selected. If several entries have it, the last one wins, and if none has it,
        // the previous selection stays.
        if(list != null && list.size() >= 1) {
            Iterator iterator = list.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                String entry = (String)iterator.next();
                // The pipe is escaped because split takes a regex. Every entry needs at least a
                // URL and a title, or fields[1] throws.
                String fields[] = entry.split("\\|");
                String title = fields[1];
                String url;
                if(entry.startsWith("@")) {
                    url = fields[0].substring(1);
                    addTab(new Tab((MainActivity)BaseTabActivity.this, url, title, true), true);
                } else {
                    url = fields[0];
                    addTab(new Tab((MainActivity)BaseTabActivity.this, url, title, true), false);
                }
            } while(true);
        }
    }

    public TabItem getCurrentWebView() {
        TabItem tabitem;
        // Returns null when there is no current tab. canGoBack and goBack have no such check.
        if(currentTab == null)
            tabitem = null;
        else
            tabitem = currentTab.getWebView();
        return tabitem;
    }

    public void saveTabs() {
        List<String> list = new ArrayList<String>();
        int i = 0;
        // Nothing is written when there are no tabs, or when a single tab's URL is rejected by
        // shouldSave. In those cases the previously stored tabs are left as they were.
        if(tabs.size() > 1 || tabs.size() == 1 && SpecialUrlManager.getInstance().shouldSave(BaseTabActivity.this, tabs.get(0).getUrl())) {
            String url;
            for(Iterator iterator = tabs.iterator(); iterator.hasNext();) {
                Tab tab = (Tab)iterator.next();
                url = tab.getUrl();
                String title = tab.getTitle();
                // An empty URL is replaced by the default URL before the title is chosen, so the
                // default title is looked up for that replacement URL.
                if(TextUtils.isEmpty(url))
                    url = SpecialUrlManager.getInstance().getDefaultUrl(BaseTabActivity.this);
                String savedTitle;
                if(TextUtils.isEmpty(title))
                    savedTitle = SpecialUrlManager.getInstance().getDefaultTitle(BaseTabActivity.this, url);
                else
                    savedTitle = title;
                url = (new StringBuilder()).append(url).append("|").append(savedTitle).append("|").append(String.valueOf(i)).toString();
                String entry = url;
                if(i == currentTabIndex)
                    entry = (new StringBuilder()).append("@").append(url).toString();
                list.add(entry);
                i++;
            }

            AppConfig.getInstance(BaseTabActivity.this).saveTabs(JsonParser.getInstance().toJson(list));
        }
    }

    public void commitSession() {
        AppConfig.getInstance(BaseTabActivity.this).commitSession();
    }

    public boolean isIncognito() {
        return incognito;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public boolean isLoading() {
        return loading;
    }

    public void selectTab(int i) {
        setCurrentTab(tabs.get(i));
    }

    public boolean removeTab(Tab tab) {
        int index;
        // The last remaining tab is never removed. Callers treat false as the signal to hide the
        // tab selector.
        if(tabs.size() <= 1)
            return false;
        index = tabs.indexOf(tab);
        if(index < 0 || !tabs.remove(tab))
            return false;
        // A removed tab that is not current is destroyed and the local is set to null, so the next
        // check fails and currentTab stays as it was. A removed current tab is not destroyed here.
        if(currentTab != tab) {
            tab.destroy();
            tab = null;
        }
        // The current tab moves to its left neighbour, or to the new first tab when it was at
        // index 0. For example, removing B at index 1 from [A, B, C] makes A current, and removing
        // A from [A, B] makes B current.
        if(currentTab == tab)
            if(index == 0)
                currentTab = tabs.get(index);
            else
                currentTab = tabs.get(index - 1);
        currentTabIndex = tabs.indexOf(currentTab);

        return true;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    public void goBack() {
        currentTab.getWebView().goBack();
    }

    public void setIncognito(boolean flag) {
        incognito = flag;
    }

    public void setLoading(boolean flag) {
        loading = flag;
    }
}
