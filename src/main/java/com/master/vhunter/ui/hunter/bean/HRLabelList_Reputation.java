/*
 * Serializable pair of a Label and its Number, both held as strings.
 */
package com.master.vhunter.ui.hunter.bean;

import java.io.Serializable;

    public class HRLabelList_Reputation implements Serializable{
            public String Label;
            public String Number;
    }
