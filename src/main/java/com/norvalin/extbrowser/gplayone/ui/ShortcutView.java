/*
 * A row of five text buttons that type URL pieces into MainActivity's search input. Each click
 * maps its view id to a fixed string and passes it to insertText. insertText reads the current
 * text and cursor from MainActivity.instance's search view, splices the string in and moves the
 * cursor past it. MainActivity.instance must therefore exist before any button is pressed.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

public class ShortcutView extends LinearLayout implements View.OnClickListener {

    public Context context;
    private TextView
            wwwButton, // www.
            slashButton, // /
            dotButton, // .
            comButton, // .com
            cnButton; // .cn

    public ShortcutView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // setLayerType exists only from API 11, so older devices keep their default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        inflate(getContext(), R.layout.layout_shortcut, this);

        wwwButton = (TextView) findViewById(R.id.shortcut_www);
        slashButton = (TextView) findViewById(R.id.shortcut_slash);
        dotButton = (TextView) findViewById(R.id.shortcut_dot);
        comButton = (TextView) findViewById(R.id.shortcut_com);
        cnButton = (TextView) findViewById(R.id.shortcut_cn);

        wwwButton.setOnClickListener(this);
        slashButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        comButton.setOnClickListener(this);
        cnButton.setOnClickListener(this);
    }

    /**
     * For a nonempty input the string goes in at the cursor: "abc" with the cursor at 1 and ".com"
     * gives "a.comc" with the cursor at 5.
     */
    private void insertText(String text) {
        String srcText = MainActivity.instance.getSearchView().searchInput.getText().toString();
        // 获取光标所在位置
        int index = MainActivity.instance.getSearchView().searchInput.getSelectionStart();
        int num;
        // A selectionState of 1 (text set by setSearchText) makes this insertion replace the whole
        // text. The flag is then reset to 0, so only one insertion replaces.
        if(MainActivity.instance.getSearchView().selectionState == 1){
            // the inserted text replaces the whole input
            srcText = text;
            num = text.length();
            MainActivity.instance.getSearchView().selectionState = 0;
        }else{
            if (srcText == null || srcText.length() == 0) {
                srcText = text;
                num = text.length();
            } else if (index <= 0) {
                srcText = text + srcText;
                num = text.length();
            } else if (index >= srcText.length()) {
                srcText = srcText + text;
                num = srcText.length();
            } else {
                srcText = srcText.substring(0, index)
                        + text + srcText.substring(index);
                num = text.length() + index;
            }
        }
        // In every branch num is between the inserted text's length and the new total length, so
        // setSelection always gets a position inside the text.
        MainActivity.instance.getSearchView().searchInput.setText(srcText);
        MainActivity.instance.getSearchView().searchInput.setSelection(num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shortcut_www:
                insertText("www.");
                break;
            case R.id.shortcut_slash:
                insertText("/");
                break;
            case R.id.shortcut_dot:
                insertText(".");
                break;
            case R.id.shortcut_com:
                insertText(".com");
                break;
            case R.id.shortcut_cn:
                insertText(".cn");
                break;
            default:
                break;
        }
    }

}
