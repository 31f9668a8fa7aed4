/*
 * Serializable rule item like the trade rule but with an int Property; RequestEvaluate serializes
 * lists of it.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Traderule_Item implements Serializable {
    public int Feedback;
    public long Gold;
    public int Property;


}
