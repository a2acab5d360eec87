/*
 * Lists bookmarks and folders in item_bookmark_fragment_list rows, each with a title, a URL
 * subtitle, a folder or file icon and, in edit mode, a check icon. setBookMarks replaces the
 * adapter's own copy of the entries. getView binds through a BookMarkViewHolder cached in each
 * row's tag. Every bind attaches a new BookMarkClickListener to the check icon, carrying this
 * adapter, the entry, the holder and the position. The activity reference and checkedCount are
 * package-visible fields.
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
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.ui.BookMarkOrHistroyActivity;

import java.util.ArrayList;
import java.util.List;

public class BookMarkFragmentAdapter extends BaseAdapter {
    BookMarkOrHistroyActivity activity;
	private Boolean editable = false;
    int checkedCount = 0;
	private List<BookMarkTable> bookMarks;
    Context context;

    public BookMarkFragmentAdapter(Context context){
    	this.context = context;
    	this.bookMarks = new ArrayList<BookMarkTable>();
    }
    
    public void setActivity(BookMarkOrHistroyActivity activity){
    	this.activity = activity;
    }
 
    /**
     * Copies the entries, sets edit mode, resets checkedCount to 0 and, only if setActivity was
     * called first, clears the activity's fragment flags before redrawing.
     */
    public void setBookMarks(List<BookMarkTable> bookMarks,boolean editable){
    	this.bookMarks.clear();
    	this.bookMarks.addAll(bookMarks);
    	this.editable = editable;
        this.checkedCount = 0;
        if (this.activity != null)this.activity.setButtonsEnabled(false,false);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookMarkViewHolder holder = null;
        // The holder is created only with a new view and stored as its tag, so the four
        // findViewById lookups run once per inflated row; a recycled view gives back its holder
        // through getTag.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false applies the parent's layout parameters to
            // the row root without adding the row to the list.
            convertView = inflater.inflate(R.layout.item_bookmark_fragment_list, parent, false);
            holder = new BookMarkViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvBookmarkName);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tvBookmarkWeb);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivBookmarkIcon);
            holder.checkView = (ImageView) convertView.findViewById(R.id.ivBookmarkCheck);
            convertView.setTag(holder);
        }else{
        	holder = (BookMarkViewHolder) convertView.getTag();
        }
        BookMarkTable bookMark = bookMarks.get(position);
        // A null entry returns the view without binding anything.
        if (bookMark == null){
            return convertView;
        }
        holder.subtitleView.setText(bookMark.Url);
        // An empty or null Url hides the subtitle; the title is set in both branches.
        if(TextUtils.isEmpty(bookMark.Url)){
        	holder.subtitleView.setVisibility(View.GONE);
        	holder.titleView.setText(bookMark.Title);
        }else{
        	holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(bookMark.Url);
        	holder.titleView.setText(bookMark.Title);
        }
        // In edit mode the check icon is visible on every row, and outside edit mode it is hidden
        // on all rows. isChecked plays no part here and only picks the selected or unselected
        // drawable below.
        if (this.editable){
        	holder.checkView.setVisibility(View.VISIBLE);
        }else{
        	holder.checkView.setVisibility(View.GONE);
        }
        if (bookMark.IsDir){
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_collect_folder_icon));
        }else{
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_collect_file_icon));
        }
        if (!bookMark.isChecked){
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.shoucang_unselect_icon));
        }else {
            holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.shoucang_select_icon));
        }
        // A fresh listener per bind keeps a recycled row's check icon tied to the entry and
        // position it now shows.
        holder.checkView.setOnClickListener(new BookMarkClickListener(this,bookMark,holder,position));
        return convertView;
    }
}
