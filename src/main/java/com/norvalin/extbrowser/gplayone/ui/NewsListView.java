/*
 * ListView that ignores the height its parent offers and measures against a very large limit, so
 * it takes the full height of all its rows.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @说明 定义新闻列表
 */
public class NewsListView extends ListView {

    public NewsListView(Context context) {
        super(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置大小
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
