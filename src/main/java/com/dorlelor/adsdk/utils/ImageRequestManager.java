package com.dorlelor.adsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;

/**
 * The SDK's one request queue, for ad requests, tracking and ad images.
 */
public class ImageRequestManager {

    private static RequestQueue requestQueue;

    /**
     * Built from its parts: Volley.newRequestQueue also names the Apache HTTP client, which Android
     * no longer has.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "adsdk");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Shows the image at url in imageView once it has arrived. A failed image leaves the view as it
     * is.
     */
    public static void loadImage(Context context, final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getRequestQueue(context).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.logInfo("AdSdk.ImageRequestManager", "image failed: " + error);
            }
        }));
    }
}
