/*
 * Handles a tap on a bookmark row's check icon. It flips the row's isChecked flag, swaps the
 * drawable in the held view and adjusts the adapter's shared checkedCount. It then tells the
 * adapter's activity which buttons to enable and which position changed.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Toggles one bookmark's check mark and keeps adapter.checkedCount as the count of checked rows.
 */
class BookMarkClickListener implements View.OnClickListener {
    final BookMarkFragmentAdapter adapter;
    final BookMarkTable table;
    final BookMarkViewHolder holder;
    final int position;

    BookMarkClickListener(BookMarkFragmentAdapter adapter, BookMarkTable table, BookMarkViewHolder holder, int position) {
        this.adapter = adapter;
        this.table = table;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (table.isChecked) {
            table.isChecked = false;
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.icon_check_0));
            // The guard keeps the count from going below zero if it was already 0 when a checked
            // row is unchecked.
            if (adapter.checkedCount != 0)
                adapter.checkedCount--;
        } else {
            table.isChecked = true;
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.icon_check_1));
            adapter.checkedCount++;
        }


        // Buttons are enabled only when exactly one row is checked. The first argument is
        // !table.IsDir, so a single checked directory passes false there and true for the second.
        // Zero rows, or two or more, pass false for both.
        if (adapter.checkedCount == 1) {

            adapter.activity.setButtonsEnabled(!table.IsDir,true);

        } else {

            adapter.activity.setButtonsEnabled(false,false);
        }


        // Reported after the count and buttons are updated, using the flag's new value.
        adapter.activity.setItemChecked(position,table.isChecked);


    }
}
