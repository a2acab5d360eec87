/*
 * Suggestion row that cannot be changed after construction, holding an id, title, link and style
 * code. Only title and link have getters, while id and style appear only in toString.
 */
package com.norvalin.extbrowser.gplayone.data;

public class SuggestionItem {

  private long id;
  private String title;
  private String url;
  private int style;

  public SuggestionItem(long id, String title, String url, int style) {
    this.id = id;
    this.title = title;
    this.url = url;
    this.style = style;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public String toString() {
    return "SuggestionItem [mId=" + id + ", mTitle=" + title + ", mUrl=" + url + ", mStyle=" + style +"]";
  }
}
