/*
 * A vertical, horizontally centred entry made of an icon above a title, inflated from
 * content_entry_view. Each constructor ends in the three-argument one. That constructor inflates
 * the layout, finds the two views, then applies the entryTitleIcon and entryTitle attributes from
 * XML. The setters change the icon and title afterwards from code.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

public class ContentEntryView extends LinearLayout {

    public ImageView icon;
    public TextView title;

    public ContentEntryView(Context context) {
        this(context, null);
    }

    public ContentEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.content_entry_view, this);

        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.VERTICAL);

        // findViews has to come first, because applyAttributes writes into icon and title.
        findViews();
        applyAttributes(context, attrs, defStyle);
    }

    private void findViews() {
        icon = (ImageView) this.findViewById(R.id.content_entry_icon);
        title = (TextView) this.findViewById(R.id.content_entry_title);
    }

    private void applyAttributes(Context context, AttributeSet attrs,
                                 int defStyle) {
        // Values are taken from the XML attributes first, then from the defStyle theme attribute.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ContentEntryView, defStyle, 0);

        int defaultIcon = R.drawable.ic_launcher;
        // The icon falls back to ic_launcher. The title text is null when unset and leaves the
        // title empty.
        int resource = array.getResourceId(R.styleable.ContentEntryView_entryTitleIcon, defaultIcon);
        icon.setImageResource(resource);
        title.setText(array.getString(R.styleable.ContentEntryView_entryTitle));
        // The TypedArray is recycled once both values are read, so it cannot be used after this.
        array.recycle();
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setTitle(String titleName) {
        title.setText(titleName);
    }
}
