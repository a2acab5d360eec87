package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;

/**
 * A site of one's own for the home grid, by name and URL. Saving sends message 105 [name, url] to
 * handler, which puts the site on the home grid.
 */
public class AddUrlApplication extends Activity {

    EditText nameEdit;
    EditText urlEdit;
    Context context;
    Handler handler = new AddUrlHandler();

    /**
     * True when both are given and the URL is a web address; otherwise a hint is shown.
     */
    boolean validate(String name, String url) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            Toast.makeText(context, R.string.add_url_invalid, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custom_app);
        context = this;
        nameEdit = (EditText) findViewById(R.id.add_url_name);
        urlEdit = (EditText) findViewById(R.id.add_url_address);
        LinearLayout form = (LinearLayout) findViewById(R.id.add_url_form);
        form.post(new ResizeLayoutRunnable(this, form));
        findViewById(R.id.add_url_save).setOnClickListener(new SaveUrlClickListener(this));
        findViewById(R.id.add_url_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
