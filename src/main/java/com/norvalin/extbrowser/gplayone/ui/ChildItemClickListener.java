package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Outside edit mode a folder opens its own contents, and a link goes to the browser as message
 * 100, which then comes forward while this screen closes.
 */
class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final ChildBookMarkList activity;

    ChildItemClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.loading) {
            return;
        }
        BookMarkTable table = activity.items.get(position);
        if (table.IsDir) {
            Intent intent = new Intent(activity, ChildBookMarkList.class);
            intent.putExtra("ID", table.id);
            intent.putExtra("title", table.Title);
            activity.startActivity(intent);
        } else {
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = table.Url;
            MainActivity.instance.uiHandler.sendMessage(msg);
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
