/*
 * Holds a created order's payment data, without the BaseResBean response fields.
 */
package com.master.vhunter.ui.wallet.bean;

public class RespPay {

    public CreateOrder_Result Result;

}
