package com.master.vhunter.ui.wallet.bean;

import java.io.Serializable;

/**
 * 
 * @说明:热销项目实体类
 */
public class Promotions_Result implements Serializable {

	// 显示名称
	public String ShowNo;
	// 商品说明
	public String Remark;
	// 商品编号
	public int MerchandiseCode;
	// 商品价格
	public long MerchandisePrice;
	// 商品名称
	public String MerchandiseName;
	// 商品状态
	public String Status;
	// 钻石积分
	public long PGPoint;
	// 领英币积分
	public long BGPoint;
}
