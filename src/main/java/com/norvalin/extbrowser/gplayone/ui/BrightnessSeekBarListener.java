/*
 * Maps the brightness seek bar to window brightness, saving each new level as set_app_brightness
 * before applying it.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.SeekBar;

import com.norvalin.extbrowser.gplayone.util.CommonUtils;

class BrightnessSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MainActivity activity;
  
  BrightnessSeekBarListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Progress is read as a percentage, so 35 gives 0.35. The unclamped value is saved, so
    // progress 5 stores 0.05 while 0.1 is applied.
    float brightness = progress / 100.0F;
    this.activity.prefsEditor.putFloat("set_app_brightness", brightness);
    this.activity.prefsEditor.apply();
    // never go below 10% brightness
    float applied = brightness <= 0.1D ? 0.1F : brightness;
    CommonUtils.setBrightness(this.activity.context, applied);
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
