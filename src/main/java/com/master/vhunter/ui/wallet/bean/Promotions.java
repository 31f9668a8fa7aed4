/*
 * Response whose Result lists the promoted products, fetched by WalletApi.requestPromotions.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

import java.util.ArrayList;

/**
 * @Description: 热销产品列表
 */
public class Promotions extends BaseResBean {

	public ArrayList<Promotions_Result> Result;

}
