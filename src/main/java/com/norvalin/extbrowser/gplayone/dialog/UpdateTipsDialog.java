/*
 * Shows details of an available update as an Activity. onCreate reads a CheckVersionData from the
 * "UpdateData" extra, fills in the size and change-log texts, and wires the cancel and update
 * buttons. The views must be found before showVersionInfo and bindListeners use them, and the
 * layout width is set later by a posted task.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.CheckVersionData;

public class UpdateTipsDialog extends Activity {
    /**
     * Package-private so the download listener can read the download URL.
     */
    CheckVersionData versionData;

    private TextView sizeText;
    private TextView logsText;
    private Button cancelButton;
    private Button updateButton;

    private void initViews() {
        sizeText = (TextView) findViewById(R.id.update_size_text);
        logsText = (TextView) findViewById(R.id.update_logs_text);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        updateButton = (Button) findViewById(R.id.update_button);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new UpdateTipsCancelListener(this));
        updateButton.setOnClickListener(new UpdateTipsDownloadListener(this));
    }

    private void showVersionInfo() {
        // With no extra, the texts keep their layout defaults.
        if (versionData != null) {
            // The localized label is followed directly by the size value, with no separator added
            // here.
            String text = getResources().getString(R.string.update_size_text) + versionData.getSize();

            sizeText.setText(text);
            logsText.setText(versionData.getLogs());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_tips);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.update_tips_layout);
        layout.post(new UpdateTipsLayoutWidthTask(this, layout));
        versionData = (CheckVersionData) getIntent().getSerializableExtra("UpdateData");
        initViews();
        showVersionInfo();
        bindListeners();
    }

}
