/*
 * Turns a tap on the recommended-app list into a message for the fragment's handler. The tapped
 * row's adapter item picks the code: 100 for an app already added and 101 for one that is not,
 * with the row position in arg1. FragmentHandler then removes the app from the home grid for 100
 * or adds it for 101.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;

class AddListItemClickListener implements AdapterView.OnItemClickListener {

    final AddRecommendFragment fragment;

    AddListItemClickListener(AddRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item sends no message.
        AddApplicationTable item = (AddApplicationTable) fragment.adapter.getItem(position);
        if (item != null) {
            if (item.isAdded) {
                Message message = Message.obtain();
                message.what = 100;
                message.arg1 = position;
                fragment.handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 101;
                message.arg1 = position;
                fragment.handler.sendMessage(message);
            }
        }
    }
}
