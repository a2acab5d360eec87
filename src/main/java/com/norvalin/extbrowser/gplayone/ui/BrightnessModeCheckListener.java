/*
 * Reacts to the auto-brightness checkbox on the main screen. Checked makes the window follow
 * system brightness and locks the seek bar; unchecked restores the app's saved level and unlocks
 * it. The choice is stored as set_app_brightness_status either way.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.CompoundButton;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

class BrightnessModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MainActivity activity;
  
  BrightnessModeCheckListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // -1 follows the system brightness
      this.activity.autoBrightnessCheckBox.setButtonDrawable(this.activity.getResources().getDrawable(R.drawable.tools_selected));
      CommonUtils.setBrightness(this.activity.context, -1.0F);
      this.activity.brightnessSeekBar.setEnabled(false);
    }
    else
    {
      // When the stored screen_bright_mode is 1, or absent (default 1), the system brightness mode
      // is set to 0 before a manual level is applied.
      if (PrefsManager.getInstance(this.activity).getPreferences().getInt("screen_bright_mode", 1) == 1) {
        CommonUtils.setBrightnessMode(this.activity.context, 0);
      }
      this.activity.autoBrightnessCheckBox.setButtonDrawable(this.activity.getResources().getDrawable(R.drawable.tools_unselected));
      this.activity.brightnessSeekBar.setEnabled(true);
      // Falls back to the activity's screenBrightness when no app brightness has been saved yet.
      float brightness = PrefsManager.getInstance(this.activity).getPreferences().getFloat("set_app_brightness", this.activity.screenBrightness);
      // Values at or below 0.1 are raised to 0.1, so 0.05 becomes 0.1 and 0.4 stays 0.4.
      float applied = brightness <= 0.1D ? 0.1F : brightness;
      CommonUtils.setBrightness(this.activity.context, applied);
    }
    // Written after both branches, so the stored flag matches the checkbox state.
    this.activity.prefsEditor.putBoolean("set_app_brightness_status", isChecked);
    this.activity.prefsEditor.apply();
  }
}
