/*
 * Download-folder summary screen: it scans the configured download directory, sorts the files by
 * extension into six category lists and shows the size of each list. Tapping a category hands that
 * list to FileManagerItemActivity, and tapping the location row opens ChangeDownloadPathActivity.
 * Any return from either child sets needsRefresh and rescans, so deletions, renames or a new path
 * show up in the counts. isLaunching stops a second category screen from starting before the first
 * one returns.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.widget.MyLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends BaseActivity {

	private List<SiteEntry> apkList;
	private List<SiteEntry> videoList;
	private List<SiteEntry> pictureList;
	private List<SiteEntry> musicList;
	private List<SiteEntry> docList;
	private List<SiteEntry> otherList;
	private MyLinearLayout apkLayout;
	private MyLinearLayout docLayout;
	private MyLinearLayout pictureLayout;
	private MyLinearLayout videoLayout;
	private MyLinearLayout musicLayout;
	private MyLinearLayout otherLayout;
	private TextView pathView;
	private TextView apkCountView;
	private TextView pictureCountView;
	private TextView musicCountView;
	private TextView videoCountView;
	private TextView docCountView;
	private TextView otherCountView;
	/**
	 * Set by onActivityResult so that the next scan empties the lists before refilling them; the
	 * first scan in onCreate works on fresh empty lists.
	 */
	private boolean needsRefresh = false;

	private String downloadPath;
	private SharedPreferences preferences;
	/**
	 * Guards against double taps: set when a category screen is launched and cleared only in
	 * onActivityResult.
	 */
	private boolean isLaunching = false;

	private void openCategory(com.norvalin.extbrowser.gplayone.ui.FileType type) {
		// Repeat taps are ignored until a result comes back; launching ChangeDownloadPathActivity
		// does not set this flag.
		if (isLaunching)
			return;
		isLaunching = true;

		Intent intent = new Intent(this, FileManagerItemActivity.class);
		if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Apk) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Apk);
			// The ArrayList is cast to Serializable so it can be put in the intent; the counts on
			// this screen change only through the rescan on return.
			intent.putExtra("Data", (Serializable) apkList);
		} else if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Music) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Music);
			intent.putExtra("Data", (Serializable) musicList);
		} else if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Picture) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Picture);
			intent.putExtra("Data", (Serializable) pictureList);
		} else if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Video) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Video);
			intent.putExtra("Data", (Serializable) videoList);
		} else if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Doc) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Doc);
			intent.putExtra("Data", (Serializable) docList);
		} else if (type == com.norvalin.extbrowser.gplayone.ui.FileType.Other) {
			intent.putExtra("Type", com.norvalin.extbrowser.gplayone.ui.FileType.Other);
			intent.putExtra("Data", (Serializable) otherList);
		}

		// Request code 1000 is not checked in onActivityResult; every result triggers a rescan.
		startActivityForResult(intent, 1000);
	}

	private void scanDirectory(String path) {
		if (needsRefresh) {
			needsRefresh = false;
			apkList.clear();
			pictureList.clear();
			videoList.clear();
			docList.clear();
			musicList.clear();
			otherList.clear();
		}
		File file = new File(path);
		// Sorts the files of the directory (not its sub-directories) by extension
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				// Only regular files are classified; directories and null entries are skipped.
				if (f != null && f.isFile()) {
					SiteEntry entry = new SiteEntry();
					// The extension is the lowercased text from the last dot of the path, looked
					// up with contains in each comma-separated string. The first matching category
					// wins, in the order apk, video, music, picture, doc, other. Example:
					// /sdcard/dl/Song.MP3 gives .mp3, which is not in the apk or video strings but
					// is in the music string, so it goes to musicList. A file that matches no
					// string is left out of every list and every count.
					if (f.getPath().contains(".")
							&& ".apk".contains(f.getPath().toLowerCase()
									.substring(f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						apkList.add(entry);
					} else if (f.getPath().contains(".")
							&& ".avi, .rmvb, .rm, .flash, .mp4, .mid, .3gp"
									.contains(f.getPath().toLowerCase()
											.substring(
													f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						videoList.add(entry);
					} else if (f.getPath().contains(".")
							&& ".mp3, .aac, .wma".contains(f.getPath().toLowerCase()
									.substring(f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						musicList.add(entry);
					} else if (f.getPath().contains(".")
							&& ".jpg, .jpeg, .gif, .png, .bmp"
									.contains(f.getPath().toLowerCase()
											.substring(
													f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						pictureList.add(entry);
					} else if (f.getPath().contains(".")
							&& ".html, .txt, .doc".contains(f.getPath().toLowerCase()
									.substring(f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						docList.add(entry);
					} else if (f.getPath().contains(".")
							&& ".zip, .rar, .7z, .torrent, .exe"
									.contains(f.getPath().toLowerCase()
											.substring(
													f.getPath().lastIndexOf(".")))) {
						entry.setTitle(f.getAbsolutePath());
						otherList.add(entry);
					}
				}
			}
		}
	}

	private void showCounts() {
		// Each count shown is the size of its list, converted to text.
		if (apkList != null)
			apkCountView.setText("" + apkList.size());
		if (musicList != null)
			musicCountView.setText("" + musicList.size());
		if (pictureList != null)
			pictureCountView.setText("" + pictureList.size());
		if (videoList != null)
			videoCountView.setText("" + videoList.size());
		if (docList != null)
			docCountView.setText("" + docList.size());
		if (otherList != null)
			otherCountView.setText("" + otherList.size());
	}

	private void refreshFiles() {
		// The path comes from the "download" preference and defaults to the first storage
		// directory. If that directory is unavailable, the previous downloadPath is kept, and
		// while downloadPath is still null nothing is scanned or shown.
		if (ConfigHelper.getStorageDir(0) != null && preferences != null)
			downloadPath = preferences.getString("download", ConfigHelper
					.getStorageDir(0).getAbsolutePath());
		if (downloadPath != null) {
			pathView.setText(downloadPath);
			scanDirectory(downloadPath);
			showCounts();
		}
	}

	private void bindListeners() {
		apkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Apk);
			}
		});

		pictureLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Picture);
			}
		});

		docLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Doc);
			}
		});

		musicLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Music);
			}
		});

		videoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Video);
			}
		});

		// Changing the location uses request code 0; its result also triggers a rescan, which
		// picks up the new "download" preference.
		findViewById(R.id.file_location_part).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent jump = new Intent(FileManagerActivity.this,
								ChangeDownloadPathActivity.class);
						startActivityForResult(jump, 0);
					}
				});

		otherLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCategory(com.norvalin.extbrowser.gplayone.ui.FileType.Other);
			}
		});

	}

	private void findViews() {
		pathView = (TextView) findViewById(R.id.download_path_text);
		apkCountView = (TextView) findViewById(R.id.apk_count_text);
		pictureCountView = (TextView) findViewById(R.id.picture_count_text);
		musicCountView = (TextView) findViewById(R.id.music_count_text);
		videoCountView = (TextView) findViewById(R.id.video_count_text);
		docCountView = (TextView) findViewById(R.id.doc_count_text);
		otherCountView = (TextView) findViewById(R.id.other_count_text);
		apkLayout = (MyLinearLayout) findViewById(R.id.apk_part);
		pictureLayout = (MyLinearLayout) findViewById(R.id.picture_part);
		musicLayout = (MyLinearLayout) findViewById(R.id.music_part);
		videoLayout = (MyLinearLayout) findViewById(R.id.video_part);
		docLayout = (MyLinearLayout) findViewById(R.id.doc_part);
		otherLayout = (MyLinearLayout) findViewById(R.id.other_part);
	}

	private void setupTitle() {
		setTitleRes(R.string.action_download_manager);
		bindCloseListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rescans for any request and result code, clearing the lists first, and allows category
		// launches again.
		needsRefresh = true;
		isLaunching = false;
		refreshFiles();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_file_mgr);

		// The preferences and the six lists must exist before refreshFiles runs, and findViews
		// must also come before it, because scanning adds to the lists and showCounts writes to
		// the count views.
		preferences = PrefsManager.getInstance(this).getPreferences();
		apkList = new ArrayList<SiteEntry>();
		pictureList = new ArrayList<SiteEntry>();
		videoList = new ArrayList<SiteEntry>();
		docList = new ArrayList<SiteEntry>();
		musicList = new ArrayList<SiteEntry>();
		otherList = new ArrayList<SiteEntry>();

		setupTitle();
		findViews();
		refreshFiles();
		bindListeners();
	}
}
