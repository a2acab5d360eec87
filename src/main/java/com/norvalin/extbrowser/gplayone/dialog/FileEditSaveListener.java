package com.norvalin.extbrowser.gplayone.dialog;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.ui.FileManagerItemActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileEditSaveListener implements View.OnClickListener {
    final FileEditDialog dialog;

    FileEditSaveListener(FileEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String downPath = dialog.pathText.getText().toString();
        // The extension comes from loadFileInfo, so "song" and ".mp3" give "song.mp3".
        String downName = dialog.fileNameEdit.getText().toString() + dialog.extension;
        // Rejects ASCII and full-width punctuation, including "/", so the name cannot hold a path
        // separator.
        Pattern p = Pattern
                .compile("[`~!@#$%^&*()+|{}':;',\\[\\]<>/?~！@#￥%……*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(downName);

        // Checked on the raw field, because downName also holds the extension.
        if (TextUtils.isEmpty(dialog.fileNameEdit.getText().toString())) {
            Toast.makeText(dialog,
                    dialog.getResources().getString(R.string.setting_filename_emptyerr),
                    Toast.LENGTH_SHORT).show();
        } else if (m.find() || FileEditDialog.containsIllegalChar(downName)) {
            Toast.makeText(dialog,
                    dialog.getResources().getString(R.string.setting_filename_err),
                    Toast.LENGTH_LONG).show();
        } else if (FileManagerItemActivity.instance.hasFileNamed(downName)) {
            Toast.makeText(dialog, dialog.getResources().getString(R.string.add_error_tip),
                    Toast.LENGTH_SHORT).show();
            dialog.onBackPressed();
        } else {
            // The new name goes in iconUrl and the directory in url. Message 101 carries the entry
            // to the handler of FileManagerItemActivity.instance, which must be set.
            dialog.fileData.setIconUrl(downName);
            dialog.fileData.setUrl(downPath);

            Message msg = Message.obtain();
            msg.what = 101;
            msg.obj = dialog.fileData;
            FileManagerItemActivity.instance.handler.sendMessage(msg);
            dialog.onBackPressed();
        }
    }
}
