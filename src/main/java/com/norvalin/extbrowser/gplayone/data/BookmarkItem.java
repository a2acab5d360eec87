/*
 * Holds one bookmark entry for display: title, link, date and a checked flag that callers can
 * change with setChecked. The state value comes only from the constructor, and added keeps its
 * default of false; toString is the only place that reads either one.
 */
package com.norvalin.extbrowser.gplayone.data;

public class BookmarkItem
{

  private String title;
  private String url;
  private String date;
  private boolean checked = false;
  private int state = 0;
  private boolean added = false;

  public BookmarkItem(String title, String url, String date, boolean checked, int state)
  {
    this.title = title;
    this.url = url;
    this.date = date;
    this.checked = checked;
    this.state = state;
  }

  public String getTitle()
  {
    return title;
  }

  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }

  public String getUrl()
  {
    return url;
  }

  public String getDate()
  {
    return date;
  }

  public boolean isChecked()
  {
    return checked;
  }

  @Override
  public String toString()
  {
    // The labels in this text (mTitle, isAdded) differ from the actual field names.
    return "BookmarkItem{" +
            "mTitle='" + title + '\'' +
            ", mUrl='" + url + '\'' +
            ", mDate='" + date + '\'' +
            ", isChecked=" + checked +
            ", state=" + state +
            ", isAdded=" + added +
            '}';
  }
}
