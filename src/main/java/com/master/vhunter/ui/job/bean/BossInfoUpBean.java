/*
 * Serializable employer profile with logo bytes and a map of named byte arrays; benefits and
 * address start as empty strings rather than null.
 */
package com.master.vhunter.ui.job.bean;

import java.io.Serializable;
import java.util.Map;

public class BossInfoUpBean implements Serializable {
    public String employerName;
    public String employerProperty;
    public String employerRemark;
    public String employerTrade;
    public byte[] logo;
    public String benefits="";
    public String address="";
    public Map<String, byte[]> mParamsFileByteMap;
}
