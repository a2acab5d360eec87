/*
 * Base model for an entry in an expandable list. It records whether the entry has children, the
 * view type for its child rows, a child count and an optional list of child objects. isVisible
 * needs both setLoadOk(true) and a true show flag, so a new entry stays hidden until its loading
 * is marked done.
 */
package com.norvalin.extbrowser.gplayone.data;

import java.util.List;

public class ExpandableItem {

    /**
     * 是否还有子item
     */
    private boolean isHasChildItem = false;
    /**
     * 是否显示
     */
    private boolean isShow = true; // 是否显示
    private boolean isLoadOk = false;
    /**
     * child viewHolder ViewType
     */
    protected int mViewType;
    /**
     * Starts at -1 and keeps that value until setChildItemNum is called.
     */
    private int childItemNum = -1;
    
    /**
     *  object 指的可以传具体的obj  或者 class
     */
    private List<Object> mObjectList;
    /**
     * 默认返回null
     */
    public List<Object> getChildItems() {
        // Returns null here even after setChildItems; read a stored child through getChildItem
        // instead.
        return null;
    }
    public int getViewType() {
        return mViewType;
    }
    public boolean isHasChildItem() {
        return isHasChildItem;
    }

    public boolean isVisible() {
        return isLoadOk && isShow;
    }
    public void setChildItemNum(int num) {
        this.childItemNum = num;
    }
    public int getChildItemNum() {
        return childItemNum;
    }
    public Object getChildItem(int position) {
        // Returns null when no list is set or the index is past its end; a negative index is not
        // checked and makes List.get throw.
        if (mObjectList != null && position < mObjectList.size()) {
            return mObjectList.get(position);
        }
        return null;
    }
    public void setCreateType(boolean isHasChild) {
        isHasChildItem = isHasChild;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
    /**
     * 自身加载完毕后调用
     *
     * @param isOk
     */
    public void setLoadOk(boolean isOk) {
        isLoadOk = isOk;
    }
    public void setViewType(int type) {
        mViewType = type;
    }
    public void setChildItems(List<Object> objectList) {
        mObjectList = objectList;
    }
}
