/*
 * Gson type token for List<String>, used by initTabs to parse the saved tab URLs.
 */
package com.norvalin.extbrowser.gplayone.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {

    final BrowserActivity browser;
    StringListToken(BrowserActivity browser) {
        this.browser = browser;
    }

}
