/*
 * Lists the history rows in one ListView, and the fragment handles every click itself: row taps
 * through onItemClick, and the edit, delete and clear buttons through onClick, which tells them
 * apart by view id. loadHistory is the single way back to the normal state; it refills the list,
 * leaves edit mode and switches between the list and the empty view. It runs after each delete or
 * clear, so the screen matches the provider.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.FavoriteListAdapter;
import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.providers.HistoryStore;
import com.norvalin.extbrowser.gplayone.util.BookmarkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The history page: visited pages from the history provider, newest first. A tap opens one in the
 * browser. In edit mode each row has a star; "Delete" removes the starred rows, "Clear" all rows.
 */
public class HistoryFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared with the adapter, so it is refilled in place and never replaced.
     */
    private final List<BookmarkItem> items = new ArrayList<BookmarkItem>();
    private FavoriteListAdapter adapter;
    private ListView listView;
    private View emptyView;
    private TextView editButton;
    private View deleteButton;
    private boolean editMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_acitivity, container, false);
        listView = (ListView) rootView.findViewById(R.id.history_list);
        emptyView = rootView.findViewById(R.id.history_empty);
        editButton = (TextView) rootView.findViewById(R.id.history_edit);
        deleteButton = rootView.findViewById(R.id.history_delete);
        adapter = new FavoriteListAdapter(getActivity(), items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        rootView.findViewById(R.id.history_clear).setOnClickListener(this);
        // Must run after the adapter and buttons exist, since loadHistory touches all of them.
        loadHistory();
        return rootView;
    }

    /**
     * Reloads the rows and leaves edit mode.
     */
    void loadHistory() {
        items.clear();
        items.addAll(HistoryStore.getHistory(getActivity().getContentResolver()));
        editMode = false;
        adapter.setEditMode(false);
        editButton.setText(R.string.edit);
        deleteButton.setVisibility(View.GONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history_edit) {
            if (editMode) {
                // Pressing the button again leaves edit mode by reloading from the store, which
                // also rebuilds every row.
                loadHistory();
            } else {
                editMode = true;
                adapter.setEditMode(true);
                editButton.setText(R.string.done);
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.history_delete) {
            // One provider delete per starred row, matched by its URL; the list is reloaded once,
            // after all of them.
            for (BookmarkItem item : items) {
                if (item.isChecked()) {
                    HistoryStore.deleteHistoryByUrl(getActivity().getContentResolver(), item.getUrl());
                }
            }
            loadHistory();
        } else {
            // Any other clicked view, here the clear button, empties the whole history.
            HistoryStore.clearHistory(getActivity().getContentResolver());
            loadHistory();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a row tap does nothing here.
        if (!editMode) {
            BookmarkItem item = items.get(position);
            BookmarkHelper.open(getActivity(), item.getTitle(), item.getUrl());
            // The host activity is finished once the page is handed to the browser.
            getActivity().finish();
        }
    }
}
