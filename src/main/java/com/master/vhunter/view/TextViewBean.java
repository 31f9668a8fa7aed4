package com.master.vhunter.view;

/**
 * Text shown by CollapsibleTextView2, with the view's collapse state kept beside it so that a
 * recycled row shows it as the user left it.
 */
public class TextViewBean {
    public String Text;
    /** Set once the view has measured the text and chosen mState. */
    public boolean flag;
    public int mState;
}
