/*
 * Lists search suggestions as rows of title and URL, reusing an inflated row when one is passed in
 * and looking up its child views on every bind. A suggestion with no URL shows a search icon and
 * no subtitle, while the others show a recommend icon. A click on the row goes to a
 * UrlClickListener for that item.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.SuggestionItem;
import com.norvalin.extbrowser.gplayone.widget.MyRelativeLayout;

import java.util.List;

public class TitleSubtitleAdapter extends BaseAdapter {

    private Context context;
    private List<SuggestionItem> items;

    public TitleSubtitleAdapter(Context context, List<SuggestionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only the row is reused; findViewById runs on every call since no holder is kept.
        if(row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.item_with_title_subtitle, parent, false);
        }

        // The item is fetched on each call and a new click listener for it is set below, so a
        // recycled row acts on the item it now shows.
        SuggestionItem item = items.get(position);

        TextView title = (TextView) row.findViewById(R.id.url_item_title);
        TextView subtitle = (TextView) row.findViewById(R.id.url_item_subtitle);
        ImageView icon = (ImageView) row.findViewById(R.id.url_item_left);
        ImageView right = (ImageView) row.findViewById(R.id.url_item_right);
        MyRelativeLayout myRelativeLayout = (MyRelativeLayout) row.findViewById(R.id.rv_history_recommend);
        title.setText(item.getTitle());
        subtitle.setText(item.getUrl());

        // 如果item里的url为空，代表传过来的数据是提示信息，因此隐藏副标题并显示搜索图标
        if(TextUtils.isEmpty(item.getUrl())){
            subtitle.setVisibility(View.GONE);
            icon.setImageResource(R.mipmap.item_search);
        }else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(item.getUrl());
            icon.setImageResource(R.mipmap.recommend);
        }

        // delegate the click event
        myRelativeLayout.setOnClickListener(new UrlClickListener(this, item));

        return row;
    }
}
