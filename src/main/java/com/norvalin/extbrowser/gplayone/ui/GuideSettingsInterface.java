/*
 * Guides the user toward setting a default browser. onCreate inflates the layout, sets the title
 * and close handling, picks a tutorial image by language and caches the views. It then calls
 * refreshDefaultState, which asks BrowserResolver for the current default and shows either a
 * set-default button or an app-settings button with that app's name and icon. onRestart repeats
 * the refresh, so the layout follows changes made on other screens. openAppSettings and
 * openWebsite each start an intent and then finish this activity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.BrowserResolver;
import com.tendcloud.tenddata.TCAgent;

public class GuideSettingsInterface extends BaseActivity
{

    private Button setDefaultButton;
    private Button appSettingsButton;
    private TextView appNameText;
    private ImageView appIconView;
    private ResolveInfo defaultBrowserInfo;
    /**
     * Set to this in onCreate before updateHintImage runs; that method and openAppSettings both
     * read it.
     */
    private Context context;


    private void updateHintImage()
    {
        // 根据语言加载设置默认浏览器的教程图片
        if ( getResources().getConfiguration().locale.getLanguage().endsWith("zh") )
        {
            ( ( ImageView ) findViewById(R.id.maxdepth_number_image) ).setImageDrawable(context.getResources().getDrawable( R.drawable.guide_settings_text_cn ));
        }
        else
        {
            ( ( ImageView ) findViewById(R.id.maxdepth_number_image) ).setImageDrawable(context.getResources().getDrawable( R.drawable.guide_settings_text ));
        }
    }

    private void setupHeader()
    {
        setTitleRes(R.string.guide_settings_title);
        bindCloseListener();
    }

    private void refreshDefaultState()
    {
        // The cached views used below come from findViews, which onCreate calls before this;
        // onRestart always comes later.
        defaultBrowserInfo = BrowserResolver.getDefaultBrowser(this);

        // Nothing resolving counts as no default set.
        boolean noDefaultSet = defaultBrowserInfo == null;
        if ( defaultBrowserInfo != null )
        {
            String pkg = defaultBrowserInfo.activityInfo.packageName;
            // The flag is set when the resolved package is exactly "android" or its name
            // contains "os" or "OS". Any other package leads to the app-settings layout.
            if ( pkg.equals("android") || pkg.contains("os") || pkg.contains("OS") )
            {
                noDefaultSet = true;
            }
        }

        // Label and icon are loaded from the default app's application info, not from its
        // activity. Each refresh binds a new click listener, replacing the one set before.
        if ( !noDefaultSet )
        {
            findViewById(R.id.guide_settings_hint).setVisibility(View.GONE);
            findViewById(R.id.guide_settings_hint_second).setVisibility(View.VISIBLE);
            setDefaultButton.setVisibility(View.GONE);
            appSettingsButton.setVisibility(View.VISIBLE);
            appNameText.setVisibility(View.VISIBLE);
            String appName = defaultBrowserInfo.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            appNameText.setText(appName);
            appIconView.setVisibility(View.VISIBLE);
            appIconView.setBackgroundDrawable(defaultBrowserInfo.activityInfo.applicationInfo.loadIcon(getPackageManager()));
            bindAppSettingsListener();
        }
        else
        {
            findViewById(R.id.guide_settings_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.guide_settings_hint_second).setVisibility(View.GONE);
            appSettingsButton.setVisibility(View.GONE);
            setDefaultButton.setVisibility(View.VISIBLE);
            appNameText.setVisibility(View.GONE);
            appIconView.setVisibility(View.GONE);
            bindSetDefaultListener();
        }
    }

    private void bindAppSettingsListener()
    {
        appSettingsButton.setOnClickListener(new GuideAppSettingsClickListener(this));
    }

    private void bindSetDefaultListener()
    {
        setDefaultButton.setOnClickListener(new GuideSetDefaultClickListener(this));
    }


    private void findViews()
    {
        setDefaultButton = (Button) findViewById(R.id.set_to_default_guide_setAsDefault);
        appSettingsButton = (Button) findViewById(R.id.app_management);
        appNameText = (TextView) findViewById(R.id.guide_settings_app_name);
        appIconView = (ImageView) findViewById(R.id.guide_settings_app_icon);
    }


    public void openAppSettings()
    {
        defaultBrowserInfo = BrowserResolver.getDefaultBrowser(this);
        // Resolves again instead of reading the cached field, so the details screen opens for the
        // current default's package.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + defaultBrowserInfo.activityInfo.packageName));
        context.startActivity(intent);
        finish();
    }

    public void openWebsite()
    {
        // The default and browsable categories make this the same kind of intent a tapped web link
        // sends, so the platform's usual browser resolution chooses the app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://www.browser.example/webapp?default_browser"));

        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must precede setContentView; Android rejects window features requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gplayone_guide_default_settings);
        context = this;
        setupHeader();
        // 根据语言更新设置默认浏览器的截图
        updateHintImage();

        findViews();
        // 刷新
        refreshDefaultState();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        // 刷新
        super.onRestart();
        // Runs when the activity comes back after being stopped, e.g. from the system settings it
        // opened, so the layout matches the default browser at that moment.
        refreshDefaultState();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        TCAgent.onResume(this);
    }
}
