/*
 * Plain holder for a pay type with its text and its image and string resource ids.
 */
package com.master.vhunter.ui.wallet.bean;

public class PayListItem {
    public int mPayType; // 支付类型
    public String mStrRes;
    public int mImgResId;
    public int mStrResId;
}
