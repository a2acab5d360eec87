/*
 * Click listener that forwards each click to the guide settings' openWebsite method.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class GuideSetDefaultClickListener
  implements View.OnClickListener
{
  final GuideSettingsInterface guideSettings;
  
  GuideSetDefaultClickListener(GuideSettingsInterface guideSettings)
  {
    this.guideSettings = guideSettings;
  }
  
  @Override
  public void onClick(View view)
  {
    this.guideSettings.openWebsite();
  }
}
