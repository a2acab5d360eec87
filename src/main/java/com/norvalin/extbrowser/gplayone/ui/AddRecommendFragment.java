/*
 * Shows the recommended apps that can be put on the home grid. onCreateView builds the list and
 * its adapter, then asks the server for the list and sends the saved etag with the request.
 * RecommendResponseCallback stores any new rows and calls loadLocalData, which fills the adapter
 * from the local table. Taps go through AddListItemClickListener to the FragmentHandler that is
 * created with the fragment, and the adapter gets the same handler. onAttach has to run first,
 * because the activity it stores is used for the adapter, the preferences and the request.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.AddRecommendFragmentAdapter;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationData;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddRecommendFragment extends Fragment {

    private ListView listView;
    View rootView;
    AddRecommendFragmentAdapter adapter;
    SharedPreferences.Editor prefEditor;
    /**
     * Created along with the instance, so it already exists when setupList hands it to the
     * adapter.
     */
    Handler handler = new FragmentHandler(this);
    /**
     * Holds the last parsed server response, which RecommendResponseCallback sets.
     */
    AddApplicationData data;
    private AddApplicationFragmentActivity activity;

    public AddRecommendFragment() {
    }

    /**
     * Reloads every row of the local table into the adapter. A non-empty table hides the warning
     * layout. An empty or null result shows the warning and leaves the adapter's current rows
     * untouched.
     */
    final void loadLocalData() {
        List<AddApplicationTable> queried = AddApplicationTable.queryForAll();
        List<AddApplicationTable> tables = new ArrayList<AddApplicationTable>();

        if (queried != null && queried.size() > 0) {
            tables.addAll(queried);
        }
        if (tables != null && tables.size() > 0) {
            rootView.findViewById(R.id.warning_info_layout).setVisibility(View.GONE);
            adapter.setApplications(tables);
        } else {
            rootView.findViewById(R.id.warning_info_layout).setVisibility(View.VISIBLE);
        }
    }

    private void requestData() {
        rootView.findViewById(R.id.loading_animation).setVisibility(View.VISIBLE);
        // The view's drawable has to be an AnimationDrawable. The callback stops it again on
        // success or on error.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) rootView.findViewById(R.id.loading_animation)).getDrawable();
        drawable.start();

        Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
        // With no saved etag, the parameter is null.
        params.put("etag", PrefsManager.getInstance(activity).getPreferences().getString("recommend_native_data_etag", null));

        RequestManager.getInstance(activity).getRequest(activity, ApiUrls.addListUrl, params, new RecommendResponseCallback(this));
    }

    private void setupList() {
        listView = (ListView) rootView.findViewById(R.id.applications);
        adapter = new AddRecommendFragmentAdapter(activity);
        adapter.setHandler(handler);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AddListItemClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is any other activity.
        this.activity = (AddApplicationFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_add_recommend, null);
        prefEditor = PrefsManager.getInstance(activity).getEditor();
        // setupList goes first so the adapter exists before the response callback can call
        // loadLocalData.
        setupList();
        requestData();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name for TCAgent page tracking.
        TCAgent.onPageEnd(activity, "AddFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(activity, "AddFragment");
    }
}
