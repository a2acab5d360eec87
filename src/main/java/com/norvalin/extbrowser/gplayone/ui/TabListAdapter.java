package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.Tab;
import com.norvalin.extbrowser.gplayone.adapters.BaseListAdapter;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.util.ViewFinder;

/**
 * Shows the activity's tabs in the tab selector, numbered from 1, with the current tab
 * highlighted. selectedIndex is read again from getCurrentTabIndex on every notifyDataSetChanged.
 * refresh rebuilds the rows from getTabs. Each close button carries its Tab as a tag for
 * TabCloseClickListener.
 */
public class TabListAdapter extends BaseListAdapter<Tab> {

    int selectedIndex;
    final TabSelector tabSelector;

    public TabListAdapter(TabSelector tabselector) {
        super(tabselector.mainActivity.getTabs());
        selectedIndex = -1;
        tabSelector = tabselector;
        selectedIndex = tabselector.mainActivity.getCurrentTabIndex();
    }

    public void refresh() {
        clear();
        addAll(tabSelector.mainActivity.getTabs());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row view is reused, so every field below is set again for the new position.
        if(view == null)
            view = tabSelector.inflater.inflate(R.layout.select_tab_list_item, null);
        Tab tab = getItem(i);
        TextView textview = ViewFinder.find(view, R.id.tab_item_title);
        ImageView imageview = ViewFinder.find(view, R.id.tab_item_icon);
        ImageView closeView = ViewFinder.find(view, R.id.tab_item_close);
        LinearLayout layout = ViewFinder.find(view, R.id.tab_item_layout);
        // Only the row whose position equals the current tab's index gets the current drawables,
        // and every other row is reset to the normal ones.
        if(selectedIndex == i) {
            imageview.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_icon_current));
            closeView.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_close_current));
            layout.setBackgroundDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_bg_current));
        } else {
            imageview.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_icon_normal));
            closeView.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_close_normal));
            layout.setBackgroundDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable.tab_item_bg_normal));
        }
        String title;
        if(TextUtils.isEmpty(tab.getUrl()) || SpecialUrlManager.getInstance().isSpecialUrl(tab.getUrl())) {
            title = tabSelector.mainActivity.getResources().getString(R.string.home_tab_title);
        } else if(tab.getUrl().contains("https://www.google.com"))
            title = "Google";
        else
            title = tab.getTitle();
        textview.setText((new StringBuilder()).append(i + 1).append(".").append(title).toString());
        closeView.setTag(tab);
        // A new listener is set on every bind, and the tag gives it the tab that now fills this
        // row.
        closeView.setOnClickListener(new TabCloseClickListener(this));
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Updated before the base class notifies, so the following getView calls use the new
        // current index.
        selectedIndex = tabSelector.mainActivity.getCurrentTabIndex();
        super.notifyDataSetChanged();
    }
}
