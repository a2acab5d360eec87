/*
 * Base for a sectioned download list that mixes title rows from the downloading_titles array with
 * downloading tasks and finished tasks. Each kind of row is drawn by an abstract method a subclass
 * supplies. The constructor takes the task list from DownloadManager and the finished items from
 * DownloadDao, using an empty list when the latter is null. getSection turns a flat position into
 * a row type and an index within its section. getCount, getItem, getItemViewType and getView all
 * rely on it, so they follow the show flags and list sizes at call time.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.download.DownloadDao;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloadBaseAdapter extends BaseAdapter {

    /**
     * Must equal the number of type constants below, since getItemViewType returns them and
     * Android requires types from 0 to getViewTypeCount() - 1.
     */
    protected final int viewTypeCount = 3;

    protected final int typeTitle = 0, typeDownloading = 1, typeFinished = 2;

    protected Context context;

    protected LayoutInflater inflater;

    protected String[] titles;

    /**
     * Turning a flag off drops that section's task rows from getCount and getSection while its
     * title stays; the list shows the change after notifyDataSetChanged.
     */
    protected boolean showDownloading = true, showFinished = true;

    private List<DownloadItem> downloadingTasks, finishedTasks;

    public DownloadBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        titles = context.getResources().getStringArray(R.array.downloading_titles);
        this.downloadingTasks = DownloadManager.getInstance(this.context).getTasks();
        finishedTasks = DownloadDao.getInstance().getFinishedItems();
        if (finishedTasks == null) {
            finishedTasks = new ArrayList<DownloadItem>();
        }
    }

    protected abstract View getTitleView(int position, View convertView, ViewGroup parent);

    protected DownloadItem getDownloadingTask(int position) {
        return this.downloadingTasks.get(position);
    }

    public void addFinishedTask(DownloadItem task) {
        // Inserting at index 0 puts the newest finished task first, right after the second title.
        this.finishedTasks.add(0, task);
        this.notifyDataSetChanged();
    }

    protected abstract View getDownloadingView(int position, View convertView, ViewGroup parent);

    protected DownloadItem getFinishedTask(int position) {
        return this.finishedTasks.get(position);
    }

    public void removeFinishedTask(DownloadItem data) {
        // List.remove(Object) removes the first element equal to data and leaves the list
        // unchanged if there is none.
        this.finishedTasks.remove(data);
        this.notifyDataSetChanged();
    }

    protected int getProgress(DownloadItem task) {
        // Percent done, truncated: 512 of 2048 bytes gives 25, and a zero or unknown size gives 0
        // instead of dividing by it.
        return task.getFileSize() <= 0 ? 0 : (int) (task.getDownloadedBytes() / (float) (task.getFileSize()) * 100);
    }

    protected abstract View getFinishedView(int position, View convertView, ViewGroup parent);

    // Maps a list position to a title row, a downloading task or a finished task
    public SectionPosition getSection(int position) {
        SectionPosition section = null;
        final int dividerCount = titles.length;
        final int downloadingCount = downloadingTasks.size();
        final int finishedCount = finishedTasks.size();
        // index holds the flat position reached so far, and each pass adds i before checking title
        // i, so title 1 lands one past the last downloading row. Example with 2 downloading and 3
        // finished tasks: 0 is title 0, 1 and 2 are downloading 0 and 1, 3 is title 1, and 4 to 6
        // are finished 0 to 2, so position 4 gives typeFinished with index 0.
        int index = 0;
        for (int i = 0; i < dividerCount; i++) {
            index = index + i;
            if (index == position) {
                section = new SectionPosition(this, typeTitle, i);
                break;
            }
            if (i == 0 && showDownloading && index < position) {
                for (int j = 0; j < downloadingCount; j++) {
                    index++;
                    if (index == position) {
                        section = new SectionPosition(this, typeDownloading, j);
                        break;
                    }
                }
            }
            if (i == 1 && showFinished && index < position) {
                for (int k = 0; k < finishedCount; k++) {
                    index++;
                    if (index == position) {
                        section = new SectionPosition(this, typeFinished, k);
                        break;
                    }
                }
            }
            // Once the running index reaches the position, the remaining titles are skipped; if no
            // row matches, null is returned.
            if (index >= position) {
                break;
            }
        }
        return section;
    }

    protected String getSizeText(DownloadItem task) {
        if (task.getFileSize() <= 0) {
            // Produces downloaded/total, each part formatted by CommonUtils.formatSize, with the
            // unknown_size string as the total when the size is not positive.
            return CommonUtils.formatSize(task.getDownloadedBytes()) + "/" + context.getResources().getString(R.string.unknown_size);
        } else {
            return CommonUtils.formatSize(task.getDownloadedBytes()) + "/" + CommonUtils.formatSize(task.getFileSize());
        }
    }

    protected List<DownloadItem> getFinishedTasks() {
        return finishedTasks;
    }

    protected List<DownloadItem> getDownloadingTasks() {
        return downloadingTasks;
    }

    @Override
    public int getCount() {
        // Titles are always counted, even when their section is hidden or empty.
        int count = titles.length;
        if (showDownloading) {
            count += downloadingTasks.size();
        }
        if (showFinished) {
            count += finishedTasks.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        SectionPosition section = getSection(position);
        Object obj = null;
        switch (section.getType()) {
            case typeTitle:
                obj = titles[section.getIndex()];
                break;
            case typeDownloading:
                obj = downloadingTasks.get(section.getIndex());
                break;
            case typeFinished:
                obj = finishedTasks.get(section.getIndex());
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to BaseAdapter's type 0, the title type, when the position has no section.
        if (getSection(position) != null) {
            return getSection(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SectionPosition section = getSection(position);
        switch (section.getType()) {
            case typeTitle:
                view = getTitleView(section.getIndex(), convertView, parent);
                break;
            case typeDownloading:
                view = getDownloadingView(section.getIndex(), convertView, parent);
                break;
            case typeFinished:
                view = getFinishedView(section.getIndex(), convertView, parent);
                break;
            default:
                // Not reached for the three types getSection creates.
                view = getTitleView(section.getIndex(), convertView, parent);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public int getTaskCount() {
        // Counts only tasks in shown sections, while the two methods below count each list
        // whatever the show flags are.
        return getCount() - titles.length;
    }

    public int getDownloadingCount() {
        return downloadingTasks.size();
    }

    public int getFinishedCount() {
        return finishedTasks.size();
    }

}
