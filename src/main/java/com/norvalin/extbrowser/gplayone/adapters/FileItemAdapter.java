/*
 * Lists SiteEntry records whose titles are file paths, reading each file's name, size and
 * modification date from disk every time a row is bound. The icon is chosen once from the FileType
 * given to the constructor. Selection lives on the entries themselves as ChooseState values, so
 * selectAll and clearSelection change the list passed in and then redraw; editMode only decides
 * whether the mark is drawn. refresh prunes entries whose file no longer exists.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.ChooseState;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.ui.FileType;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.ViewFinder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of one file category: type icon, file name, size and date. In edit mode each row shows its
 * select mark (file_choose selected, file_check not). Each entry's title holds the file path.
 */
public class FileItemAdapter extends BaseAdapter {
    /**
     * The user's locale short date format, taken from the context once.
     */
    private final java.text.DateFormat dateFormat;
    private LayoutInflater inflater;
    private List<SiteEntry> files;
    private int iconResId;
    private boolean editMode = false;
    private Handler handler;

    public FileItemAdapter(Context context, List<SiteEntry> files, FileType type) {
        this.dateFormat = DateFormat.getDateFormat(context);
        this.files = files;
        this.inflater = LayoutInflater.from(context);
        // Any type not matched below, null included, falls back to the unknown icon.
        if (type == FileType.Apk) {
            iconResId = R.drawable.icon_apk;
        } else if (type == FileType.Music) {
            iconResId = R.drawable.icon_audio;
        } else if (type == FileType.Picture) {
            iconResId = R.drawable.icon_image;
        } else if (type == FileType.Video) {
            iconResId = R.drawable.icon_video;
        } else if (type == FileType.Doc) {
            iconResId = R.drawable.icon_txt;
        } else {
            iconResId = R.drawable.icon_unknown;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and clears every selection.
     */
    public void exitEditMode() {
        editMode = false;
        // clearSelection also calls notifyDataSetChanged, so the rows redraw with the mark hidden.
        clearSelection();
    }

    /**
     * Marks every entry in the backing list, including rows not on screen; an empty list only
     * redraws.
     */
    public void selectAll() {
        for (SiteEntry entry : files) {
            entry.setState(ChooseState.CHOOSED.getValue());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (SiteEntry entry : files) {
            entry.setState(ChooseState.NOTCHOOSE.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the entries whose file is gone, then redraws.
     */
    public void refresh() {
        // Removing through the iterator avoids ConcurrentModificationException; this shrinks the
        // very list given to the constructor, so that list must support remove.
        Iterator<SiteEntry> it = files.iterator();
        while (it.hasNext()) {
            if (!new File(it.next().getTitle()).exists()) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions shift after refresh removes entries, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot false keeps the parent's layout params without adding the row yet;
            // recycled rows skip inflation.
            convertView = inflater.inflate(R.layout.item_file, parent, false);
        }
        ImageView iconView = ViewFinder.find(convertView, R.id.file_item_icon);
        TextView nameView = ViewFinder.find(convertView, R.id.file_item_name);
        TextView infoView = ViewFinder.find(convertView, R.id.file_item_info);
        ImageView checkView = ViewFinder.find(convertView, R.id.file_item_check);

        SiteEntry entry = files.get(position);
        // For a missing file, length and lastModified are 0, so the row shows a zero size and the
        // epoch date instead of failing.
        File file = new File(entry.getTitle());
        iconView.setImageResource(iconResId);
        nameView.setText(file.getName());
        infoView.setText(CommonUtils.formatSize(file.length()) + "  "
                + dateFormat.format(file.lastModified()));
        if (editMode) {
            checkView.setVisibility(View.VISIBLE);
            // Any state other than CHOOSED, unset included, shows the unchecked file_check mark.
            checkView.setImageResource(entry.getState() == ChooseState.CHOOSED.getValue()
                    ? R.drawable.file_choose : R.drawable.file_check);
        } else {
            // Set on every non-edit bind so a recycled row last shown in edit mode loses its mark.
            checkView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
