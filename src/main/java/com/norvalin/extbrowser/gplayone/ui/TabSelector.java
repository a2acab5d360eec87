/*
 * Tab switcher panel laid over MainActivity. It inflates the tabs layout and lists tabs through a
 * TabListAdapter wrapped in a SwipeListAdapter with a TabDismissCallback; the user can add a tab
 * or ask to close the others. show and hide toggle this view together with MainActivity's fl_tabs
 * container. Item taps, dismissals and the dialog buttons are handled by separate listener classes
 * that each receive this view.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.SwipeListAdapter;

public class TabSelector extends LinearLayout implements View.OnClickListener {

    ListView tabListView; // 列表view
    TabListAdapter tabDataSource; // 列表数据适配器

    private SwipeListAdapter tabAdapter;

    LayoutInflater inflater;
    MainActivity mainActivity;


    public TabSelector(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    /**
     * 初始化view
     * @param context
     */
    private void initView(Context context) {
        // The cast means this view can only be created with a MainActivity as its context.
        mainActivity = (MainActivity) context;
        inflate(mainActivity, R.layout.activity_tabs, this);
        findListView();
        bindEvents();
    }

    /**
     * 找到listview
     */
    private void findListView() {
        tabListView = (ListView) findViewById(R.id.tabs_list);
    }

    private void bindEvents() {
        tabListView.setOnItemClickListener(new TabListItemClickListener(this));
        this.findViewById(R.id.tabs_add).setOnClickListener(this);
        this.findViewById(R.id.tabs_close).setOnClickListener(this);
    }

    public void refreshTabList() {

        // The first call builds the adapter chain and attaches it to the list. Later calls reset
        // the list height to wrap content and refresh the existing data source, so adapters are
        // created only once.
        if (tabDataSource == null) {
            tabDataSource = new TabListAdapter(this);
            tabAdapter = new SwipeListAdapter(tabDataSource, new TabDismissCallback(this));
            tabAdapter.attachTo(tabListView);
            tabListView.setAdapter(tabAdapter);
        } else {
            ViewGroup.LayoutParams params = tabListView.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            tabListView.setLayoutParams(params);
            tabDataSource.refresh();
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * 显示tab界面
     */
    public void show(){
        // Data is refreshed before the panel becomes visible, and fl_tabs is shown with it.
        refreshTabList();
        this.setVisibility(View.VISIBLE);
        mainActivity.findViewById(R.id.fl_tabs).setVisibility(View.VISIBLE);
    }

    /**
     * Both this view and the fl_tabs container in MainActivity are hidden. show must keep the two
     * in step.
     */
    public void hide() {
        this.setVisibility(View.GONE);
        mainActivity.findViewById(R.id.fl_tabs).setVisibility(View.GONE);
    }

    protected void showCloseConfirm() {
        // The positive button goes to CloseOtherTabsClickListener and the negative one to
        // DismissDialogListener, each built around this view.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(getResources().getString(R.string.act_close_other_msg));
        builder.setTitle(getResources().getString(R.string.act_incognito_title));
        builder.setPositiveButton(getResources().getString(R.string.menu_close_tab), new CloseOtherTabsClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.close_dialog), new DismissDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tabs_close:
                showCloseConfirm();

                break;


            case R.id.tabs_add:
                // At the tab limit only a toast appears and the panel stays open.
                if(mainActivity.isTabLimitReached()){
                    Toast.makeText(mainActivity, mainActivity.getResources().getText(R.string.no_tad_add), Toast.LENGTH_SHORT).show();
                }else{
                    // Otherwise the bottom panel is closed first, then a tab is created,
                    // switchTab(false) runs, the tab count and main page are updated, and the
                    // panel hides.
                    if(mainActivity.isBottomPanelVisible()){
                        mainActivity.hideBottomPanel();
                    }
                    mainActivity.createTab();
                    mainActivity.switchTab(false);
                    mainActivity.updateTabCount();
                    mainActivity.resetMainPageToFirst();
                    hide();
                }

                break;

            default:
                break;
        }
    }

}
