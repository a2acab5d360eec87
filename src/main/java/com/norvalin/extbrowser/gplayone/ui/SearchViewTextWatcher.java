/*
 * Keeps SearchView's controls in step with the search input. Any edit shows the submit button.
 * Empty trimmed input refreshes recent history, hides the clear button and switches to Cancel.
 * Other input shows matching history and picks Enter or Search mode by UrlUtils.isSearchQuery.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;

class SearchViewTextWatcher implements TextWatcher {

    private final SearchView view;

    SearchViewTextWatcher(SearchView view) {
        this.view = view;
    }


    /**
     * Nothing needs to happen before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * This runs on every edit, even one that empties the field, so the button is visible in Cancel
     * mode too.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before,
                              int count) {
        // 设置按钮可见
        view.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming sends input of only spaces down the empty branch.
        String inputText = s.toString().trim();
        if (inputText.length() == 0) {
            view.refreshRecentHistory();
            // 隐藏删除按钮
            view.clearInputButton.setVisibility(View.GONE);

            view.searchMode = SearchViewButtonMode.Cancel;
            // 修改搜索按钮显示
            view.submitButton
                    .setText(view.mainActivity.getResources().getString(R.string.search_mode_cancel));
            // Returning here leaves selectionState as it was for empty input.
            return;
        }

        // Matching uses the trimmed text, so leading or trailing spaces do not affect the results.
        view.showMatchedHistory(inputText);
        view.clearInputButton.setVisibility(View.VISIBLE);
        // Input that UrlUtils does not call a search query is treated as an address.
        if (!UrlUtils.isSearchQuery(inputText)) {
            // 输入网址
            view.searchMode = SearchViewButtonMode.Enter;

            // 修改搜索按钮显示
            view.submitButton.setText(view.mainActivity.getResources().getString(R.string.search_mode_go));
        } else {
            // 搜索
            view.searchMode = SearchViewButtonMode.Search;

            // 修改搜索按钮显示
            view.submitButton.setText(view.mainActivity.getResources().getString(R.string.search_mode_search));
        }
        view.selectionState = SearchSelectMode.NONE.ordinal();
    }
}
