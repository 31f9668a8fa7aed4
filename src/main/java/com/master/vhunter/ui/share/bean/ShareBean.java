/*
 * Pairs a share target's display name with the drawable resource ID that ShareAdapter shows as its
 * icon.
 */
package com.master.vhunter.ui.share.bean;

public class ShareBean {
    public int mDrawableResId;
    public String name;

    public ShareBean(String name, int drawableId) {
        mDrawableResId = drawableId;
        this.name = name;
    }
}
