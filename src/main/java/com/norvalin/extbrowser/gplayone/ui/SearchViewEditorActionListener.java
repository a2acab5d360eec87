/*
 * Handles the keyboard's submit action in SearchView. It reads the trimmed input and shows a toast
 * through mainActivity when the input is empty. Otherwise a search query goes to loadSearchUrl and
 * any other text goes to openUrl.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;

class SearchViewEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchView view;

    SearchViewEditorActionListener(SearchView view) {
        this.view = view;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Soft-keyboard actions arrive with a null event, so GO is matched by actionId alone; a
        // hardware Enter counts only on key-down, so each press acts once.
        if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Trimming makes input of only spaces count as empty.
            String key = view.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(view.mainActivity, R.string.search_input_invalid,
                        Toast.LENGTH_SHORT).show();
            } else {
                if (UrlUtils.isSearchQuery(key)) {
                    view.loadSearchUrl(key);
                } else {
                    view.openUrl(key);
                }
            }
            // The selection state is reset after both the empty and the non-empty paths.
            view.selectionState = SearchSelectMode.NONE.ordinal();
            // True is returned even after the empty-input toast, so the keyboard's default action
            // never runs.
            handled = true;
        }

        return handled;
    }
}
