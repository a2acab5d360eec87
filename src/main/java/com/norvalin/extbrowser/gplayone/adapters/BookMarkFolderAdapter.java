/*
 * Shows bookmark folders as item_bookmark_view_pager_list rows, each with a title, a check mask
 * for checked entries and a type icon indented by the folder's Index. setBookMarks keeps the
 * caller's list itself, so the adapter and caller share it, and then redraws. getView works out
 * the indent from the list size and rebuilds the icon's RelativeLayout parameters on each bind.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFolderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BookMarkTable> bookMarks;
    public BookMarkFolderAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.bookMarks = new ArrayList<BookMarkTable>();
    }
    public void setBookMarks(List<BookMarkTable> bookMarks){
        // The list is assigned, not copied; passing null makes the next getCount throw
        // NullPointerException.
        this.bookMarks = bookMarks;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return bookMarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookMarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_bookmark_view_pager_list, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvBookmarkTitle);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivBookmarkMask);
        ImageView ivType = (ImageView) convertView.findViewById(R.id.ivBookmarkType);
        BookMarkTable table = bookMarks.get(position);

        // A null entry returns the view without binding anything.
        if (table == null){
            return convertView;
        }
        // Indent the icon by the folder's index; the step shrinks as the list grows
        final int total = bookMarks.size();
        int sep = 0;
        // Example: 15 entries fall in the second band, so a folder with Index 2 gets 50 + 2 * 60 =
        // 170 pixels of left margin; 41 or more entries use a step of 3.
        if (total <=10){
            sep = 50 + table.Index * 90;
        }else if (total <= 20){
            sep = 50+table.Index*60;
        }else if (total <=30){
            sep = 50 + table.Index * 30;
        }else if (total <= 40){
            sep = 50 + table.Index * 15;
        }else{
            sep = 50 + table.Index * 3;
        }

        // New params on every bind make the left margin match this row's Index; setMargins takes
        // pixels, and getDimension's float is truncated to int for top and bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(sep,(int)context.getResources().getDimension(R.dimen.global_spacing_middle),
                0, (int)context.getResources().getDimension(R.dimen.global_spacing_middle));
        ivType.setLayoutParams(params);


        tvTitle.setText(table.Title);
        if (table.isChecked){
            ivCheck.setVisibility(View.VISIBLE);
        }else{
            ivCheck.setVisibility(View.GONE);
        }
        return convertView;
    }
}
