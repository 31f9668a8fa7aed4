/*
 * Serializable value object pairing a display name with an integer type for one menu entry.
 */
package com.master.vhunter.view.flinggallery;

import java.io.Serializable;

public class MenuBean implements Serializable {
    public String name;
    public int type;


    public MenuBean(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
