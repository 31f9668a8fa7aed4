/*
 * Holds one feed post as parsed from the SNS list reply, and ORMLite stores it in table sns_list.
 * Nested text, praise and comment lists, shared positions and resumes are kept as serialized
 * columns. Unannotated fields carry view state and lazily computed values: the button type,
 * whether the session user has praised the post, and a joined company and position line. The
 * button type and praise caches read UserSession and keep their first result, so a value computed
 * before login stays until the object is rebuilt or setBtnType replaces the button type.
 */
package com.master.vhunter.ui.sns.bean;

import android.content.Context;
import android.text.TextUtils;

import com.base.library.util.CollectionUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;

/**
 * Sns 信息bean
 */
@DatabaseTable(tableName = "sns_list")
public class SnsList_Result_List extends BaseDaoEnabled {
	/** 发布ID*/
	@DatabaseField
	public String ID;
	/** 类型*/
	@DatabaseField
	public int TypeID;
	/** 发布用户*/
	@DatabaseField
	public String UserID;
	/** 职位发布人*/
	@DatabaseField
	public String EntId;
	/** 用户角色*/
	@DatabaseField
	public int RoleType;
	/** 用户头像*/
	@DatabaseField
	public String Avatar;
	/** 用户昵称*/
	@DatabaseField
	public String NickName;
	/** 企业Vip*/
	@DatabaseField
	public int ShopType;
	/** 当前所属公司*/
	@DatabaseField
	public String CurCompany;
	/** 当前职务*/
	@DatabaseField
	public String CurPosition;
	/** 是否有特殊标签*/
	@DatabaseField
	public int IsTop;
	/**
	 * DataType.SERIALIZABLE stores each nested object as a Java-serialized blob, so these classes
	 * and everything they hold must stay Serializable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public SnsList_Result_List_BlogText BlogText;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public SnsList_Result_List_MediaContent MediaContent;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public ArrayList<SnsList_Result_List_PositionText> PositionText;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public ArrayList<SnsList_Result_List_ResumeText> ResumeText;

	/** 分享标题*/
	@DatabaseField
	public String ShareTitle;
	/** 分享多少人*/
	@DatabaseField
	public String QuoteCount;
	/** 发布时间*/
	@DatabaseField
	public String CreateTime;
	/** 点赞数*/
	@DatabaseField
	public String LikeCount;
	/** 收藏数*/
	@DatabaseField
	public String CollectCount;
	/** 评论数*/
	@DatabaseField
	public String CommentCount;
	/** 是否收藏*/
	@DatabaseField
	public boolean IsCollect;
	@DatabaseField
	public int IsAttention;



	/** 用于缓存用户按钮类型*/
	private int btnType = -1;
	/**是否展开全部*/
	public boolean IsAll;
	/** 通用标记*/
	public boolean flag;
	/** 展开*/

	public int mState;
	/** 记录发布时信息*/
	private String mPostCompany;

	/**
	 * Computed once, while btnType is still negative. It is 1 when UserID matches the session user
	 * id, else 2 when IsCollect is set, else 3. setBtnType can overwrite the cached value later.
	 */
	public int getBtnType() {
		if (btnType < 0) {
			if (UserSession.getUserId().equals(UserID))
				btnType = 1;// 我发布了
			else if (IsCollect)
				btnType = 2;// 已经关注
			else
				btnType = 3;// 可以关注
		}
		return btnType;
	}

	public int intPraise = -1;

	/**
	 * 是否赞过
	 */
	public boolean isPraise(Context context) {
		// intPraise -1 means not yet checked. 0 is cached when there is no session user info or
		// the praise list is empty, and 1 when a praiser's UserNo equals the session user id.
		if (intPraise < 0) {
			if (UserSession.hasUserInfo(context) && MediaContent != null
					&& !CollectionUtil.isListEmpty(MediaContent.Praises)) {
				String userId = UserSession.getUserId();
				for (SnsList_Result_List_User data : MediaContent.Praises)
					if (userId.equals(data.UserNo)) {
						intPraise = 1;
						break;
					}
			} else {
				intPraise = 0;
			}
		}
		return intPraise > 0 ? true : false;
	}

	/**
	 * True only when MediaContent exists and either Appraises or Praises holds at least one entry.
	 */
	public boolean isHaveMediaContent() {

		return MediaContent != null
				&& (!CollectionUtil.isListEmpty(MediaContent.Appraises) || !CollectionUtil
						.isListEmpty(MediaContent.Praises));

	}

	/**
	 * Joins CurCompany and CurPosition with " | " and then cuts the final separator. C and P give
	 * "C | P", and C alone gives "C". When both are empty nothing is cached and null is returned.
	 */
	public String getPostCompany() {
		if (TextUtils.isEmpty(mPostCompany)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(CurCompany)) {
				builder.append(CurCompany);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(CurPosition)) {
				builder.append(CurPosition);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				builder.delete(builder.lastIndexOf(" | "), builder.length());
				mPostCompany = builder.toString();
			}
		}
		return mPostCompany;
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	
}
