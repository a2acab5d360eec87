/*
 * Lists the stored bookmarks that are not yet on the home grid, so the user can pick ones to add.
 * onAttach keeps the host activity, and onCreateView inflates the layout, finds the header and
 * list views, then loads the bookmarks. These steps must run in that order, because loadApps uses
 * the activity and both views. The adapter gets this fragment's handler, so row actions reach
 * ApplicationListHandler as messages 100 or 101, with the row position in arg1.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.ApplicationListAdapter;
import com.norvalin.extbrowser.gplayone.data.Bookmark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApplicationListFragment extends Fragment {

    private LinearLayout headerLayout;
    private ListView listView;
    private View rootView;
    private List<Bookmark> apps;
    Handler handler;
    ApplicationListAdapter adapter;
    /**
     * Set in onAttach. A host that is not an AddApplicationFragmentActivity throws
     * ClassCastException there.
     */
    private AddApplicationFragmentActivity activity;

    public ApplicationListFragment() {
        // Built in the constructor, so the handler exists before any adapter is created in
        // loadApps.
        handler = new ApplicationListHandler(ApplicationListFragment.this);
    }

    private void loadApps() {
        apps = Bookmark.queryAll();
        // Added entries are gathered first and removed after the loop, because removing them
        // through the list while iterating it would throw ConcurrentModificationException.
        ArrayList<Bookmark> added = new ArrayList<Bookmark>();
        if(apps != null && apps.size() > 0) {
            // Leave out entries that were already added
            for(Iterator iterator = apps.iterator(); iterator.hasNext();) {
            	Bookmark app = (Bookmark)iterator.next();
                if(app != null && app.added)
                    added.add(app);
            }

            if(added != null && added.size() > 0)
                apps.removeAll(added);
            // If every bookmark is already added, nothing is shown: the header and list keep their
            // layout visibility and no adapter is set.
            if(apps != null && apps.size() > 0) {
                headerLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter = new ApplicationListAdapter(activity, apps);
                adapter.setHandler(handler);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AppItemClickListener(this));
            }
        }
    }

    private void findViews() {
        headerLayout = (LinearLayout)rootView.findViewById(R.id.app_bookmark_header);
        listView = (ListView)rootView.findViewById(R.id.bookmark_listview);
    }

    @Override
    public void onAttach(Activity host) {
        activity = (AddApplicationFragmentActivity)host;
        super.onAttach(host);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.add_application_from_bookmark, null);
        findViews();
        loadApps();
        return rootView;
    }
}
