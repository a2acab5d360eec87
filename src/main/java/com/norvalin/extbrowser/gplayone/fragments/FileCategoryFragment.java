/*
 * Shows how many files of each type are in the download and screenshot directories, and opens a
 * list screen for a tapped category. On load, the saved or default paths are read, both
 * directories are scanned into six lists by file extension, and the sizes are written to the count
 * views. onResume sets a flag so that the next scan empties the lists first. It also clears the
 * guard that stops a second list screen from launching. The row click listeners call openCategory,
 * which sends the category's type and list to FileManagerItemActivity through the host activity.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.FileManagerItemActivity;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.FileType;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.widget.MyLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileCategoryFragment extends BaseListFragment {

    /**
     * Host activity, set in onAttach; openCategory starts the list screen through it.
     */
    private FileOrDownloadActivity activity;

    private TextView pictureCountView;//图片数量
    private TextView musicCountView;//音乐数量
    private TextView videoCountView;//视频数量
    private TextView docCountView;//文档数量
    private TextView otherCountView;//其他数量
    private TextView apkCountView;//安装包数量
    private TextView downloadPathView;

    private MyLinearLayout apkLayout;
    private MyLinearLayout apkCardLayout;
    private MyLinearLayout musicLayout;
    private MyLinearLayout videoLayout;
    private MyLinearLayout pictureLayout;
    private MyLinearLayout docLayout;

    /**
     * Per-category results of scanDirectory, created empty in initData and passed whole to the
     * list screen; a file whose extension fits no category ends up in none of them.
     */
    private List<SiteEntry> apkFiles;
    private List<SiteEntry> pictureFiles;
    private List<SiteEntry> videoFiles;
    private List<SiteEntry> docFiles;
    private List<SiteEntry> musicFiles;
    private List<SiteEntry> otherFiles;

    /**
     * Read in loadData or refreshPaths from the "download" and "screenshot" preferences; a scan
     * runs only when both are non-null.
     */
    private String downloadDir;
    private String screenshotDir;

    private SharedPreferences preferences;

    /**
     * Set by onResume so that the next scanDirectory call empties all six lists before it adds
     * entries; the scan of the second directory then adds to the results of the first.
     */
    private boolean needsReload = false;
    /**
     * Stops repeated taps from starting more than one list screen; openCategory sets it and only
     * onResume clears it, after that screen has been left.
     */
    private boolean openingCategory = false;

    /**
     * Starts FileManagerItemActivity with the chosen FileType under "Type" and the matching list
     * under "Data"; a category outside these six branches starts it with neither extra.
     */
    void openCategory(FileType category) {
        if (openingCategory) {
            return;
        }
        openingCategory = true;
        Intent intent = new Intent(context, FileManagerItemActivity.class);
        if (category == FileType.Apk) {
            intent.putExtra("Type", FileType.Apk);
            intent.putExtra("Data", (Serializable) this.apkFiles);
        } else if (category == FileType.Music) {
            intent.putExtra("Type", FileType.Music);
            intent.putExtra("Data", (Serializable) this.musicFiles);
        } else if (category == FileType.Picture) {
            intent.putExtra("Type", FileType.Picture);
            intent.putExtra("Data", (Serializable) this.pictureFiles);
        } else if (category == FileType.Video) {
            intent.putExtra("Type", FileType.Video);
            intent.putExtra("Data", (Serializable) this.videoFiles);
        } else if (category == FileType.Doc) {
            intent.putExtra("Type", FileType.Doc);
            intent.putExtra("Data", (Serializable) this.docFiles);
        } else if (category == FileType.Other) {
            intent.putExtra("Type", FileType.Other);
            intent.putExtra("Data", (Serializable) this.otherFiles);
        }
        // The request goes through the host activity, so the result for request code 1000 arrives
        // at that activity's onActivityResult, not at this fragment's.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Sorts the plain files directly inside path into the lists; subfolders are not entered. The
     * first extension list that matches wins.
     */
    private void scanDirectory(String path) {
        // First scan after resume starts from empty lists
        if (needsReload) {
            needsReload = false;
            apkFiles.clear();
            pictureFiles.clear();
            videoFiles.clear();
            docFiles.clear();
            musicFiles.clear();
            otherFiles.clear();
        }

        File directory = new File(path);
        // listFiles returns null for a missing or unreadable directory, and the check below then
        // skips the loop.
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file != null && file.isFile()) {
                    SiteEntry entry = new SiteEntry();
                    // The text from the path's last dot onward is lowercased and looked up as a
                    // substring of the list string; for /sdcard/Download/Song.MP3 that text is
                    // ".mp3", which is found in the music list.
                    if (file.getPath().contains(".") && (".apk").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.apkFiles.add(entry);
                    } else if (file.getPath().contains(".") && (".avi, .rmvb, .rm, .flash, .mp4, .mid, .3gp").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.videoFiles.add(entry);
                    } else if (file.getPath().contains(".") && (".mp3, .aac, .wma").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.musicFiles.add(entry);
                    } else if (file.getPath().contains(".") && (".jpg, .jpeg, .gif, .png, .bmp").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.pictureFiles.add(entry);
                    } else if (file.getPath().contains(".") && (".html, .txt, .doc").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.docFiles.add(entry);
                    } else if (file.getPath().contains(".") && (".zip, .rar, .7z, .torrent, .exe").
                            contains(file.getPath().toLowerCase().substring(file.getPath().lastIndexOf(".")))) {
                        entry.setTitle(file.getAbsolutePath());
                        this.otherFiles.add(entry);
                    }
                }
            }
        }
    }


    /**
     * Writes the size of each list as text into its count view; the null checks cover a call made
     * before initData has built the lists.
     */
    private void updateCounts() {
        if (this.apkFiles != null) {
            this.apkCountView.setText(this.apkFiles.size() + "");
        }

        if (this.musicFiles != null) {
            this.musicCountView.setText(this.musicFiles.size() + "");
        }

        if (this.pictureFiles != null) {
            this.pictureCountView.setText(this.pictureFiles.size() + "");
        }

        if (this.videoFiles != null) {
            this.videoCountView.setText(this.videoFiles.size() + "");
        }

        if (this.docFiles != null) {
            this.docCountView.setText(this.docFiles.size() + "");
        }

        if (this.otherFiles != null) {
            this.otherCountView.setText(this.otherFiles.size() + "");
        }
    }

    @Override
    protected void initData() {
        // loadData needs the preferences to read the saved paths, and the lists must exist before
        // any scan adds to them.
        preferences = PrefsManager.getInstance(this.context).getPreferences();

        this.apkFiles = new ArrayList<>();
        this.pictureFiles = new ArrayList<>();
        this.videoFiles = new ArrayList<>();
        this.docFiles = new ArrayList<>();
        this.musicFiles = new ArrayList<>();
        this.otherFiles = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        // A saved "download" path is used if there is one; otherwise the first storage directory
        // is the default. If that directory is null, the field keeps its old value.
        if (ConfigHelper.getStorageDir(0) != null && this.preferences != null) {
            this.downloadDir = this.preferences.getString("download", ConfigHelper.getStorageDir(0).getAbsolutePath());
        }
        if (ConfigHelper.getScreenshotDirectory() != null && this.preferences != null) {
            this.screenshotDir = this.preferences.getString("screenshot", ConfigHelper.getScreenshotDirectory().getAbsolutePath());
        }

        // If either path is unknown, nothing is scanned, and the counts and the path text stay as
        // they were.
        if (this.downloadDir != null && this.screenshotDir != null) {
            this.downloadPathView.setText(this.downloadDir);
            scanDirectory(this.downloadDir); //扫描下载目录
            scanDirectory(this.screenshotDir); //扫描截图目录
            updateCounts();
        }
    }

    @Override
    public void bindViews() {
        // This must run before bindListeners and updateCounts, which use these views without null
        // checks.
        this.downloadPathView = (TextView) this.rootView.findViewById(R.id.file_category_path);

        this.apkCountView = (TextView) this.rootView.findViewById(R.id.file_category_apk_count);
        this.pictureCountView = (TextView) this.rootView.findViewById(R.id.file_category_picture_count);
        this.musicCountView = (TextView) this.rootView.findViewById(R.id.file_category_music_count);
        this.videoCountView = (TextView) this.rootView.findViewById(R.id.file_category_video_count);
        this.docCountView = (TextView) this.rootView.findViewById(R.id.file_category_doc_count);
        this.otherCountView = (TextView) this.rootView.findViewById(R.id.file_category_other_count);

        this.apkLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_apk);
        this.apkCardLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_apk_card);
        this.musicLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_music);
        this.videoLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_video);
        this.pictureLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_picture);
        this.docLayout = (MyLinearLayout) this.rootView.findViewById(R.id.file_category_doc);
    }

    @Override
    protected void bindListeners() {
        // Each row gets its own listener that holds this fragment; the "other" row is looked up
        // here directly instead of being kept in a field.
        this.apkLayout.setOnClickListener(new ApkCategoryClickListener(this));
        this.apkCardLayout.setOnClickListener(new ApkCardClickListener(this));
        this.pictureLayout.setOnClickListener(new PictureCategoryClickListener(this));
        this.musicLayout.setOnClickListener(new MusicCategoryClickListener(this));
        this.videoLayout.setOnClickListener(new VideoCategoryClickListener(this));
        this.rootView.findViewById(R.id.file_category_other).setOnClickListener(
                new OtherCategoryClickListener(this));
        this.docLayout.setOnClickListener(new DocCategoryClickListener(this));
    }


    /**
     * Same steps as loadData, for use outside the fragment's own loading.
     */
    public void refreshPaths() {
        if (ConfigHelper.getStorageDir(0) != null && this.preferences != null) {
            this.downloadDir = this.preferences.getString("download", ConfigHelper.getStorageDir(0).getAbsolutePath());
        }
        if (ConfigHelper.getScreenshotDirectory() != null && this.preferences != null) {
            this.screenshotDir = this.preferences.getString("screenshot", ConfigHelper.getScreenshotDirectory().getAbsolutePath());
        }

        if (this.downloadDir != null && this.screenshotDir != null) {
            this.downloadPathView.setText(this.downloadDir);
            // Scans add to the current lists unless onResume has set needsReload since the last
            // scan.
            scanDirectory(this.downloadDir); //扫描下载目录
            scanDirectory(this.screenshotDir); //扫描截图目录
            updateCounts();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FileOrDownloadActivity, so this
        // fragment works only inside that activity.
        this.activity = (FileOrDownloadActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layoutId to the category screen's layout.
        layoutId = R.layout.fragment_category;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen makes the next scan start from empty lists and lets a
        // category be opened again.
        needsReload = true;
        openingCategory = false;
    }

}
