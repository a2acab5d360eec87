/*
 * Triggers the main activity's second-page loader the first time page 1 of the pager is selected.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.support.v4.view.ViewPager;

class FirstPageSelectListener
  implements ViewPager.OnPageChangeListener
{
  final MainActivity activity;
  boolean loaded;
  
  FirstPageSelectListener(MainActivity activity)
  {
    this.activity = activity;
    this.loaded = false;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    // loads the second page only the first time it is shown
    if ((!this.loaded) && (position == 1) && (this.activity.secondPageLoader != null))
    {
      // The flag is set before loading, so later visits to page 1 never call load again. If the
      // loader is still null, the flag stays false and a later visit can still load.
      this.loaded = true;
      this.activity.secondPageLoader.load();
    }
  }
}
