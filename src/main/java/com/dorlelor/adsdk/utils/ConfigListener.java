package com.dorlelor.adsdk.utils;

import java.util.List;
import java.util.Map;

/**
 * Result of AdConfigHelper.requestConfig: the adapter classes to try in order, each with its
 * parameters, or an error.
 */
public interface ConfigListener {
    void onConfigLoaded(List<String> adapterClassNames, Map<String, Map<String, String>> paramsByClass);

    void onAdError(String error);
}
