/*
 * Lists download tasks and keeps the list in step with download broadcasts. bindViews creates the
 * adapter and tells the host activity whether there are any tasks. bindListeners wires item and
 * footer clicks, then registers a receiver for five download actions and turns DownloadManager
 * broadcasting on. onDestroy reverses both. Showing the footer panel selects all tasks, and hiding
 * it cancels the selection. refreshAll recomputes the has-items state and leaves edit mode.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.DownloadListAdapter;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;

public class DownloadFragment extends BaseListFragment {
    /**
     * Package-visible so DownloadHandler can refresh it. It stays null until bindViews runs.
     */
    DownloadListAdapter adapter;
    private LinearLayout footerLayout;
    private ListView listView;
    /**
     * These values match the message codes DownloadHandler switches on: 2 is a finished download,
     * and the rest only refresh the list.
     */
    private final int msgStart = 0;
    private final int msgUpdate = 1;
    private final int msgComplete = 2;
    private final int msgFailed = 3;
    private final int msgChanged = 4;
    private DownloadEventReceiver receiver;
    private FileOrDownloadActivity activity;
    /**
     * Tracks whether the footer is visible, since setPanelVisible is the only place it changes.
     */
    private boolean panelShown = false;

    public DownloadFragment() {
        // The handler is created in the constructor, so it exists before bindListeners registers
        // the receiver.
        handler = new DownloadHandler(this);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvalin.extbrowser.gplayone.download.start");
        filter.addAction("com.norvalin.extbrowser.gplayone.download.update");
        filter.addAction("com.norvalin.extbrowser.gplayone.download.success");
        filter.addAction("com.norvalin.extbrowser.gplayone.download.failed");
        filter.addAction("com.norvalin.extbrowser.gplayone.notifydatasetchanged");
        receiver = new DownloadEventReceiver(this);
        // Registered in bindListeners and unregistered in onDestroy. DownloadManager broadcasting
        // is turned on and off along with it.
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, a receiver for app broadcasts must declare whether it is exported.
            // NOT_EXPORTED limits it to broadcasts from this app.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        DownloadManager.getInstance(context).setBroadcastEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_download);
        adapter = new DownloadListAdapter(activity, this);
        listView.setAdapter(adapter);
        // The host's has-items state is set from the task count at the time the view is bound.
        if (adapter.getTaskCount() > 0) {
            activity.setHasItems(true);
        } else {
            activity.setHasItems(false);
        }
        footerLayout = (LinearLayout) rootView.findViewById(R.id.ll_footer);
    }

    public void setPanelVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(View.VISIBLE);
            panelShown = true;
        } else {
            footerLayout.setVisibility(View.GONE);
            panelShown = false;
        }
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        footerLayout.setOnClickListener(new ClearClickListener(this));
        registerReceivers();
    }

    public void reloadList() {
        // Only switches the adapter into edit mode. Nothing is fetched here.
        adapter.enterEditMode();
    }

    public void hidePanel() {
        setPanelVisible(false);
        adapter.cancelSelection();
    }

    public void showPanel() {
        setPanelVisible(true);
        adapter.selectAll();
    }

    /**
     * Unlike hidePanel, this hides the footer without cancelling the adapter's selection. Leaving
     * edit mode happens through exitEditMode instead.
     */
    public void refreshAll() {
        if (adapter.getTaskCount() <= 0) {
            activity.setHasItems(false);
        } else {
            activity.setHasItems(true);
        }
        adapter.exitEditMode();
        setPanelVisible(false);
    }

    public boolean hasItems() {
        return adapter.getTaskCount() > 0;
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that bindViews can build the adapter and set the has-items state.
        this.activity = (FileOrDownloadActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which the lifecycle runs before any view is created.
        layoutId = R.layout.fragment_download;
    }

    @Override
    public void onDestroy() {
        // Broadcasting is turned off before the receiver goes away. unregisterReceiver needs the
        // receiver registered by bindListeners, because Android throws IllegalArgumentException
        // for a receiver that was never registered.
        DownloadManager.getInstance(context).setBroadcastEnabled(false);
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Created in the constructor, so it exists before any broadcast can arrive.
     */
    Handler handler;
}
