/*
 * Holds the data for one share, either a candidate (shareType 0) or a position (shareType 1), and
 * turns it into titles, body text and a link for each share target. Callers fill the public fields
 * first. For candidate shares they must set mResume, usually through setShare, because
 * showResumeContent and the candidate branches of getShareTitle and getShareTitleWX read it
 * without a null check. getShareContent and setShare both write mShare only while it is empty, so
 * whichever runs first decides the text later calls return. When contentType is not 0, the
 * generated text is bypassed and titleName or content is returned as is.
 */
package com.master.vhunter.ui.share.bean;

import android.text.Html;
import android.text.TextUtils;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.TextValidator;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInfoBean {
	public String positionName;// 岗位名称
	public String EnterpriseName;// 企业名称
	/**
	 * Every text built from this divides it by 10 with integer division: 1234 shows as 123, and
	 * anything below 10 shows as 0.
	 */
	public long Reward;// 岗位赏金
	public String AreaText;
	public String SalaryText;
	public String content;
	public String Url;
	public String des;
	public String imageUrl;
	public SearchJobList_Item mSearchJobList_Item;
	public PositionSee_Result mPositionSee_Result;
	public String Tags;
	public int typeID;
	public String resumeID;
	public int type = 0;
	/**
	 * getShareContentWX and getShareTitleWX choose different wording depending on which WeChat
	 * target this names.
	 */
	public SHARE_MEDIA media;
	/**
	 * Once non-empty it is never rebuilt by setShare or by getShareContent in contentType 0, so
	 * clear it to get fresh text after changing fields.
	 */
	public String mShare;// 岗位描述或者人选描述
	public String mShareTitle = null;
	public String mShareContent = null;
	public int shareType;// 0:人选，1:岗位
	public String titleName;
	/**
	 * 0 means text is generated from the fields; any other value makes the content methods return
	 * titleName and the title methods return content.
	 */
	public int contentType = 0;
	/**
	 * Switches several texts to a fixed WeiZhaoPin sentence, and makes getUrl build its address
	 * from posID instead of Url.
	 */
	public boolean isWeiZhaoPin;
	private boolean IsBonus;// 是否有赏金
	private boolean IsDeposit;// 是否担保

	public boolean isIsBonus() {
		return IsBonus;
	}

	/**
	 * Only 1 counts as true; 0, 2 or -1 all clear the flag.
	 */
	public void setIsBonus(int isBonus) {
		this.IsBonus = isBonus == 1;
	}

	public void setIsBonus(boolean isBonus) {
		this.IsBonus = isBonus;
	}

	public boolean isIsDeposit() {
		return IsDeposit;
	}

	/**
	 * Same rule as setIsBonus(int): only 1 sets the flag.
	 */
	public void setIsDeposit(int isDeposit) {
		this.IsDeposit = isDeposit == 1;
	}

	public void setIsDeposit(boolean isDeposit) {
		this.IsDeposit = isDeposit;
	}

	/**
	 * ID 0 lists sex, education, years of work and area, joined by commas; ID 1 gives the
	 * recommendation sentence with the last company and position; any other ID appends nothing.
	 * This requires mResume to be non-null.
	 */
	private void showResumeContent(StringBuilder builder, int ID) {
		if (ID == 0) {
			// The placeholder sex text is treated like an empty value, so the chain starts with
			// education instead.
			if (!TextUtils.isEmpty(mResume.SexText)
					&& !"未知".equals(mResume.SexText)) {
				builder.append(mResume.SexText);
				if (!TextUtils.isEmpty(mResume.EducationText)) {
					builder.append("," + mResume.EducationText);
				}
				if (!TextUtils.isEmpty(mResume.WorkYears)) {
					builder.append("," + mResume.WorkYears + "工作经验");
				}
			} else if (!TextUtils.isEmpty(mResume.EducationText)) {
				builder.append(mResume.EducationText);
				if (!TextUtils.isEmpty(mResume.WorkYears)) {
					builder.append("," + mResume.WorkYears + "工作经验");
				}
			} else if (!TextUtils.isEmpty(mResume.WorkYears)) {
				builder.append(mResume.WorkYears + "工作经验");
			}
			if (!TextUtils.isEmpty(mResume.AreaText)) {
				builder.append(",目前在" + mResume.AreaText);
			}
		} else if (ID == 1) {
			if (!TextUtils.isEmpty(mResume.CurPosition)) {
				builder.append("推荐精英人选一枚,曾任");
				if (!TextUtils.isEmpty(mResume.CurCompanyName)) {
					builder.append(mResume.CurCompanyName);
				}
				builder.append(mResume.CurPosition + ",请鉴赏!");
			} else
				builder.append("推荐精英人选一枚,请鉴赏!");
		}
	}

	/**
	 * Stores the resume for the other methods. Only if mShare is still empty, it joins sex,
	 * education, work place, years and current company with " | ": for example A, B and C give "A
	 * | B | C". If all five are empty, mShare is left unchanged.
	 */
	public void setShare(ResumeList_Result_Resumes resume) {
		mResume = resume;
		if (TextUtils.isEmpty(mShare)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(resume.SexText)) {
				builder.append(resume.SexText);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(resume.EducationText)) {
				builder.append(resume.EducationText);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(resume.WorkPlaceText)) {
				builder.append(resume.WorkPlaceText);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(resume.WorkYears)) {
				builder.append(resume.WorkYears);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(resume.CurCompanyName)) {
				builder.append(resume.CurCompanyName);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				// Each value is followed by a separator, so the last separator is always the
				// trailing one; cutting from it removes only that tail.
				int lastIndex = builder.lastIndexOf(" | ");
				if (lastIndex > 0) {
					builder.delete(lastIndex, builder.length());
				}
				mShare = builder.toString();
			}
		}
	}

	/**
	 * Joins salary, area and position name in the same way as setShare, and returns "" when all
	 * three are empty.
	 */
	public String shareJianYouQuan() {
		String msg = "";
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(this.SalaryText)) {
			buffer.append(this.SalaryText);
			buffer.append(" | ");
		}
		if (!TextUtils.isEmpty(this.AreaText)) {
			buffer.append(this.AreaText);
			buffer.append(" | ");
		}
		if (!TextUtils.isEmpty(this.positionName)) {
			buffer.append(this.positionName);
			buffer.append(" | ");
		}
		if (buffer.length() != 0) {
			int lastIndex = buffer.lastIndexOf(" | ");
			if (lastIndex > 0) {
				buffer.delete(lastIndex, buffer.length());
			}
			msg = buffer.toString();
		}
		return msg;
	}

	public ResumeList_Result_Resumes mResume;

	/**
	 * WeChat body text. Candidates reuse showResumeContent with ID, and positions get a fixed
	 * sentence chosen by isWeiZhaoPin and media.
	 */
	public String getShareContentWX(int ID) {
		StringBuilder builder = new StringBuilder();
		if (contentType == 0) {
			if (shareType == 0) {
				showResumeContent(builder, ID);
			} else {
				if (isWeiZhaoPin) {
					builder.append("我用星桥微招聘进行招聘,请帮我推荐人选");
				} else {
					if (media == SHARE_MEDIA.WEIXIN) {
						builder.append("予人玫瑰，手留余香，我在星桥等你！");
					} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {

					}
				}
			}
		} else {
			builder.append(titleName);
		}
		return builder.toString();
	}

	/**
	 * Builds the position text once from enterprise, position and resource strings. It adds the
	 * reward when IsBonus is set, and adds the deposit notice too when IsDeposit is also set.
	 * IsDeposit without IsBonus adds nothing. An empty or null EnterpriseName is set to "" first.
	 */
	public String getShareContent() {
		if (contentType == 0) {
			if (TextUtils.isEmpty(mShare)) {
				if (TextValidator.isEmptyOrNull(EnterpriseName)) {
					EnterpriseName = "";
				}
				String share = EnterpriseName
						+ VhunterApp.getInstance().getString(R.string.erythritol)
						+ positionName
						+ VhunterApp.getInstance().getString(R.string.help);
				if (isIsBonus()) {
					share = EnterpriseName
							+ VhunterApp.getInstance().getString(R.string.erythritol)
							+ positionName
							+ VhunterApp.getInstance().getString(R.string.help)
							+ ","
							+ VhunterApp.getInstance().getString(R.string.reward_title)
							+ this.Reward / 10
							+ VhunterApp.getInstance().getString(R.string.yuan)
							+ "。";
					if (isIsDeposit()) {
						share = EnterpriseName
								+ VhunterApp.getInstance().getString(R.string.erythritol)
								+ positionName
								+ VhunterApp.getInstance().getString(R.string.help)
								+ ","
								+ VhunterApp.getInstance().getString(R.string.reward_title)
								+ this.Reward / 10
								+ VhunterApp.getInstance().getString(R.string.yuan)
								+ ","
								+ VhunterApp.getInstance().getString(R.string.service_notice_security3);
					}
				}
				// 去掉空字段拼出来的"null"
				share = share.replaceAll("null", "");
				if (!TextUtils.isEmpty(share)) {
					// Html.fromHtml resolves markup and entities in the resource strings, so
					// mShare holds plain text.
					mShare = Html.fromHtml(share).toString();
				}
			}
		} else {
			// In this mode mShare is overwritten on every call, unlike the cached path above.
			mShare = titleName;
		}
		return mShare;
	}

	/**
	 * ID 0 gives the short generic sentence, and ID 1 the detailed one. For a position with ID 1,
	 * EnterpriseName "X", positionName "P" and Reward 123456, the text is X, then the hiring
	 * wording with P, then the reward sentence with 12345 passed through
	 * MoneyFormat.formatWithComma. An empty positionName falls back to the generic sentence, and
	 * other IDs return "".
	 */
	public String getShareContent(int ID) {
		StringBuilder builder = new StringBuilder();
		if (contentType == 0) {
			// isWeiZhaoPin is tested before shareType, so candidate shares also get the fixed
			// WeiZhaoPin sentence when it is set.
			if (isWeiZhaoPin) {
				builder.append("我用星桥微招聘进行招聘,请帮我推荐人选");
			} else {
				if (shareType == 0) {
					showResumeContent(builder, ID);
				} else if (shareType == 1) {
					if (ID == 0) {
						builder.append("我用星桥招聘,请帮我推荐人选");
					} else if (ID == 1) {
						if (!TextUtils.isEmpty(positionName)) {
							if (!TextValidator.isEmptyOrNull(EnterpriseName))
								builder.append(EnterpriseName);
							builder.append("诚招" + positionName);
							if ((this.Reward / 10) > 0) {
								builder.append("!推荐人选赏金"
										+ MoneyFormat
												.formatWithComma(this.Reward / 10)
										+ "元!");
							} else {
								builder.append("!");
							}
						} else {
							builder.append("我用星桥招聘,请帮我推荐人选");
						}
					}
				}
			}
		} else {
			builder.append(titleName);
		}
		// This logs mShareContent, not the text being returned.
		Logger.verbose("mShareContent", mShareContent + "");
		return builder.toString();
	}

	/**
	 * For positions, a non-empty positionName takes precedence over isWeiZhaoPin. The reward
	 * suffix appears only when Reward is at least 10, so that Reward / 10 > 0.
	 */
	public String getShareTitle() {
		StringBuffer buffer = new StringBuffer();
		if (contentType == 0) {
			if (shareType == 0) {
				// mResume must already be set, as in showResumeContent.
				if (!TextUtils.isEmpty(mResume.CurPosition)) {
					buffer.append("推荐精英人选一枚,曾任");
					if (!TextUtils.isEmpty(mResume.CurCompanyName)) {
						buffer.append(mResume.CurCompanyName);
					}
					buffer.append(mResume.CurPosition + ",请鉴赏!");
				} else
					buffer.append("推荐精英人选一枚,请鉴赏!");
			} else if (shareType == 1) {
				if (!TextUtils.isEmpty(positionName)) {
					if (!TextValidator.isEmptyOrNull(EnterpriseName))
						buffer.append(EnterpriseName);
					buffer.append("诚招" + positionName);
					if ((this.Reward / 10) > 0) {
						buffer.append("!推荐人选赏金"
								+ MoneyFormat.formatWithComma(this.Reward / 10)
								+ "元!");
					} else {
						buffer.append("!");
					}
				} else if (isWeiZhaoPin) {
					buffer.append("我用星桥微招聘进行招聘,请帮我推荐人选");
				} else {
					buffer.append("我用星桥招聘,请帮我推荐人选");
				}
			}
		} else {
			// This mode uses content, whereas the body-text methods use titleName.
			buffer.append(content);
		}
		return buffer.toString();
	}

	/**
	 * The WeiZhaoPin sentence is used only when the target is not WEIXIN; otherwise the position
	 * line is used. A null positionName is appended by StringBuffer as the text "null".
	 */
	public String getShareTitleWX() {
		StringBuffer buffer = new StringBuffer();

		if (contentType == 0) {
			if (shareType == 0) {
				// 人选
				if (!TextUtils.isEmpty(mResume.CurPosition)) {
					buffer.append("推荐精英人选一枚,曾任");
					if (!TextUtils.isEmpty(mResume.CurCompanyName)) {
						buffer.append(mResume.CurCompanyName);
					}
					buffer.append(mResume.CurPosition + ",请鉴赏!");
				} else
					buffer.append("推荐精英人选一枚,请鉴赏!");
			} else if (shareType == 1) {
				// 岗位
				if (isWeiZhaoPin && media != SHARE_MEDIA.WEIXIN) {
					buffer.append("我用星桥微招聘进行招聘,请帮我推荐人选");
				} else {
					buffer.append("万能朋友圈，帮我找到我的那个Ta吧！寻");
					buffer.append(positionName);
					buffer.append("！！");
				}
			}
		} else {
			buffer.append(content);
		}
		return buffer.toString();
	}

	/**
	 * posID is appended as is, so a null posID ends the address with "null".
	 */
	public String getUrl() {
		if (isWeiZhaoPin) {
			return "http://app2.recruiting.example/v2/Topics/WeiZhaoPin?Pos=" + posID;
		} else {
			return Url;
		}
	}

	public String getJobContent() {
		return des;
	}

	public String getJobTitle() {
		StringBuilder builder = new StringBuilder();
		builder.append("【" + positionName + "】");
		builder.append(EnterpriseName);
		return builder.toString();
	}

	public String posID;

	/**
	 * "\r\n" puts the position on a second line. For example, Reward 5000 gives a first line
	 * carrying 500.
	 */
	public String getJobWeiXinCircle() {
		StringBuilder builder = new StringBuilder();
		builder.append("【急聘】赏" + this.Reward / 10 + "元");
		builder.append("\r\n岗位：" + positionName);
		return builder.toString();
	}

	/**
	 * Same first line as getJobWeiXinCircle, without the position line.
	 */
	public String getJobTitleQQ() {
		StringBuilder builder = new StringBuilder();
		builder.append("【急聘】赏" + this.Reward / 10 + "元");
		return builder.toString();
	}

	public String getJobContentQQ() {
		StringBuilder builder = new StringBuilder();
		builder.append("岗位：" + positionName + "\r\n");
		builder.append("企业：" + EnterpriseName);
		return builder.toString();
	}

	/**
	 * Returns true only if every listed field is non-empty. The full position result is checked
	 * when both it and its Company are present; otherwise the search-list item is checked; with
	 * neither, it returns false. A result without Company falls through to the list item.
	 */
	public boolean isCanWeiZhaoPin() {
		boolean fucking = false;
		if (mPositionSee_Result != null
				&& mPositionSee_Result.Company != null) {
			fucking = !TextUtils.isEmpty(mPositionSee_Result.PositionNo)
					&& !TextUtils.isEmpty(mPositionSee_Result.PositionName)
					&& !TextUtils.isEmpty(mPositionSee_Result.Remark)
					&& !TextUtils.isEmpty(mPositionSee_Result.AreaText)
					&& !TextUtils.isEmpty(mPositionSee_Result.FunctionText)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.SalaryText)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.WorkExpText)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.EducationText)
					&& !TextUtils.isEmpty(mPositionSee_Result.Company.ComName)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.Company.BusinessText)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.Company.ComPropertyText)
					&& !TextUtils
							.isEmpty(mPositionSee_Result.Company.Remark) && !TextUtils
						.isEmpty(mPositionSee_Result.AreaText);
		} else if (mSearchJobList_Item != null) {
			fucking = !TextUtils.isEmpty(mSearchJobList_Item.PositionName)
					&& !TextUtils.isEmpty(mSearchJobList_Item.Remark)
					&& !TextUtils.isEmpty(mSearchJobList_Item.AreaText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.FunctionText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.SalaryText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.WorkExpText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.EducationText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.EnterpriseName)

					&& !TextUtils
							.isEmpty(mSearchJobList_Item.ComPropertyText)
					&& !TextUtils.isEmpty(mSearchJobList_Item.comDesc)

			;
		}
		return fucking;
	}
}
