/*
 * Passes page events from a browser tab to the location bar. Start shows the URL, the progress bar
 * and the stop button, and progress updates the bar. Finish shows the title or URL, restores the
 * refresh button, reports the page and, outside no-trace mode, records history and suggestions.
 * Each handler also updates the tab's own loading or title state and calls the base listener.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.norvalin.extbrowser.gplayone.TabController.TabEventListener;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.providers.HistoryContract;
import com.norvalin.extbrowser.gplayone.providers.HistoryStore;
import com.norvalin.extbrowser.gplayone.providers.SuggestionContract;
import com.norvalin.extbrowser.gplayone.providers.SuggestionStore;
import com.tendcloud.tenddata.TCAgent;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LocationBarTabListener
  extends TabEventListener
{
  final LocationBar locationBar;
  
  LocationBarTabListener(LocationBar locationBar)
  {
    super();
    this.locationBar = locationBar;
  }
  
  @Override
  public void onPageFinished(TabItem tab, String url)
  {
    // The bar hides once the page finishes.
    this.locationBar.progressBar.setVisibility(View.GONE);
    // onPageStarted clears the tab title, so null here means no onTitleChanged arrived for this
    // load, and the URL is shown instead.
    String title = tab.getTitle();
    if (title == null) {
      this.locationBar.urlText.setText(url);
    } else {
      this.locationBar.urlText.setText(title);
    }
    this.locationBar.reloadButton.setImageResource(R.drawable.gplayone_btn_nav_refresh);
    this.locationBar.loading = false;
    // The report gets the tab title as it is, possibly null, along with the URL and the code 2.
    this.locationBar.mainActivity.executeReport(tab.getTitle(), url, 2);
    // History is recorded only outside incognito (general_notrace is on while it is) and when the
    // page is not the home page. A URL whose host cannot be parsed is skipped.
    if ((!PrefsManager.getInstance(this.locationBar.mainActivity).getPreferences().getBoolean("general_notrace", false))
        && (!url.equals("http://home.example/H5dh/index.html")))
    {
      // Internal URLs are kept out of history and suggestions but still reach recordVisit below.
      if (!SpecialUrlManager.getInstance().isInternalUrl(url)) {
        // A null title is replaced by the URL, so every history row written here has a title.
        recordHistory(url, title == null ? url : title);
      }
      try
      {
        // A host that cannot be parsed throws MalformedURLException, which is only logged; the
        // history row above has already been written by then.
        HistoryRecord.recordVisit(CommonUtils.getHost(url), tab.getTitle());
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
    }
    if (title == null)
    {
      // With no title, the statistics event sends the URL, but only for non-empty pages other than
      // about:home and about:blank that are neither internal nor excluded.
      if ((url != null) && (!url.equals("")) && (!url.equals("about:home")) && (!url.equals("about:blank")) && (!SpecialUrlManager.getInstance().isInternalUrl(url)) && (!SpecialUrlManager.getInstance().isExcludedUrl(url))) {
        TCAgent.onEvent(this.locationBar.mainActivity, "Statistics_Search_Details", url);
      }
    }
    else {
      // A titled page always sends its title, whatever the URL.
      TCAgent.onEvent(this.locationBar.mainActivity, "Statistics_Search_Details", title);
    }
    tab.setLoading(false);
    super.onPageFinished(tab, url);
  }
  
  /**
   * The page goes into the history list and the search suggestions.
   */
  private void recordHistory(String url, String title)
  {
    ContentResolver resolver = this.locationBar.mainActivity.getContentResolver();
    // The creation time is stamped in UTC as yyyy-MM-dd HH:mm:ss, with a US locale so digits and
    // separators do not follow the device locale.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    ContentValues history = new ContentValues();
    history.put(HistoryContract.TITLE, title);
    history.put(HistoryContract.URL, url);
    history.put(HistoryContract.CREATED, format.format(new Date()));
    HistoryStore.addHistory(resolver, history);
    ContentValues suggestion = new ContentValues();
    suggestion.put(SuggestionContract.TITLE, title);
    suggestion.put(SuggestionContract.URL, url);
    // Style 0 is stored for every suggestion written here.
    suggestion.put(SuggestionContract.STYLE, 0);
    SuggestionStore.saveSuggestionByUrl(resolver, suggestion);
  }

  @Override
  public void onPageStarted(TabItem tab, String url)
  {
    // The title is cleared first, even for a null URL, so onPageFinished falls back to the URL
    // unless a new title arrives.
    tab.setTitle(null);
    // Without a URL or a URL field, the progress bar, the button, the loading flags and the base
    // listener call are all skipped.
    if ((url == null) || (this.locationBar.urlText == null)) {
      return;
    }
    this.locationBar.urlText.setText(url);
    this.locationBar.progressBar.setVisibility(View.VISIBLE);
    this.locationBar.reloadButton.setImageResource(R.drawable.gplayone_btn_nav_stop);
    this.locationBar.loading = true;
    // Resets the search view's selection state to 0 on each new page.
    this.locationBar.mainActivity.getSearchView().selectionState = 0;
    tab.setLoading(true);
    super.onPageStarted(tab, url);
  }
  
  @Override
  public void onProgressChanged(TabItem tab, int progress)
  {
    // The base listener runs before the bar is updated here, whereas the other handlers call it
    // last.
    super.onProgressChanged(tab, progress);
    // Any progress shows the bar, and 100 hides it again.
    if (this.locationBar.progressBar.getVisibility() != View.VISIBLE) {
      this.locationBar.progressBar.setVisibility(View.VISIBLE);
    }
    this.locationBar.progressBar.setProgress(progress);
    if (progress == 100) {
      this.locationBar.progressBar.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onTitleChanged(TabItem tab, String title)
  {
    tab.setTitle(title);
    // The new title replaces whatever the URL field showed, including the URL set in
    // onPageStarted.
    this.locationBar.urlText.setText(title);
    super.onTitleChanged(tab, title);
  }
}
