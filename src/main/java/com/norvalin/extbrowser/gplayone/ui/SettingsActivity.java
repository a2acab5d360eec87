/*
 * Settings screen that mirrors stored preferences into switches and checkboxes and starts the
 * other settings pages. onCreate sets the layout, titles the toolbar, finds the views, fills them
 * from preferences and AppConfig, and then attaches the change listeners; onResume fills them
 * again. Clicking a row only flips its switch or checkbox, so the listener bound to that control
 * does the real work. The remaining rows open other activities, run an update check, or pick a
 * download folder, which comes back through onActivityResult.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.BrowserResolver;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;
import com.norvalin.extbrowser.gplayone.widget.CustomSwitch;

import java.util.Map;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; requests, intents and AppConfig all use it.
     */
    Context context;
    private CustomSwitch defaultBrowserSwitch; // 默认浏览器按钮
    private TextView downloadPathView; // 选择下载路径按钮
    SharedPreferences.Editor prefsEditor;
    private CheckBox moreOptionsBox, // 快捷键按钮
            cleanHistoryBox, // 清除历史记录按钮
            cleanCacheBox, // 清除缓存按钮
            cleanCookiesBox, // 清除cookies按钮
            syncBox, // 历史记录 同步
            cleanOnExitBox; // 第四个选项
    LinearLayout historyOptionsLayout, privacyLayout;


    private void setupToolbar() {
        setTitleRes(R.string.act_settings);
        bindCloseListener();
    }

    /**
     * Rows get this activity as their click handler so onClick can flip the matching control; the
     * checkboxes and switch are only looked up here.
     */
    private void bindViews() {
        findViewById(R.id.setting_updateapp).setOnClickListener(this);
        findViewById(R.id.setting_assign).setOnClickListener(this);
        defaultBrowserSwitch = (CustomSwitch) findViewById(R.id.default_browser_switch);
        findViewById(R.id.setting_download).setOnClickListener(this);
        findViewById(R.id.setting_clean).setOnClickListener(this);
        findViewById(R.id.setting_options).setOnClickListener(this);
        privacyLayout = (LinearLayout) findViewById(R.id.setting_items_4_layout);
        cleanOnExitBox = (CheckBox) findViewById(R.id.setting_options_checkbox);
        findViewById(R.id.setting_giveme5).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
        findViewById(R.id.setting_attention).setOnClickListener(this);
        findViewById(R.id.setting_thanks).setOnClickListener(this);
        findViewById(R.id.setting_advanced).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        moreOptionsBox = (CheckBox) findViewById(R.id.setting_shortcuts_checkbox);
        historyOptionsLayout = (LinearLayout) findViewById(R.id.setting_items_3_layout);
        findViewById(R.id.setting_options_history).setOnClickListener(this);
        findViewById(R.id.setting_options_cache).setOnClickListener(this);
        findViewById(R.id.setting_options_cookies).setOnClickListener(this);
        findViewById(R.id.setting_sync).setOnClickListener(this);
        cleanHistoryBox = (CheckBox) findViewById(R.id.setting_options_history_checkbox);
        cleanCacheBox = (CheckBox) findViewById(R.id.setting_options_cache_checkbox);
        cleanCookiesBox = (CheckBox) findViewById(R.id.setting_options_cookies_checkbox);
        syncBox = (CheckBox)findViewById(R.id.setting_sync_checkbox);
    }

    /**
     * downloadPathView is found first because refreshSettings writes into it.
     */
    private void initViews() {
        downloadPathView = (TextView) findViewById(R.id.setting_downloadings);
        bindViews();
        refreshSettings();
    }

    /**
     * Runs after initViews, so the first refreshSettings sets controls before any listener is
     * attached; refreshes from onResume run with the listeners already in place.
     */
    private void bindListeners() {
        defaultBrowserSwitch.setOnCheckedChangeListener(new SettingsGuideCallback(this));
        moreOptionsBox.setOnCheckedChangeListener(new SettingsVisibilityListener(this));
        cleanHistoryBox.setOnCheckedChangeListener(new SettingsCleanHistoryListener(this));
        cleanCacheBox.setOnCheckedChangeListener(new CleanCacheOnExitListener(this));
        cleanCookiesBox.setOnCheckedChangeListener(new CleanCookiesOnExitListener(this));
        syncBox.setOnCheckedChangeListener(new SyncSwitchListener(this));
        cleanOnExitBox.setOnCheckedChangeListener(new PrivacyVisibilityListener(this));
    }

    /**
     * 每次重新显示settings页面时都更新一下默认浏览器按钮的状态
     */
    private void refreshDefaultBrowser(){

        // The switch is on only when the resolved default browser's package equals this app's
        // package; no resolved browser, or any other package, turns it off.
        ResolveInfo resolveInfo = BrowserResolver
                .getDefaultBrowser(SettingsActivity.this);
        String packageName = null;
        if (resolveInfo != null)
            packageName = resolveInfo.activityInfo.packageName;
        if (!TextUtils.isEmpty(packageName) && packageName.equals(this.getPackageName()))
            defaultBrowserSwitch.setChecked(true);
        else
            defaultBrowserSwitch.setChecked(false);
    }

    /**
     * Adds the version code and package name to the shared request headers before asking the
     * update URL. The reply goes to SettingsUpdateCheckCallback.
     */
    private void checkUpdate() {
        Map<String, String> headers = StatsParams.getInstance().getDeviceInfo();
        headers.put("VersionID", String.valueOf(CommonUtils.getVersionCode(context)));
        headers.put("pkgName", getPackageName());
        RequestManager.getInstance(context).getRequest(context, ApiUrls.updateApkUrl, headers,
                new SettingsUpdateCheckCallback(this));
    }

    /**
     * 每次显示settings页面时重新读取sharedPreferences中的内容并刷新界面
     */
    public void refreshSettings() {

        refreshDefaultBrowser();

        // The saved path falls back to the first storage directory's absolute path; when that
        // directory is null the label keeps its current text, even if a path was saved.
        if ((ConfigHelper.getStorageDir(0)) != null) {
            String downloadPath = PrefsManager.getInstance(SettingsActivity.this).getPreferences().
                    getString("download", ConfigHelper.getStorageDir(0).getAbsolutePath());
            downloadPathView.setText(downloadPath);

        }

        // Each clean-on-exit box reads as unchecked when its key was never written.
        cleanHistoryBox.setChecked(PrefsManager.getInstance
                (SettingsActivity.this).getPreferences().getBoolean("clean_history_exit", false));
        cleanCacheBox.setChecked(PrefsManager.getInstance
                (SettingsActivity.this).getPreferences().getBoolean("clean_cache_exit", false));
        cleanCookiesBox.setChecked(PrefsManager.getInstance
                (SettingsActivity.this).getPreferences().getBoolean("clean_cookies_exit", false));

        // Sync state comes from AppConfig, not from the preferences read above.
        syncBox.setChecked(AppConfig.getInstance(context).isSyncEnabled());

    }

    protected void clearDefaultBrowser() {
        // Removes the default-app choices the system holds for this package.
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20001 is the request code setting_download uses to start ChangeDownloadPathActivity;
        // other codes and non-OK results leave the label alone.
        if (requestCode == 20001) {
            if (resultCode == Activity.RESULT_OK) {
                // With data, the label shows the SendSelectPathToActivity extra; without it, the
                // saved preference is read again with the same fallback as refreshSettings.
                if (data != null) {
                    String path = data.getStringExtra(
                            "SendSelectPathToActivity");
                    downloadPathView.setText(path);
                } else {
                    if ((ConfigHelper.getStorageDir(0)) != null) {

                        String downloadPath = PrefsManager.getInstance(this).getPreferences().
                                getString("download", ConfigHelper.getStorageDir(0).getAbsolutePath());
                        downloadPathView.setText(downloadPath);

                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_updateapp:
                checkUpdate();
                break;

            // Flipping the switch hands the work to SettingsGuideCallback, bound in bindListeners.
            case R.id.setting_assign:
                defaultBrowserSwitch.setChecked(!defaultBrowserSwitch.isChecked());
                break;

            case R.id.setting_download:
                Intent pathSelect = new Intent(this, ChangeDownloadPathActivity.class);
                startActivityForResult(pathSelect, 20001);
                break;

            case R.id.setting_giveme5:
                // Hands MainActivity's handler a message with what set to 100 and a page address
                // in obj, then closes settings; MainActivity.instance must exist by then.
                Message msg = Message.obtain();
                msg.what = 100;
                msg.obj = "http://www.homepage.example";
                MainActivity.instance.uiHandler
                        .sendMessage(msg);
                finish();
                break;

            case R.id.setting_feedback:
                startActivity(new Intent(context, FeedBackActivity.class));
                break;

            case R.id.setting_attention:
                startActivity(new Intent(context, AttentionToUsActivity.class));
                break;

            case R.id.setting_thanks:
                startActivity(new Intent(context, SpecialThanksActivity.class));
                break;

            case R.id.setting_advanced:
                startActivity(new Intent(context, AdvancedSettingActivity.class));
                break;

            case R.id.setting_about:
                startActivity(new Intent(context, AboutAppActivity.class));
                break;

            case R.id.setting_options_history:
                cleanHistoryBox.setChecked(!cleanHistoryBox.isChecked());
                break;

            case R.id.setting_options_cache:
                cleanCacheBox.setChecked(!cleanCacheBox.isChecked());
                break;

            case R.id.setting_options_cookies:
                cleanCookiesBox.setChecked(!cleanCookiesBox.isChecked());
                break;

            case R.id.setting_sync:
                syncBox.setChecked(!syncBox.isChecked());
                break;

            // setting_clean flips the box handled by PrivacyVisibilityListener, and
            // setting_options the one handled by SettingsVisibilityListener.
            case R.id.setting_clean:
                cleanOnExitBox.setChecked(!cleanOnExitBox.isChecked());
                break;

            case R.id.setting_options:
                moreOptionsBox.setChecked(!moreOptionsBox.isChecked());
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, since setupToolbar and initViews look views up in this layout.
        setContentView(R.layout.activity_settings);
        context = this;
        prefsEditor = PrefsManager.getInstance(context).getEditor();
        setupToolbar();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // Reads the settings again so changes made on other screens, such as a new default
        // browser, show on return.
        super.onResume();
        refreshSettings();
    }
}
