package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index of the boss, HR and phone contact lists; works as Sidebar.
 */
public class Sidebar2 extends Sidebar {

    public Sidebar2(Context context) {
        super(context);
    }

    public Sidebar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
