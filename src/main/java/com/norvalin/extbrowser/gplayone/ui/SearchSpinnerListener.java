/*
 * Applies a search engine picked in the search screen spinner. The position is saved to AppConfig
 * first, then the activity switches to it directly, without a handler message.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.config.AppConfig;

class SearchSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final SearchActivity activity;
  
  SearchSpinnerListener(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    AppConfig.getInstance(this.activity).setSearchEngine(position, true);
    this.activity.selectEngine(position);
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
