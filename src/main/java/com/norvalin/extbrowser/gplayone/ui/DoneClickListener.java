/*
 * Title tap handler. Outside EXIT mode it returns the edit bar to the exit state; in EXIT mode it
 * closes the activity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final EditBarActivity activity;

    DoneClickListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (EditMode.EXIT.getValue() != activity.mode) {
            activity.showExitState(); // 顶部 done 的点击事件 只有在不是 退出模式的时候 才会出发且 则设置为退出模式
        } else {
            activity.finish(); // 退出模式则直接结束
        }
    }

}
