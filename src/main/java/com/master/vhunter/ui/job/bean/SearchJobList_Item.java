/*
 * Position record that extends BaseJobInfo with company, recruiter, salary, scene-image and reward
 * fields; fields marked @DatabaseField are stored by ORMLite, and the rest live only in memory.
 * Two static factories read either a list entry (type 0) or a detail result (type 1):
 * setSearchJobList_Item copies the data into a new item, and sharePosition copies it into a
 * ShareInfoBean. Several getters build display text on their first call and cache it in plain
 * fields (AreaSalary, AreaExpEdu, RewardText, RewardTextPoint, bossName), so later edits to the
 * source fields are not shown while the cache field stays non-empty.
 */
package com.master.vhunter.ui.job.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.library.util.CollectionUtil;
import com.j256.ormlite.field.DatabaseField;
import com.master.jian.R;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_PositionText;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SearchJobList_Item extends BaseJobInfo {

    /**
     * 代理商编号
     */
    @DatabaseField
    public String AgencyID;

    /**
     * 产品部门
     */
    @DatabaseField
    public String DivisionName;

    @DatabaseField
    public String Area;
    @DatabaseField
    public String AreaText;

    /**
     * 福利
     */
    @DatabaseField
    public String Benefits;

    @DatabaseField
    public String BusinessCode;
    @DatabaseField
    public String BusinessText;

    @DatabaseField
    public String ComPropertyCode;

    /**
     * 公司性质中文
     */
    @DatabaseField
    public String ComPropertyText;

    @DatabaseField
    public String ComTradeCode;

    /**
     * 行业中文
     */
    @DatabaseField
    public String ComTradeText;

    /**
     * 学历（大专，本科。。。）
     */
    @DatabaseField
    public String EducationCode;
    /**
     * 学历（大专，本科。。。）
     */
    @DatabaseField
    public String EducationText;

    @DatabaseField
    public String FunctionCode;

    /**
     * 否满足  奖金
     */
    @DatabaseField
    public int IsBonus;

    @DatabaseField
    public String FunctionText;

    /**
     * 是否赏金保证金
     */
    @DatabaseField
    public int IsDeposit;

    /**
     * 经理人奖赏金
     */
    @DatabaseField
    public long Reward;
    
    /**
     * Cache for getRewardText; it has no annotation, so it is not stored in the database.
     */
    public String RewardText;
    /**
     * Cache for getRewardTextPoint; it is also not stored.
     */
    public String RewardTextPoint;

    /**
     * 发布时间显示
     */
    @DatabaseField
    public String PublishTime;

    @DatabaseField
    public String RecommendID;

    @DatabaseField
    public int RoleType;

    /**
     * 要求
     */
    @DatabaseField
    public String Remark;

    @DatabaseField
    public String Scene01;
    @DatabaseField
    public String Scene02;
    @DatabaseField
    public String Scene03;
    @DatabaseField
    public String Scene04;
    
    /**
     * Filled by getListScene from the non-empty Scene01 to Scene03; callers get this same list
     * object, and later calls reuse it while it is non-empty.
     */
    public List<String> lstScene;
    public List<Integer> lstPosition;

    /**
     * 期望沟通数量
     */
    @DatabaseField
    public String UpCount;

    /**
     * 企业编号
     */
    @DatabaseField
    public String ShopNo;

    /**
     * 公司名（企业名）
     */
    @DatabaseField
    public String ShopName;

    /**
     * 商户电话
     */
    @DatabaseField
    public String ShopMPhone;

    /**
     * 工资码
     */
    @DatabaseField
    public String SalaryCode;

    /**
     * 工资 （4000-8000元）
     */
    @DatabaseField
    public String SalaryText;

    @DatabaseField
    public String Tags;

    /**
     * 经验码
     */
    @DatabaseField
    public String WorkExpCode;

    @DatabaseField
    public String WorkExpText;

    /**
     * 招聘人性别
     */
    @DatabaseField
    public int UserSex;
    @DatabaseField
    public String ShopWX;
    @DatabaseField
    public String ShopQQ;
    @DatabaseField
    public String ShopLogo;

    /**
     * 事业还是政府 999:不存在  0:事业单位  1:政府机关
     */
    public int TradeType;

    @DatabaseField
    public String TradeId;
    @DatabaseField
    public String TradeDesc;

    /**
     * Caches for getAreaExpEdu and getAreaSalary; each stays unset until a call finds at least one
     * non-empty source field.
     */
    public String AreaExpEdu;
    public String AreaSalary;
    /**
     * Joins AreaText and SalaryText with " | ", skips empty ones, and caches the result. E.g.
     * "Beijing" and "4000-8000" build "Beijing | 4000-8000 | ", and deleting from the last
     * separator leaves "Beijing | 4000-8000". If both are empty, nothing is cached and the current
     * value, possibly null, is returned.
     */
    public String getAreaSalary() {
    	if(TextUtils.isEmpty(AreaSalary)) {
    		StringBuilder str = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                str.append(AreaText).append(" | ");
            }
            if (!TextUtils.isEmpty(SalaryText)) {
                str.append(SalaryText).append(" | ");
            }
            // The length check keeps lastIndexOf from returning -1 on an empty builder; each part
            // ends with the separator, so the last one found is always the trailing one.
            if (str.length() != 0) {
                str.delete(str.lastIndexOf(" | "), str.length());
                AreaSalary = str.toString();
            }
    	}
        return AreaSalary;
    }
    /**
     * Uses the same scheme as getAreaSalary over AreaText, WorkExpText and EducationText; e.g.
     * only "3-5 years" and "Bachelor" give "3-5 years | Bachelor".
     */
    public String getAreaExpEdu() {
    	if(TextUtils.isEmpty(AreaExpEdu)) {
    		StringBuilder str = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                str.append(AreaText).append(" | ");
            }
            if (!TextUtils.isEmpty(WorkExpText)) {
                str.append(WorkExpText).append(" | ");
            }
            if (!TextUtils.isEmpty(EducationText)) {
                str.append(EducationText).append(" | ");
            }
            if (str.length() != 0) {
                str.delete(str.lastIndexOf(" | "), str.length());
                AreaExpEdu = str.toString();
            }
    	}
        return AreaExpEdu;
    }
    /**
     * 由经理人职位列表项(type 0)或职位详情(type 1)构建职位数据
     */
    public static SearchJobList_Item setSearchJobList_Item(Object obj,int type){
    	SearchJobList_Item para=new SearchJobList_Item();
    	if(obj==null){
    		return para;
    	}
    	switch (type) {
		case 0://经理人 -职位列表
			SnsList_Result_List_PositionText result000= (SnsList_Result_List_PositionText) obj;
			para.Tags=result000.Tags;
			// Only the first picture ID is kept, and it goes into Scene01.
			if(result000.PicIDs!=null&&result000.PicIDs.size()>0){
				para.Scene01=result000.PicIDs.get(0);
			}
			para.PositionName=result000.PositionName;
			para.PositionID=result000.PositionNo;
			para.EnterpriseName=result000.CompanyName;
			para.Salary=result000.SalaryText;
			para.EducationText=result000.EduLevel;
			para.WorkExpText=result000.WorkExp;
			para.SalaryText=result000.SalaryText;
			para.Reward=result000.Reward;
			para.AreaText=result000.WorkPlace;
			break;

		case 1://职位详情
			PositionSee_Result result= (PositionSee_Result) obj;
			para.Tags=result.Tags;

			// Company, Recruiter and TradeInfo are each optional; when one is null, the fields it
			// would fill keep their defaults.
			if(result.Company!=null){

			    para.ComPropertyCode = result.Company.ComProperty;
			    para.ComPropertyText = result.Company.ComPropertyText;
			    para.ComTradeCode = result.Company.BusinessCode;
			    para.ComTradeText = result.Company.BusinessText;
			    para.BusinessCode = result.Company.BusinessCode;
                para.Scene01 = result.Company.Scene01;
                para.Scene02 = result.Company.Scene02;
                para.Scene03 = result.Company.Scene03;
                para.Scene04 = result.Company.Scene04;
                para.comDesc = result.Company.Remark;
                para.BusinessText = result.Company.BusinessText;
            }
            if(result.Recruiter!=null){
                para.ShopNo = result.Recruiter.UserNo;
                para.ShopName = result.Recruiter.NickName;
                para.ShopLogo = result.Recruiter.Avatar;
                para.DivisionName = result.Recruiter.CurPosition;
                para.IsFocus=result.Recruiter.IsFocus;
            }
            if(result.TradeInfo!=null){
                para.TradeDesc = result.TradeInfo.TradeDesc;
                para.TradeId = result.TradeInfo.TradeId;
            }
            para.PositionName=result.PositionName;
			para.PositionID=result.PositionNo;
			para.EnterpriseName=result.CompnayName;
            para.EnterpriseID=result.CompanyNo;
			para.Salary=result.SalaryText;
            para.EducationCode=result.EducationCode;

            para.WorkExpCode=result.WorkExpCode;
            para.SalaryCode=result.SalaryCode;        
            para.EducationText=result.EducationText;
			para.WorkExpText=result.WorkExpText;
			para.SalaryText=result.SalaryText;
			para.Reward=result.Reward;
			para.Area=result.Area;
			para.AreaText=result.AreaText;
			para.FunctionCode=result.FunctionCode;
			para.FunctionText=result.FunctionText;
			para.PublishTime=result.PublishTime;
            // IsCollect feeds IsCollected, which is stored; IsFocus above has no annotation and
            // stays in memory only.
            para.IsCollected = result.IsCollect;
            para.Remark = result.Remark;
            para.IsBonus = result.IsBonus;
			break;
		default:
			break;
		}
    	return para;
    }
    /**
     * Cache filled by getName, which returns it unchanged while it is non-empty.
     */
    public  String bossName;
	/**
     * 分享UI ShareData 数据
     */
    public static ShareInfoBean sharePosition(Object obj, Context mContext, int type){
    	ShareInfoBean para=new ShareInfoBean();
    	if(obj==null){
    		return para;
    	}
    	switch (type) {
    	case 0://经理人 -职位列表
    		SnsList_Result_List_PositionText result0= (SnsList_Result_List_PositionText) obj;
    		// A PositionSee_Result is assembled from the list entry, so the share data carries a
    		// detail object just as type 1 does; Reward is narrowed with an int cast for it.
    		PositionSee_Result mPositionSee_Result=new PositionSee_Result();
    		mPositionSee_Result.PositionName=result0.PositionName;
    		mPositionSee_Result.PositionNo=result0.PositionNo;
    		mPositionSee_Result.CompnayName=result0.CompanyName;
    		mPositionSee_Result.AreaText=result0.WorkPlace;
    		mPositionSee_Result.Tags=result0.Tags;
    		mPositionSee_Result.Reward=(int)result0.Reward;
    		mPositionSee_Result.EducationText=result0.EduLevel;
    		mPositionSee_Result.WorkExpText=result0.WorkExp;
    		mPositionSee_Result.SalaryText=result0.SalaryText;

    		para.shareType = 1;
    		para.positionName=result0.PositionName;
    		para.posID=result0.PositionNo;
    		para.Tags=result0.Tags;
    		para.EnterpriseName=result0.CompanyName;
    		para.AreaText=result0.WorkPlace;
    		para.Reward=result0.Reward;
    		para.mPositionSee_Result = mPositionSee_Result;
    		para.Url=UserSession.getNetWorkUrl(mContext).WEBSITE_WEBROOT+result0.PositionNo;
    		para.typeID=1;
    		
    		if(result0.PicIDs!=null&&result0.PicIDs.size()>0){
				para.imageUrl=result0.PicIDs.get(0);
			}

    		break;
    		
    	case 1://职位详情
    		PositionSee_Result result= (PositionSee_Result) obj;
    		// The detail result itself is attached, not a copy.
    		para.mPositionSee_Result=result;
    		para.Tags=result.Tags;
    		
    		para.shareType = 1;
    		para.positionName=result.PositionName;
    		para.Tags=result.Tags;
    		para.EnterpriseName=result.CompnayName;
    		para.SalaryText=result.SalaryText;
    		para.AreaText=result.AreaText;
    		para.Reward=result.Reward;
    		para.setIsBonus(result.IsBonus);
    		para.setIsDeposit(result.IsDeposit);
    		// Without a Company the image URL stays unset.
    		if(result.Company!=null){
    			para.imageUrl=result.Company.Scene01;
    		}
    		para.posID=result.PositionNo;
    		para.typeID=1;
    		para.Url=UserSession.getNetWorkUrl(mContext).WEBSITE_WEBROOT+result.PositionNo;

    		break;
    	default:
    		break;
    	}
    	return para;
    }

    /**
     * Lists are created while lstScene is null or empty and cleared otherwise, so each call
     * rebuilds them from the non-empty scenes. lstPosition stays index-aligned with lstScene and holds slot numbers
     * 1 to 3; Scene04 is never added.
     */
    public List<String> getListScene(){
    	// The clear branch assumes lstPosition is non-null whenever lstScene is non-empty, since
    	// the two are created together here; a caller holding the returned list sees it cleared
    	// and refilled on the next call.
    	if(CollectionUtil.isListEmpty(lstScene)){
    		lstScene=new ArrayList<String>();
    		lstPosition=new ArrayList<Integer>();
    	}else{
    		lstScene.clear();
    		lstPosition.clear();
    	}
    	if(!TextUtils.isEmpty(Scene01)){
    		lstScene.add(Scene01);
    		lstPosition.add(1);
    	}
    	if(!TextUtils.isEmpty(Scene02)){
    		lstScene.add(Scene02);
    		lstPosition.add(2);
    	}
    	if(!TextUtils.isEmpty(Scene03)){
    		lstScene.add(Scene03);
    		lstPosition.add(3);
    	}
    	return lstScene;
    }
    /**
     * Computes a display name once and caches it in bossName, so the name argument only matters on
     * the first call that finds bossName empty. For RoleType 101 the result is the first character
     * of the trimmed name plus a string resource chosen by UserSex: 2 picks position_woman and any
     * other value picks position_man. For example, "Wang" with UserSex 2 gives "W" plus that
     * resource. For other roles it is EnterpriseName, or name when that is empty. With RoleType
     * 101, name must be non-null and hold a non-blank character, because substring(0, 1) needs
     * one.
     */
    public String getName(String name,Activity mActivity){
    	if(TextUtils.isEmpty(bossName)){
    		if (this.RoleType == 101) {
                if (this.UserSex == 2) {
                    bossName=name.trim().substring(0, 1)+mActivity.getString(R.string.position_woman);
                } else {
                    bossName=name.trim().substring(0, 1)+mActivity.getString(R.string.position_man);
                }
            }
            else {
                if (!TextUtils.isEmpty(this.EnterpriseName)) {
                	bossName=this.EnterpriseName;
                }else{
                	bossName= name;
                }
            }
    	}
    	return bossName;
    }

    /**
     * 赏金文本，Reward 以十分之一为单位存储
     */
    public String getRewardText(Activity mActivity){
    	if(TextUtils.isEmpty(RewardText)){
    		// Integer division drops the tenths digit, e.g. Reward 12345 formats 1234 after the
    		// R.string.meant text; the result is cached, so changes to Reward after the first call
    		// are not shown.
    		RewardText=mActivity.getString(R.string.meant)+MoneyFormat.formatWithComma(Reward/10L);
    	}
    	return RewardText;
    }

    /**
     * Adds the tenths digit back. The whole part Reward/10 is formatted, and then a dot and the
     * last character of Reward's decimal string follow the fixed prefix character. For example,
     * 12345 gives 1234 formatted, then ".5"; 7 gives 0 formatted, then ".7". The result is cached
     * in the same way as RewardText.
     */
    public String getRewardTextPoint(){
    	if(TextUtils.isEmpty(RewardTextPoint)){
    		String rewardStr=String.valueOf(Reward);
    		RewardTextPoint="\uffe5"+MoneyFormat.formatWithComma(Reward/10L)+"."+rewardStr.substring(rewardStr.length()-1);
    	}
    	return RewardTextPoint;
    }

    /**
     * 经理人或企为单位或用户
     */
    @DatabaseField
    public String Superior;
    @DatabaseField
    public String comDesc;

    /**
     * Status has no annotation, so unlike the fields around it, it is not stored locally.
     */
    public int Status;//状态：0：正常，1：待审核，2：未通过，3：已过期 20：草稿箱 21：已删除
    @DatabaseField
    public boolean isChecked;//是否处于选中状态

    @DatabaseField
    public String Focus;
	@DatabaseField
	public String Hit;//被点击次数
	@DatabaseField
    public String DelayDay;//延期天数.
	@DatabaseField
	public boolean IsCollected;//是否被收藏.
    @DatabaseField
    public boolean IsOffline;
    /**
     * Not stored; the detail mapping sets it from Recruiter.IsFocus.
     */
    public boolean IsFocus;
}
