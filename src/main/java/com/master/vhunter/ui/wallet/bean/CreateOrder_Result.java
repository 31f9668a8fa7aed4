/*
 * Order data returned when a top-up order is created, held by both CreateOrder and RespPay. The
 * price is kept as the raw string and only converted when read through getPrice, which picks the
 * conversion from mPayType, so mPayType has to be set before the price is shown.
 */
package com.master.vhunter.ui.wallet.bean;

import java.io.Serializable;

public class CreateOrder_Result implements Serializable {

    public String Prepay_Id;
    public String OrderID;
    public String Sign;
    public String Nonce_str;
    public String TimeStamp;
    // 商品名称
    public String subject;
    public String body;
    private String price;
    // 支付类型
    public int mPayType;

    public String getPrice() {
        // 转换显示
        String showPrice = price;
        switch (mPayType) {
            case 1:
                break;
            // Pay type 2 treats price as cents, so "100" becomes "1.0". Types 1, 3 and any other
            // type return the raw string unchanged. A null or non-numeric price throws from
            // Float.valueOf here.
            case 2:
                // 分换算成元
                showPrice = String.valueOf(Float.valueOf(price) / 100);
                break;
            case 3:
                break;

            default:
                break;
        }

        return showPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
