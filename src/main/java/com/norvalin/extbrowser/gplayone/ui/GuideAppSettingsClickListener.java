package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class GuideAppSettingsClickListener
  implements View.OnClickListener
{
  final GuideSettingsInterface guideSettings;
  
  GuideAppSettingsClickListener(GuideSettingsInterface guideSettings)
  {
    this.guideSettings = guideSettings;
  }
  
  @Override
  public void onClick(View view)
  {
    // Any click on the bound view opens the app settings of the default browser.
    this.guideSettings.openAppSettings();
  }
}
