/*
 * One bulletin message from the Act505 response; of its fields, the bulletin pager shows only
 * Content.
 */
package com.master.vhunter.ui.home.bean;

import java.io.Serializable;

public class BulletinList_Result_Item implements Serializable{
    
    public String SubscriberLogo;
    
    
    public String MsgID;
    public String FormatType;
    
    public String SubscriberName;
    public String CreateTime;
    public String SubscriberID;
    public String Content;
    public String Count;
    
}
