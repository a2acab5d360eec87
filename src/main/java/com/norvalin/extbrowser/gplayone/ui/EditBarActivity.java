/*
 * Base activity for screens with an edit title bar. The bar cycles one action button and one
 * complete button through the EditMode values held in mode. initViews wires the bar's click
 * listeners, which call back into the show and reset methods to change button text and mode. It
 * must run after the layout is set and after onCreate has loaded the button strings, or the action
 * button starts with null text. The title setters remember the last text that is non-empty and not
 * the default title, so refreshTitle can put it back.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

public class EditBarActivity extends FragmentActivity {

    private TextView infoView;
    private TextView closeButton;
    private TextView completeButton;
    private RelativeLayout normalBar;
    private RelativeLayout selectionBar;

    private TextView titleView;
    private TextView actionButton;
    private TextView hintView;

    /**
     * When false, showExitState blanks the title instead of restoring the remembered one.
     */
    private boolean editable;

    /**
     * Last meaningful text from setTitle, setSubtitle or setInfo; refreshTitle and reloadTitle
     * reapply it.
     */
    private String title;
    /**
     * Never stored in title, so restoreDefaultState can show it without losing the remembered
     * text.
     */
    private String defaultTitle;

    private String exitText;
    private String selectAllText;
    private String cancelText;
    private String completeText;

    /**
     * Holds one EditMode value; the click listeners read it directly to pick the next state.
     */
    int mode = EditMode.EXIT.getValue();

    {
        // initialized as true.
        editable = true;
    }

    /**
     * 初始化顶部按钮 加载顶部上下文
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.edittitle_bar_title);
        actionButton = (TextView) findViewById(R.id.edittitle_bar_action);
        normalBar = (RelativeLayout) findViewById(R.id.common_select_bar);
        completeButton = (TextView) findViewById(R.id.common_complete_text);
        infoView = (TextView) findViewById(R.id.selection_info);
        closeButton = (TextView) findViewById(R.id.common_cancel_text);
        selectionBar = (RelativeLayout) findViewById(R.id.commont_action_bar);
        // Starts with the done text, matching the initial EXIT mode.
        actionButton.setText(exitText);

        actionButton.setOnClickListener(new SelectClickListener(this)); // 选择事件

        titleView.setOnClickListener(new DoneClickListener(this)); // done 的点击事件
        hintView = (TextView) findViewById(R.id.message_hint);
        completeButton.setOnClickListener(new CompleteClickListener(this));
        closeButton.setOnClickListener(new EditBarCloseClickListener(this)); // 关闭/返回 按钮 的点击事件
    }

    protected void setTitle(String text) {// 设置顶部标题
        // Example: setTitle(defaultTitle) shows the default but keeps the earlier title, so a
        // later refreshTitle brings the earlier text back.
        if (!TextUtils.isEmpty(text) && !text.equals(defaultTitle)) {
            title = text;
        }
        // Looked up lazily so setTitle works before initViews has run.
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.edittitle_bar_title);
        }
        titleView.setText(text);
    }

    protected void refreshTitle() {
        setTitle(title);
    }

    protected void reloadTitle() {
        setTitle(title);
    }

    protected void setSubtitle(String text) {

        // Subtitle text also replaces the remembered title under the same rule, so a later
        // refreshTitle shows it in the title view.
        if (!TextUtils.isEmpty(text) && !text.equals(defaultTitle)) {
            title = text;
        }
        if (hintView == null) {
            hintView = (TextView) findViewById(R.id.message_hint);
        }
        // Made visible on each call; nothing in this class hides it again.
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(text);
    }

    protected void setInfo(String text) {
        if (!TextUtils.isEmpty(text) && !text.equals(defaultTitle)) {
            title = text;
        }
        if (infoView == null) {
            infoView = (TextView) findViewById(R.id.selection_info);
        }
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(text);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * When not editable, the title is blanked; the action button reverts to the done text either
     * way.
     */
    public void showExitState() {
        if (isEditable()) {
            refreshTitle();
        } else {
            setTitle("");
        }
        actionButton.setText(exitText);
        mode = EditMode.EXIT.getValue();
    }

    public void showSelectAllState() {
        actionButton.setText(selectAllText);
        mode = EditMode.SELECT_ALL.getValue();
    }

    public void showCancelState() {
        actionButton.setText(cancelText);
        mode = EditMode.CANCEL.getValue();
    }

    /**
     * Only the complete button and mode change; the action button keeps its current text.
     */
    public void showCompleteState() {
        completeButton.setText(completeText);
        mode = EditMode.COMPLETE.getValue();
    }

    /**
     * Back in EXIT, the complete button shows the done text rather than the complete text.
     */
    public void resetCompleteButton() {
        completeButton.setText(exitText);
        mode = EditMode.EXIT.getValue();
    }

    /**
     * Shows the default title without touching the remembered title, and moves to SELECT_ALL.
     */
    public void restoreDefaultState() {
        setTitle(defaultTitle);
        actionButton.setText(selectAllText);
        mode = EditMode.SELECT_ALL.getValue();
    }

    /**
     * Toggle visibility of the selection toolbar. If true, the toolbar is
     * visible, otherwise the toolbar is invisible.
     */
    public void setSelectionBarVisible(boolean visible) {
        // The two bars are exclusive: exactly one of them is visible after each call.
        if (visible) {
            selectionBar.setVisibility(View.VISIBLE);
            normalBar.setVisibility(View.GONE);
        } else {
            selectionBar.setVisibility(View.GONE);
            normalBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggle visibility of the action button.
     */
    public void setActionVisible(boolean visible) {
        if (visible) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void setCompleteVisible(boolean visible) {
        if (visible) {
            completeButton.setVisibility(View.VISIBLE);
        } else {
            completeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Button texts and the default title are loaded here, before initViews reads exitText.
        exitText = getResources().getString(R.string.module_common_done);
        selectAllText = getResources().getString(R.string.module_action_select);
        cancelText = getResources().getString(R.string.module_action_cancel);
        completeText = getResources().getString(R.string.module_action_complete);
        defaultTitle = getResources().getString(R.string.module_invisible_element);
    }

    @Override
    protected void onResume() {

        String version = AppConfig.getInstance(this).getSavedVersion();
        String curVersion = CommonUtils.getVersionName(this);

        // An empty saved version keeps the screen open; super.onResume still runs after finish.
        if (!TextUtils.isEmpty(version) && !version.equals(curVersion)) { // 版本不一样
            finish();
        }
        super.onResume();
    }

}
