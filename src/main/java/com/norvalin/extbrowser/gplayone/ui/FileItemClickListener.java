/*
 * Opens a tapped file from the file manager list. APK files go to DownLoadService with an install
 * action and the absolute path; other files go to CommonUtils.openFile with a MIME type looked up
 * from the extension.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.download.DownLoadService;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

import java.io.File;

class FileItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FileManagerItemActivity activity;
  
  FileItemClickListener(FileManagerItemActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Taps are ignored while selectionMode is on.
    if (this.activity.selectionMode) {
      return;
    }
    // The entry's title is used as the file path, and a path that does not exist on disk is
    // ignored.
    File file = new File(((SiteEntry)this.activity.files.get(position)).getTitle());
    if ((file == null) || (!file.exists())) {
      return;
    }
    // Takes the text after the last dot, lowercased, so "Song.MP3" gives "mp3". A name with no dot
    // yields the whole name, because lastIndexOf returns -1.
    String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
    // Unknown extensions give null, and that null is passed on to openFile.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    if ((mimeType != null) && (mimeType.equals("application/vnd.android.package-archive")))
    {
      // APK files are installed through the download service
      Intent intent = new Intent(this.activity, DownLoadService.class);
      intent.setAction("com.norvalin.extbrowser.gplayone.install_apk");
      intent.putExtra("key_install_apk", file.getAbsolutePath());
      this.activity.startService(intent);
      return;
    }
    CommonUtils.openFile(file, this.activity, mimeType);
  }
}
