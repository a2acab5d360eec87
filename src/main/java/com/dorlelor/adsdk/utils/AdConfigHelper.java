/*
 * Requests a placement's mediation config on the shared Volley queue and turns the answer into
 * adapter class names, heaviest weight first, plus one parameter map per class, both given to the
 * ConfigListener. A network error and an answer that yields no names both end in onAdError. A
 * parse failure is logged and counts as no names. setListener must come before requestConfig,
 * because both callbacks use the listener directly.
 */
package com.dorlelor.adsdk.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.adsdk.model.MediationConfig;
import com.dorlelor.adsdk.request.ApiStringRequest;
import com.dorlelor.adsdk.request.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the mediation config of a placement: the networks to try, heaviest weight first, each
 * with its adapter class and the parameters from its placement_id object.
 */
public class AdConfigHelper {

    private ConfigListener listener;

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public void requestConfig(Context context, String publisherId, String slotId) {
        String url = UrlBuilder.buildUrl(context, "https://api.adserver.example/v3/api/config?", publisherId, slotId);
        ImageRequestManager.getRequestQueue(context).add(new ApiStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onConfig(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onAdError("Load config error: " + ExceptionUtils.getExceptionMessage(error));
                    }
                }));
    }

    private void onConfig(String response) {
        List<String> adapterNames = new ArrayList<>();
        Map<String, Map<String, String>> adapterParams = new HashMap<>();
        // Names are only collected after the sort, so an exception partway through, such as a
        // malformed entry, leaves the list empty and ends in the error path, even though some
        // params were already gathered.
        try {
            JSONArray entries = new JSONObject(response).optJSONArray("config");
            List<MediationConfig> configs = new ArrayList<>();
            // A missing or non-array "config" leaves entries null and skips the loop, which ends
            // in the no-network error.
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                MediationConfig config = new MediationConfig(entry.toString());
                JSONObject placement = entry.optJSONObject("placement_id");
                configs.add(config);
                // The map is keyed by class name, so two entries for the same adapter keep only
                // the later one's parameters, while both names still enter the list.
                adapterParams.put(config.getCustomCls(),
                        placement == null ? new HashMap<String, String>() : config.toMap(placement));
            }
            Collections.sort(configs, new Comparator<MediationConfig>() {
                @Override
                public int compare(MediationConfig a, MediationConfig b) {
                    // Sorts by descending weight: weights 5, 20 and 10 give the order 20, 10, 5.
                    // Equal weights keep their response order, because Collections.sort is stable.
                    return b.getWeight() - a.getWeight();
                }
            });
            for (MediationConfig config : configs) {
                adapterNames.add(config.getCustomCls());
            }
        } catch (Exception e) {
            Logger.logException(e, "AdSdk.AdConfigHelper");
        }
        if (adapterNames.isEmpty()) {
            listener.onAdError("Load config error, no ad network");
        } else {
            listener.onConfigLoaded(adapterNames, adapterParams);
        }
    }
}
