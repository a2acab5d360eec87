/*
 * Saves the capture for all mode. The bitmap is written off the main thread and its path stored in
 * the fragment's savedPath. Back on the main thread, the logo is hidden, the file is loaded into
 * the LongImageView, and the save and share listeners are attached.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.largeimage.LongImageView;

import java.io.File;
import java.lang.ref.SoftReference;

class SaveImageTask extends AsyncTask<Void, Void, String> {
    final SaveFragment fragment;

    SaveImageTask(SaveFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a worker thread and writes the fragment's field directly. onPostExecute later
        // reads it on the main thread.
        fragment.savedPath = ConfigHelper.saveBitmap(fragment.fileName, fragment.activity.bitmap);
        // An empty path is turned into null.
        return !TextUtils.isEmpty(fragment.savedPath) ? fragment.savedPath : null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (fragment.longImageView == null) {
            fragment.longImageView = new SoftReference<>((LongImageView) fragment.rootView.findViewById(R.id.iv_show));
        }
        SoftReference<File> file = new SoftReference<>(new File(fragment.savedPath));
        // Any exception here, such as a missing file, is swallowed. The logo is still hidden, but
        // the image is not shown and save and share get no listeners.
        try {
            fragment.imageView.setVisibility(View.GONE);
            fragment.loadImage(file.get());
            fragment.initListeners();
        } catch (Exception e) {
        }
    }
}
