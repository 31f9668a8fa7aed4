/*
 * Shows an HR user's profile. The avatar and name come from the session and preferences, and the
 * codes stored in the session are turned into readable position, city and trade labels through the
 * filter dictionary. A user-info refresh is then requested, and its reply fills the real-name row.
 * onCreate must run initView before initData, because initData writes into the boxes that initView
 * looks up. Tapping the avatar opens a photo dialog; the upload reply is handled in onSuccess,
 * which caches the image and records the new avatar URL, and onActivityResult redraws the avatar
 * from the session.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.base.library.net.RequestParams;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.FileUtils;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import java.io.File;
import java.util.ArrayList;

/**
 * HR用户信息
 */
public class HRUserInfoActivity extends BaseActivity {


	/**用户头像*/
	private CircleImageView avatarView;
	/**姓名*/
	private CommInputBox nameBox;
	/**所在城市*/
	private CommInputBox addressBox;
	/**从业时长*/
	private CommInputBox expBox;
	/**职位类别*/
	private CommInputBox positionBox;
	/**行业*/
	private CommInputBox tradeBox;
	/**真实姓名*/
	private CommInputBox realNameBox;
	/**所在公司*/
	private CommInputBox companyIdBox;
	/**当前职位*/
	private CommInputBox curPositionBox;
	/**当前公司*/
	private CommInputBox curCompanyBox;
	/**接口返回的用户信息*/
	private UserInfo_Result userInfo = null;
	/**网络请求对象*/
	private AccountHelper accountPresenter;
	/**
	 * Created on the first avatar tap and then reused, so its settings are applied only once.
	 */
	private PhotoSelectDialog photoDialog = null;

