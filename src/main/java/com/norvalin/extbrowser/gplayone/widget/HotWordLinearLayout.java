/*
 * Fills the six word slots of an already inflated layout from a list of hot word data. Slots past
 * the end of the list are hidden but keep their space. A filled slot shows the ad title when an ad
 * is attached, or else the plain title, with a hot or new flag on the right. When both an ad and a
 * loader exist, the loader wires up the tap and records an impression for that word.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.adsdk.adapter2.SearchAdsLoader;
import com.dorlelor.adsdk.model.SearchAd;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.HotWordData;

import java.util.List;

/**
 * One page of hot words (layout item_hot_word_pair): up to six ad titles in pairs, each marked
 * hot or newest as its data says. A word's tap and impression go through the ad loader.
 */
public class HotWordLinearLayout extends LinearLayout {

    private static final int[] WORD_IDS = {R.id.hot_word_1, R.id.hot_word_2, R.id.hot_word_3,
            R.id.hot_word_4, R.id.hot_word_5, R.id.hot_word_6};

    public HotWordLinearLayout(Context context) {
        super(context);
    }

    public HotWordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(List<HotWordData> words, SearchAdsLoader loader) {
        for (int i = 0; i < WORD_IDS.length; i++) {
            TextView word = (TextView) findViewById(WORD_IDS[i]);
            // INVISIBLE rather than GONE keeps the spacing of the pair layout. Clearing the
            // listener stops a slot that was bound earlier from keeping its old click.
            if (i >= words.size()) {
                word.setVisibility(View.INVISIBLE);
                word.setOnClickListener(null);
                continue;
            }
            HotWordData data = words.get(i);
            SearchAd ad = data.ad;
            word.setVisibility(View.VISIBLE);
            word.setText(ad != null ? ad.getTitle() : data.title);
            // hot wins over newest, and 0 means no drawable.
            int flag = data.hot ? R.drawable.hot_word_hot : data.newest ? R.drawable.hot_word_new : 0;
            word.setCompoundDrawablesWithIntrinsicBounds(0, 0, flag, 0);
            if (ad != null && loader != null) {
                loader.bindClickListener(getContext(), word, ad);
                // This runs on every bind, so binding the same page again records another
                // impression.
                loader.trackImpression(getContext(), ad);
            }
        }
    }
}
