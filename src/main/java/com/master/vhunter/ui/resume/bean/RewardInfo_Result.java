package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class RewardInfo_Result implements Serializable {

	public String DelayDay;// string 延后天数
	public String Result;// string 赏金
	/**
	 * Deposit and Reward arrive as whole numbers, while the bounty in Result is text.
	 */
	public long Deposit;// 保证金
	public long Reward;// 成功服务费用
	public String UserNo;// string 推荐人id
	public String RecommendID;// string 推荐编号
	public String TradeId;// string 行业
	public String RName;// string 负责人
	public String PositionID;// string 职位id
	public String PositionName;// string 职位名
	public String PName;// string 人才名
	public String RUserNo;// 收藏用人的之后用
	public String PersonalNo;
	public String RefereeId;

}
