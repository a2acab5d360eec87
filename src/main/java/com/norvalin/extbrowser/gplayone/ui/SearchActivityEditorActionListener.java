/*
 * Handles the keyboard's submit action in SearchActivity. It reads the trimmed input, warns when
 * it is empty, and otherwise routes it to the activity. Text that UrlUtils calls a search query
 * goes to loadSearchQuery; any other text goes to searchUrl.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;

class SearchActivityEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchActivity activity;

    SearchActivityEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The event is null for soft-keyboard actions, so the null check lets IME_ACTION_GO
        // through without a key event; a hardware Enter counts only on ACTION_DOWN, so a key press
        // triggers once.
        if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Trimming makes input of only spaces count as empty.
            String key = activity.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(activity, R.string.search_input_invalid,
                        Toast.LENGTH_SHORT).show();
            } else {
                if (UrlUtils.isSearchQuery(key)) {
                    activity.loadSearchQuery(key);
                } else {
                    activity.searchUrl(key);
                }
            }
            // The select mode is reset whether or not the input was valid.
            activity.selectionState = SearchSelectMode.NONE.ordinal();
            // True is returned even for empty input, so the keyboard does not run its default
            // action after the toast.
            handled = true;
        }

        return handled;
    }
}
