/*
 * Turns a tap on a row of AddRecommendFragmentAdapter into a Handler message that carries the row
 * position. The message's what code depends on the row table's isAdded flag, and adapter.handler
 * must be set before the first tap.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.os.Message;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;

class AddItemClickListener implements View.OnClickListener {

    AddItemClickListener(AddRecommendFragmentAdapter adapter, AddApplicationTable table, int position) {
        this.adapter = adapter;
        this.table = table;
        this.position = position;
    }

    final AddRecommendFragmentAdapter adapter;
    final AddApplicationTable table;
    final int position;
    @Override
    public void onClick(View v) {
        // Both branches build the same message and differ only in what: 100 for a table already
        // marked added, 101 otherwise. The receiving handler picks the action from that code, so
        // the listener itself never changes isAdded.
        if(table.isAdded){
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }else{
            Message msg = Message.obtain();
            msg.what = 101;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }
    }
}
