/*
 * Carries a list of strings in PushList and shows that list in toString.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class EditCityResult {
    public List<String> PushList;
    @Override
    public String toString() {
        return "EditCityResult{" +
                "PushList=" + PushList +
                '}';
    }
}
