/*
 * Builds statistics request data. A lazily created singleton gathers device id, model, channel and
 * app version once. appendQuery turns a map into a URL query string, and buildStatsData wraps tag,
 * content and action into one JSON string. getDeviceInfo hands out a copy of the stored device
 * fields.
 */
package com.norvalin.extbrowser.gplayone.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.config.ChannelManager;
import com.norvalin.extbrowser.gplayone.data.NetData.StaticsPostData;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatsParams {

    private static StatsParams instance;
    private StaticsPostData baseData;
    private final String defaultDate = "1970-01-01";

    private String versionName;

    private StatsParams() {
        // The first getInstance call depends on this static field already holding the application.
        MyApplication app = MyApplication.instance;

        // Instance field initializers run before this body, so the key constants declared further
        // down already hold their values here.
        deviceInfo = new HashMap<String, String>();
        statsParams = new HashMap<String, String>();
        deviceInfo.put(deviceIdKey, UuidGenerator.generateUuid());
        deviceInfo.put(deviceTypeKey, android.os.Build.MODEL);
        deviceInfo.put(channelKey, ChannelManager.getInstance(app).getChannelId());
        StaticsPostData data = new StaticsPostData();
        data.setDevice_id(UuidGenerator.generateUuid());
        data.setDevice_type(android.os.Build.MODEL);
        data.setChannel(ChannelManager.getInstance(app).getChannelId());
        data.setVersion(getVersionName(app));
        data.setTag(getChannel(app));
        // Unlike baseData, this payload also sets the tag, to the channel string.
        statsParams.put(dataKey, JsonParser.getInstance().toJson(data));
        baseData = new StaticsPostData();
        baseData.setDevice_id(UuidGenerator.generateUuid());
        baseData.setDevice_type(android.os.Build.MODEL);
        baseData.setChannel(ChannelManager.getInstance(app).getChannelId());
        baseData.setVersion(getVersionName(app));
    }

    public static StatsParams getInstance() {
        if (instance == null) {
            instance = new StatsParams();
        }
        return instance;
    }

    private Map<String, String> deviceInfo;
    private Map<String, String> statsParams;

    private final String dataKey = "v";

    private final String deviceIdKey = "device_id";

    private final String deviceTypeKey = "device_type";

    private final String channelKey = "channel";

    private final String versionKey = "version";

    private final String tagKey = "tag";

    private final String contentKey = "content";

    private final String actionKey = "action";
    
    public String getChannel(Context context) {
        return ChannelManager.getInstance(context).getChannel();
    }

    public String appendQuery(String url, Map<String, String> querys) {
        // A null map, or one with no entries, leaves the URL unchanged.
        if (querys == null || querys == null) {
            return url;
        }
        StringBuffer s = null;
        String value = null;

        Set<String> keys = querys.keySet();
        for (String key : keys) {
            value = querys.get(key);
            if (s == null) {
                s = new StringBuffer();
                // The first pair opens with '?' and later pairs with '&'. Pairs follow the map's
                // iteration order, and keys are not encoded.
                s.append("?");
            } else {
                s.append("&");
            }
            s.append(key);
            s.append("=");

            try {
                // Empty values skip encoding. A null value is appended as the text 'null', giving
                // for example 'id=null'.
                if (TextUtils.isEmpty(value)) {
                    s.append(value);
                } else {
                    s.append(URLEncoder.encode(value, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw value is used so the pair is still added.
                s.append(value);
                e.printStackTrace();
            }
        }
        if (s != null) {
            url += s.toString();
        }
        return url;
    }

    public Map<String, String> buildStatsData(String tag, String content, String action) {
        Map<String, String> params = new HashMap<String, String>();
        // Cloning leaves the shared baseData untouched, so fields set for one call do not carry
        // into the next.
        StaticsPostData data = baseData.clone();
        // Empty or null arguments leave that field unset; for example, ('home', '', 'click') sets
        // only tag and action.
        if (!TextUtils.isEmpty(tag)) {
            data.setTag(tag);
        }
        if (!TextUtils.isEmpty(content)) {
            data.setContent(content);
        }
        if (!TextUtils.isEmpty(action)) {
            data.setAction(action);
        }
        // The whole object is sent as one JSON string under the key 'v'.
        params.put(dataKey, JsonParser.getInstance().toJson(data));
        return params;
    }

    public String getVersionName(Context context) {
        // The name is looked up once and cached. A failed lookup caches the exception message
        // instead and is not retried.
        if (versionName == null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                versionName = "" + e.getMessage();
            }
        }
        return versionName;
    }

    public Map<String, String> getDeviceInfo() {
        // Returns a fresh map on each call, so callers cannot alter the stored device fields.
        Map<String, String> ret = new HashMap<String, String>();
        ret.put(deviceIdKey, deviceInfo.get(deviceIdKey));
        ret.put(deviceTypeKey, deviceInfo.get(deviceTypeKey));
        ret.put(channelKey, deviceInfo.get(channelKey));
        return ret;
    }
}
