/*
 * Keeps SearchActivity's controls in step with the search input. Any edit shows the search button.
 * Once the text settles, empty input reloads history, hides the clear button and switches to
 * Cancel mode. Other input shows suggestions and picks Enter or Search mode by
 * UrlUtils.isSearchQuery.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;

class SearchActivityTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    SearchActivityTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing needs to happen before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This runs on every edit, including one that empties the field, so the button is visible in
     * every mode.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 设置按钮可见
        activity.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces, such as "   ", takes the empty branch.
        String inputText = s.toString().trim();
        if (inputText.length() == 0) {
            activity.loadHistory();
            activity.clearButton.setVisibility(View.GONE);
            activity.mode = SearchButtonMode.Cancel;
            // 修改搜索按钮显示
            activity.searchButton.setText(activity.getResources().getString(R.string.search_mode_cancel));
            // The early return leaves selectionState unchanged for empty input.
            return;
        }

        // Suggestions are driven by the trimmed text, not the raw text.
        activity.showSuggestions(inputText);
        activity.clearButton.setVisibility(View.VISIBLE);
        // Text that UrlUtils does not call a search query is treated as an address, so the button
        // reads "go" instead of "search".
        if (!UrlUtils.isSearchQuery(inputText)) {
            // 输入网址
            activity.mode = SearchButtonMode.Enter;
            // 修改搜索按钮显示
            activity.searchButton.setText(activity
                    .getResources().getString(R.string.search_mode_go));
        } else {
            // 搜索
            activity.mode = SearchButtonMode.Search;
            // 修改搜索按钮显示
            activity.searchButton.setText(activity
                    .getResources().getString(R.string.search_mode_search));
        }
        activity.selectionState = SearchSelectMode.NONE.ordinal();
    }
}
