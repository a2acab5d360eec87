package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;

import com.norvalin.extbrowser.gplayone.R;

/**
 * "Follow us": where the browser's news and updates are published.
 */
public class AttentionToUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_us);
        setTitleRes(R.string.attention_us);
        bindCloseListener();
    }
}
