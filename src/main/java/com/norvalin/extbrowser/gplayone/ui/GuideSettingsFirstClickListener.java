package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class GuideSettingsFirstClickListener
  implements View.OnClickListener
{
  final GuideSettingsInterface guideSettings;
  
  GuideSettingsFirstClickListener(GuideSettingsInterface guideSettings)
  {
    this.guideSettings = guideSettings;
  }
  
  @Override
  public void onClick(View view)
  {
    // Any click on the bound view applies brightness through the guide settings.
    this.guideSettings.applyBrightness();
  }
}
