/*
 * Runnable that asks the main activity's search view to fetch its most visited entries.
 */
package com.norvalin.extbrowser.gplayone.ui;

class MostVisitedRunnable
  implements Runnable
{
  final MainActivity activity;
  
  MostVisitedRunnable(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.searchView.getMostVisited();
  }
}
