/*
 * Serializable holder of the bulletin entries, kept under the field List.
 */
package com.master.vhunter.ui.home.bean;

import java.io.Serializable;
import java.util.List;

public class BulletinList_Result implements Serializable{
    
    public List<BulletinList_Result_Item> List;
    
}
