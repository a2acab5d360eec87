/*
 * Shows a rename dialog as an Activity for a file whose full path arrives as the title of a
 * SiteEntry. loadFileInfo splits that path into folder, base name and extension. The base name
 * goes into the edit field, and the extension is kept in a field that FileEditSaveListener appends
 * on save. The buttons get listeners only when a storage directory and the entry both exist.
 */
package com.norvalin.extbrowser.gplayone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;

import java.io.File;

public class FileEditDialog extends Activity {
    private Button saveButton;
    private Button cancelButton;
    SiteEntry fileData;
    EditText fileNameEdit;
    TextView pathText;
    /**
     * Stays empty when the name has no extension, so nothing is appended on save.
     */
    String extension = "";

    public static Intent createIntent(Context context, SiteEntry data) {
        // onCreate reads the entry back with getSerializableExtra under the same "data" key.
        Intent intent = new Intent(context, FileEditDialog.class);
        intent.putExtra("data", data);

        return intent;
    }

    /**
     * An empty title leaves both fields untouched. Example: "/sdcard/a/song.mp3" gives extension
     * ".mp3", the name field from removeExtension, and path "/sdcard/a"; "readme" has no extension.
     */
    private void loadFileInfo() {
        if (!TextUtils.isEmpty(fileData.getTitle())) {
            File file = new File(fileData.getTitle());
            if (file != null && file.exists()) {
                // Takes the tail of the name past the length of removeExtension's result, which
                // assumes that result is a prefix of the name.
                extension = file.getName().substring(CommonUtils.removeExtension(file.getName()).length());
                fileNameEdit.setText(CommonUtils.removeExtension(file.getName()));
                pathText.setText(file.getParent());
            } else {
                fileNameEdit.setText("");
                pathText.setText("");
            }
        }
    }

    // Characters allowed in XML 1.0 text
    private static boolean isAllowedChar(char c) {
        return c == 9 || c == 10 || c == 13 || c >= 0x20 && c <= 0xd7ff
                || c >= 0xe000 && c <= 0xfffd || c >= 0x10000 && c <= 0x10ffff;
    }

    public static boolean containsIllegalChar(String s) {
        // An empty string has no characters that can fail, so the method returns false.
        boolean ret = false;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (!isAllowedChar(c)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new FileEditSaveListener(this));
        cancelButton.setOnClickListener(new FileEditCancelListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_edit);

        fileData = (SiteEntry) getIntent().getSerializableExtra("data");
        saveButton = (Button) findViewById(R.id.save_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        fileNameEdit = (EditText) findViewById(R.id.file_name_edit);
        pathText = (TextView) findViewById(R.id.file_path_text);

        LinearLayout layout = (LinearLayout) findViewById(R.id.file_edit_layout);
        // Posted so the width is set once the layout is attached to the window.
        layout.post(new FileEditLayoutWidthTask(this, layout));

        // Without a storage directory or an entry, the fields stay blank and neither button gets a
        // listener.
        if (ConfigHelper.getStorageDir(0) != null && fileData != null) {
            loadFileInfo();
            bindListeners();
        }
    }
}
