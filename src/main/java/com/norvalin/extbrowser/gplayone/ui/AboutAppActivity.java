/*
 * The About screen shows the version name in a formatted string, and its check-update row starts a
 * request through AboutAppClickListener.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

/**
 * About screen: the app's version and a row that checks for an update.
 */
public class AboutAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleRes(R.string.about_app);
        bindCloseListener();
        ((TextView) findViewById(R.id.about_version_text)).setText(
                getString(R.string.about_version, CommonUtils.getVersionName(this)));
        findViewById(R.id.about_check_update).setOnClickListener(new AboutAppClickListener(this));
    }
}
