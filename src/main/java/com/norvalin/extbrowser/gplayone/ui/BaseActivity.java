/*
 * Shared base for the app's screens. On create it applies the saved brightness and loads the
 * toolbar strings; on resume it closes the screen when the stored version name differs from the
 * running one. Subclasses set a title and bind one click behaviour each to the act_title and
 * action_btn views. initActionViews instead wires a select mode in which actionState moves between
 * SelectionState codes as the methods below swap labels.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.callback.ActionCallback;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

public class BaseActivity extends Activity {

    private TextView titleView; // Toolbar标题栏文字
    private TextView actionView; // Toolbar左右部文字
    /**
     * Loaded in onCreate, so initActionViews and the select-mode methods must run after it.
     */
    private String titleExit, titleCancel, titleSelectAll, titleSelect;
    private String currentTitle;

    int actionState = SelectionState.EXIT.getCode(); // SelectionState: EXIT = 0, SELECT_ALL = 1, CANCEL = 2;

    /**
     * The current screen brightness divided by 255 is only the fallback when no level is saved;
     * for example 128 gives about 0.50.
     */
    private void applyBrightness() {
        float scaledBrightness = CommonUtils
                .getScreenBrightness(this) / 255f;

        SharedPreferences prefs = PrefsManager.getInstance(this).getPreferences();
        if (prefs == null) {
            CommonUtils.setBrightness(this, -1f);
        } else {


            float brightness = prefs.getFloat("set_app_brightness",
                    scaledBrightness);
            // Keeps the screen from going nearly dark: a saved 0.05 becomes 0.1.
            if (brightness <= 0.1) {
                brightness = 0.1f;
            }

            // Defaults to true, so unless the status was saved as false, -1f is passed and the
            // saved level is not used.
            boolean isSystem = PrefsManager.getInstance(this).getPreferences().getBoolean(
                    "set_app_brightness_status", true);
            if (isSystem) {
                CommonUtils.setBrightness(this, -1f);
            } else {
                CommonUtils.setBrightness(this, brightness);
            }
        }
    }

    /**
     * Needs a layout with act_title and action_btn and starts in EXIT with the exit label. A later
     * bindBackListener or bindCloseListener replaces the title handler set here.
     */
    public void initActionViews() {
        titleView = (TextView) findViewById(R.id.act_title);
        actionView = ((TextView) findViewById(R.id.action_btn));
        actionView.setText(titleExit);
        actionView.setOnClickListener(new SelectionActionListener(this));
        titleView.setOnClickListener(new SelectionModeToggleListener(this));

    }

    protected void setPageTitle(String pageTitle) {
        // Looks the view up when initActionViews has not run.
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.act_title);
        }
        titleView.setText(pageTitle);
    }

    public void setActionText(boolean isVisible, String name) {

        // A null, empty or blank name leaves both text and visibility unchanged.
        if (name != null && !name.equals("") && name.trim().length() != 0) {
            if (isVisible) {
                findViewById(R.id.action_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.action_btn).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.action_btn)).setText(name);
        }
    }

    protected void setTitleRes(int titleResId) {
        // Kept so refreshTitle can restore it when select mode ends.
        currentTitle = getResources().getString(titleResId);
        refreshTitle();
    }

    protected void refreshTitle() {
        setPageTitle(currentTitle);
    }

    protected void bindActionListener(ActionCallback callback) {
        findViewById(R.id.action_btn).setOnClickListener(new ConfirmClickListener(this, callback));
    }

    public void setActionVisible(boolean isVisible) {
        // Needs actionView, which only initActionViews assigns.
        if (isVisible) {
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    protected void bindBackListener(ActionCallback callback) {
        findViewById(R.id.act_title).setOnClickListener(new CancelClickListener(this, callback));
    }

    protected void bindCloseListener() {
        if (findViewById(R.id.act_title) != null) {
            findViewById(R.id.act_title).setOnClickListener(new CloseClickListener(this));
        }
    }

    protected void exitActivity() {
        finish();
    }

    /**
     * Entered from EXIT: shows the select-mode title and the cancel label, and records SELECT_ALL.
     */
    public void enterSelectMode() {
        setPageTitle(titleSelect);
        actionView.setText(titleCancel);
        actionState = SelectionState.SELECT_ALL.getCode();
    }

    public void exitSelectMode() {
        refreshTitle();
        actionView.setText(titleExit);
        actionState = SelectionState.EXIT.getCode();
    }

    public void selectAll() {
        actionView.setText(titleCancel);
        actionState = SelectionState.SELECT_ALL.getCode();
    }

    /**
     * Records CANCEL, so the next action click calls selectAll.
     */
    public void cancelSelection() {
        actionView.setText(titleSelectAll);
        actionState = SelectionState.CANCEL.getCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyBrightness();

        titleExit = getResources().getString(R.string.act_exit_without_save);
        titleCancel = getResources().getString(R.string.act_cancel);
        titleSelectAll = getResources().getString(R.string.act_select_all);
        titleSelect = getResources().getString(R.string.act_select_mode);
    }

    @Override
    protected void onResume() {

        String lastVersion = AppConfig.getInstance(this).getSavedVersion();
        String currentVersion = CommonUtils.getVersionName(this);
        // A null or empty saved version skips the check; otherwise a mismatch such as 1.0 saved
        // against 1.1 running finishes the screen. super.onResume still runs, as Activity
        // requires.
        if (!TextUtils.isEmpty(lastVersion)) {
            if (!lastVersion.equals(currentVersion)) {
                finish();
            }
        }
        super.onResume();
    }

}
