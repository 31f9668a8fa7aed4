/*
 * Serializable pair of a Feedback code and its Number, which HRLabelList_Result sums.
 */
package com.master.vhunter.ui.hunter.bean;

import java.io.Serializable;

    public class HRLabelList_Progress implements Serializable{
            public int Feedback;
            public int Number;

    }
