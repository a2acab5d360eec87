/*
 * Builds one carousel page by inflating its layout into itself, loading the item's image with the
 * shared ImageLoader options, and filling in the title, the source and the formatted date. Taps
 * are not handled here: they post message 100 with the item's link to the activity's uiHandler,
 * and opening the page is left to that handler.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsCarouselData.ResultData;
import com.norvalin.extbrowser.gplayone.fragments.MainLeftFragment;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the home news carousel: the item's picture with its title, source and date. A tap
 * sends the item's link to the activity (message 100), which opens it.
 */
public class NewsCarouselView extends RelativeLayout implements View.OnClickListener {

    private final MainActivity activity;
    private final ResultData item;

    public NewsCarouselView(MainActivity activity, MainLeftFragment fragment, ResultData item) {
        super(activity);
        this.activity = activity;
        this.item = item;
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.news_carousel_item, this);
        ImageLoader.getInstance().displayImage(item.getIconUrl(),
                (ImageView) findViewById(R.id.carousel_image), CommonUtils.imageOptions);
        ((TextView) findViewById(R.id.carousel_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.carousel_source)).setText(item.getSource());
        ((TextView) findViewById(R.id.carousel_date)).setText(CommonUtils.formatDate(activity, item.getPubDate()));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Message.obtain takes a message from the shared pool, and the handler receives it on its
        // own looper's thread.
        Message msg = Message.obtain();
        msg.what = 100;
        // A null link is passed on as it is.
        msg.obj = item.getSkipeUrl();
        activity.uiHandler.sendMessage(msg);
    }
}
