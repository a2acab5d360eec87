/*
 * One mediation entry, made of a weight, a platform and a custom class name, parsed from a JSON
 * string. It also has a helper that flattens a JSON object into a string map. The entry is
 * Serializable, so its three fields travel with it when serialized.
 */
package com.dorlelor.adsdk.model;

import android.text.TextUtils;

import com.dorlelor.adsdk.exception.ExceptionHandlerProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediationConfig implements Serializable {
    private String customCls;
    private int weight;
    private String platform;

    public MediationConfig() {
        this(null);
    }

    public MediationConfig(String value) {
        // A null or empty string, as from the no-argument constructor, leaves the strings null and
        // the weight zero.
        if (!TextUtils.isEmpty(value)) {
            try {
                // Missing keys read as zero or an empty string; invalid JSON goes to the exception
                // handler and leaves the fields as for an empty input.
                JSONObject jsonObject = new JSONObject(value);
                weight = jsonObject.optInt("weight");
                platform = jsonObject.optString("platform");
                customCls = jsonObject.optString("custom_cls");
            } catch (JSONException e) {
                e.printStackTrace();
                ExceptionHandlerProvider.getHandler().handleException(e);
            }

        }
    }

    public int getWeight() {
        return weight;
    }

    public Map<String, String> toMap(JSONObject jsonObject) {
        // Keys are copied out before the map is filled; empty keys are skipped and each value is
        // read with optString, so non-string values become their string form, e.g. {"id":5} maps
        // id to "5".
        List<String> keys = new ArrayList<>();
        Iterator iter = jsonObject.keys();
        while (iter.hasNext()) {
            keys.add((String) iter.next());
        }
        Map<String, String> placementId = new HashMap<>();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                placementId.put(key, jsonObject.optString(key));
            }
        }
        return placementId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCustomCls(String customCls) {
        this.customCls = customCls;
    }

    public String getCustomCls() {
        return customCls;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediationConfig{");
        sb.append("weight=").append(weight);
        sb.append(", platform='").append(platform).append('\'');
        sb.append(", customCls='").append(customCls).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
