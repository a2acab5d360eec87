package com.norvalin.extbrowser.gplayone.ui;

/**
 * 单行枚举类 为四种模式 用来切换显示的几种状态 done 按钮
 */
enum EditMode {

    EXIT(0), // done
    SELECT_ALL(1),// select all
    CANCEL(2), // cancel
    COMPLETE(3); // done

    /**
     * Callers compare these ints rather than the constants, so the four values must stay distinct.
     */
    int value;

    EditMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
