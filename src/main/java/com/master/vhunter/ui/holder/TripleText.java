/*
 * Holds three separate public strings with no behavior or validation.
 */
package com.master.vhunter.ui.holder;

public class TripleText {
    public String firstText;
    public String secondText;
    public String thirdText;
}
