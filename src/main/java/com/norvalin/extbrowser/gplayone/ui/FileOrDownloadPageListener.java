/*
 * Keeps the pager's subtitle and action visibility in step with the selected page. The subtitle
 * comes from the page title. The action is shown only on page 0, and only when its download
 * fragment has items.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.extbrowser.gplayone.fragments.DownloadFragment;

class FileOrDownloadPageListener
  implements ViewPager.OnPageChangeListener
{
  final FileOrDownloadActivity activity;
  
  FileOrDownloadPageListener(FileOrDownloadActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    this.activity.setSubtitle((String)this.activity.pagerAdapter.getPageTitle(position));
    if (position == 0)
    {
      DownloadFragment downloadFragment = this.activity.pagerAdapter.getFirstFragment();
      // If the first fragment is not yet available, the action visibility is left as it was.
      if (downloadFragment != null)
      {
        if (downloadFragment.hasItems()) {
          this.activity.setActionVisible(true);
        } else {
          this.activity.setActionVisible(false);
        }
      }
      return;
    }
    // Every page other than 0 hides the action.
    this.activity.setActionVisible(false);
  }
}