	@Override
	public void initView() {
		super.initView();
		avatarView=(CircleImageView) findViewById(R.id.cvPhoto);
		nameBox=(CommInputBox) findViewById(R.id.boxName);
		addressBox=(CommInputBox) findViewById(R.id.boxAddress);
		expBox=(CommInputBox) findViewById(R.id.boxExp);
		positionBox=(CommInputBox) findViewById(R.id.boxPosition);
		tradeBox=(CommInputBox) findViewById(R.id.boxTrade);
		companyIdBox=(CommInputBox) findViewById(R.id.boxCompanyID);
		realNameBox=(CommInputBox) findViewById(R.id.boxRealName);
		curPositionBox=(CommInputBox) findViewById(R.id.boxCurPosition);
		curCompanyBox=(CommInputBox) findViewById(R.id.boxCurCompany);

		nameBox.setLineGone();
		addressBox.setLineGone();
		expBox.setLineGone();
		positionBox.setLineGone();
		realNameBox.setLineGone();
		tradeBox.setLineGone();
		companyIdBox.setLineGone();
		curPositionBox.setLineGone();
		curCompanyBox.setLineGone();
		
		// Every box except companyIdBox has its frame layout hidden; companyIdBox is the only one
		// that keeps it.
		nameBox.setFrameLayoutGone();
		addressBox.setFrameLayoutGone();
		expBox.setFrameLayoutGone();
		positionBox.setFrameLayoutGone();
		realNameBox.setFrameLayoutGone();
		tradeBox.setFrameLayoutGone();
		curPositionBox.setFrameLayoutGone();
		curCompanyBox.setFrameLayoutGone();
		
		realNameBox.setFrameLayoutGone();
		avatarView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; on RESULT_OK the avatar is reloaded from the session's
		// Avatar, which onSuccess updates after an upload.
		if (resultCode == RESULT_OK) {
			ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar,this.avatarView, ImageOptions.getMsgLogoOptions(),ImageOptions.getDisplayer());
		}
	}


	@Override
	public void initData() {
		super.initData();

		// May be null when no dictionary is available. The position labels are then skipped, and
		// the city and trade loops run over empty lists, so those three rows keep their default
		// text.
		MutlipeValueBean_Result mBean = FilterDictionary.loadFilterBean(this);
		
		UserInfo_Result userSession = UserSession.getUserInfo(this);
		ImageLoader.getInstance().displayImage(
				userSession.Avatar,
				this.avatarView, ImageOptions.getMsgLogoOptions(),
				ImageOptions.getDisplayer());
		nameBox.setRightGrayText(
				PreferenceUtils.getPreferences().getString("u", ""));// 用户名
		// 职位类型
		StringBuilder xxx ;
	 	if(mBean !=null){
			xxx = new StringBuilder();
			ArrayList<BaseTextValueBean> Poststr=mBean.Post;
			// The session stores codes joined by '|', and every item of every Post group is
			// checked against each non-empty code. Labels therefore come out in dictionary order,
			// and a repeated code adds its label twice. E.g. "|A|B" splits to ["", "A", "B"]; the
			// empty part is skipped, and items A and B give "LabelA,LabelB,".
			String [] FuncC=userSession.FunctionCode.split("\\|");// |
			for(int m=0;m<Poststr.size();m++){
				if(Poststr.get(m).Items!=null){
					for(int n=0;n<Poststr.get(m).Items.size();n++){
						for(int i=0;i<FuncC.length ;i++){
							if(!TextValidator.isEmptyOrNull(FuncC[i]))
							{
								if(Poststr.get(m).Items.get(n).Key.equals(FuncC[i])){
									xxx.append(Poststr.get(m).Items.get(n).Value+",");
								}
							}
							
						}
					}
				}
			 	
			}
			// Cuts from the last comma to the end, so "LabelA,LabelB," becomes "LabelA,LabelB";
			// when nothing matched, the row is left untouched.
			if(xxx.length()!=0){
				xxx.delete(xxx.lastIndexOf(","), xxx.length());
				positionBox.setRightGrayText(
						xxx.toString());// 职位类型，
			
			}	
			
		}
	
		xxx = new StringBuilder();
		// City codes are matched against both the top-level Area entries and their child Items, so
		// a code may name a region or a place inside it.
		String [] from=userSession.WorkPlaceCode.split("\\|");// |
		ArrayList<BaseTextValueBean> wkyear=mBean != null ? mBean.Area : new ArrayList<BaseTextValueBean>();
		for(int m=0;m<wkyear.size();m++){
			for(int i=0;i<from.length;i++){
				if(!TextValidator.isEmptyOrNull(from[i])){
					if(wkyear.get(m).Key.equals(from[i]))
					xxx.append(wkyear.get(m).Value+",");
				}
			}	
			 if(wkyear.get(m).Items!=null){
				   for(int l=0;l<wkyear.get(m).Items.size();l++){
					   for(int i=0;i<from.length;i++){
						   if(!TextValidator.isEmptyOrNull(from[i])){
							   if(wkyear.get(m).Items.get(l).Key.equals(from[i])){
								   xxx.append(wkyear.get(m).Items.get(l).Value+",");
							    }
						   }
					    }
				  }
				}
			
		}
	    if(xxx.length()!=0){
			xxx.delete(xxx.lastIndexOf(","), xxx.length());
			
			addressBox.setRightGrayText(
					xxx.toString());// 所在城市，
		
		}
		//行业
		xxx= new StringBuilder();
		// Unlike the city lookup, trade codes are matched only against top-level Trade entries;
		// child Items are not searched.
		String [] from1=userSession.BusinessCode.split("\\|");
		ArrayList<BaseTextValueBean> wkyear1=mBean != null ? mBean.Trade : new ArrayList<BaseTextValueBean>();
		for(int m=0;m<wkyear1.size();m++){
			for(int i=0;i<from1.length;i++){
				if(!TextValidator.isEmptyOrNull(from1[i])){
					if(wkyear1.get(m).Key.equals(from1[i]))
				
					xxx.append(wkyear1.get(m).Value+",");
				}
			}	
		 
		}
	    if(xxx.length()!=0){
			xxx.delete(xxx.lastIndexOf(","), xxx.length());
			
			tradeBox.setRightGrayText(
					xxx.toString());// 行业，
		
		}
	    
		expBox.setRightGrayText(
				userSession.WorkYears);// 从业时长，
		
		curPositionBox.setRightGrayText(
				userSession.CurPosition);// 当前职位，
		curCompanyBox.setRightGrayText(userSession.CurCompany);// 当前公司，

		// The refreshed profile comes back as a UserInfo result in onSuccess, which fills the
		// real-name row.
		accountPresenter =new AccountHelper(this);
		accountPresenter.requestUserInfoRefresh();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_user_info_activity);
	
		initView();
		initData();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cvPhoto:
			final boolean UseOther=false;
			if(photoDialog==null)
			{
					// This activity is passed as both constructor arguments; browsing is turned
					// off and photoType is set to 8 before the first show.
					photoDialog=new PhotoSelectDialog(this, this);
					photoDialog.showBrowse=UseOther;
					photoDialog.photoType=8;
			}
			photoDialog.show();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onError(RequestParams params, Object object) {
		super.onError(params, object);
	}
	
	@Override
	public Object onPreExecute(RequestParams params) {
		return super.onPreExecute(params);
	}
	
	@Override
	public void onProgressUpdate(int totalSize) {
	}
	
	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		// Responses are told apart by type: a UserInfo is the profile refresh, and every other
		// result is handled as the avatar-upload reply.
		if(result instanceof UserInfo){
			
			UserInfo cb = (UserInfo) result;
	
			if (cb.isCodeSuccess()) {
				userInfo = cb.Result;
				
				if(userInfo!=null){
					
					realNameBox.setRightGrayText(userInfo.RealName);
					companyIdBox.setRightGrayText(R.string.hr_user_info_realname);
				
				}
			}
		}else{
			UpdatePhotobeanResult cb = (UpdatePhotobeanResult) result;
			// An empty Result means the upload returned no avatar URL, so only an error toast is
			// shown.
			if(TextUtils.isEmpty(cb.Result))
				ToastView.showToastLong(R.string.act115UpdatePhoto_error);// 头像上传失败
			else{
				// Writes the uploaded bytes into the file that ImageLoader's disk cache assigns to
				// the new avatar URL, so later loads of that URL can be served from the local
				// copy.
				FileUtils.saveBytesToFile(params.bytes,new File(StorageUtils.getCacheDirectory(this),ImageLoader.getInstance().getDiscCache().get(cb.Result).getName()));
				// Updates both the in-memory session object and the stored Avatar column, so each
				// holds the new URL.
				UserInfo_Result userinfo =UserSession.getUserInfo(this);
				userinfo.Avatar=cb.Result;
				UserInfoDao.updateUserColumn(UserSession.getUserId(), "Avatar", cb.Result);
				ToastView.showToastLong(R.string.user_info_up_ok);// 我的头像修改成功
				
			}
		}
			
	}
	
}
