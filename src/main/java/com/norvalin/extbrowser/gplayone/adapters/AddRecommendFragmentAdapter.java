/*
 * Builds item_add_recommend_list rows from AddApplicationTable entries, each with a name, an icon
 * loaded by URL and an action icon that shows whether the entry is already added. setApplications
 * replaces the contents of the adapter's own list and redraws. getView reads entries by position
 * from that list. It gives each action icon a new AddItemClickListener built from this adapter,
 * the entry and its position. setHandler only stores a Handler in a package-visible field.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.utils.ImageOptionsFactory;
import com.norvalin.extbrowser.gplayone.util.ViewFinder;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddRecommendFragmentAdapter extends BaseAdapter {
	Handler handler;
	private Context context;
    private LayoutInflater inflater;
    private List<AddApplicationTable> applications;

    public AddRecommendFragmentAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.applications = new ArrayList<AddApplicationTable>();
    }
    public void setHandler(Handler handler){
    	this.handler = handler;
    }
    public void setApplications(List<AddApplicationTable> applications){
        // Clears and refills the list made in the constructor instead of keeping the caller's
        // list, so later changes to the argument reach the adapter only through another call; a
        // null argument throws NullPointerException from addAll.
        this.applications.clear();
        this.applications.addAll(applications);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return applications.size();
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_add_recommend_list, null);
        }
        ImageView ivIcon = (ImageView) ViewFinder.find(convertView,R.id.ivRecommendIcon);
        TextView tvTitle = (TextView) ViewFinder.find(convertView,R.id.tvRecommendTitle);
        ImageView ivAction = (ImageView) ViewFinder.find(convertView,R.id.ivAction);
        AddApplicationTable application = this.applications.get(position);

        tvTitle.setText(application.Name);
        // The icon is requested only for a non-empty DisplayUrl, with options from a fresh builder
        // on each bind.
        if (!TextUtils.isEmpty(application.DisplayUrl)){
        	ImageLoader.getInstance().displayImage(application.DisplayUrl, ivIcon,ImageOptionsFactory.builder()
                    .build());
        }
       
        // isAdded picks the grey bookmark icon; otherwise the unselected one is shown.
        if (application.isAdded){
        	ivAction.setImageResource(R.drawable.bookmark_huise_icon);
        }else{
        	ivAction.setImageResource(R.drawable.bookmark_not_selected_icon);
        }
        // A new listener on every bind keeps a recycled row's action icon tied to the entry and
        // position it now shows.
        ivAction.setOnClickListener(new AddItemClickListener(this,application,position));
        return convertView;
    }

}
