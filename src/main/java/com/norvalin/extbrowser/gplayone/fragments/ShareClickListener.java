package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

import java.io.File;

/**
 * Opens the saved screenshot in an image viewer from the dialog shown after saving.
 */
class ShareClickListener implements View.OnClickListener {
    private final File file;
    final CustomDialog dialog;
    final SaveFragment fragment;

    ShareClickListener(SaveFragment fragment,CustomDialog dialog,File file) {
        this.dialog=dialog;
        this.fragment=fragment;
        this.file=file;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first. The viewer is started from MainActivity.instance because
        // the crop activity has already been finished.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*");
        MainActivity.instance.startActivity(intent);
    }
}
