/*
 * Cycles the edit bar's action button. EXIT goes to SELECT_ALL with the default title, SELECT_ALL
 * goes to CANCEL, CANCEL goes back to SELECT_ALL, and COMPLETE resets to EXIT. The branches are
 * exclusive, so each tap makes one change.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

    final EditBarActivity activity;

    SelectClickListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if (EditMode.EXIT.getValue() == activity.mode) { // 如果是退出模式 则 切换到选择全部

            activity.restoreDefaultState();

        } else if (EditMode.SELECT_ALL.getValue() == activity.mode) {// 如果是全选 则变为取消模式

            activity.showCancelState();

        } else if (EditMode.CANCEL.getValue() == activity.mode) {// 如果是取消模式 则  变为选择全部

            activity.showSelectAllState();

        } else if (EditMode.COMPLETE.getValue() == activity.mode) {// done 模式 重新设置为退出模式

            activity.resetCompleteButton();

        }

    }

}
