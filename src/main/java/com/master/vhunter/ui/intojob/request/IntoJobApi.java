/*
 * Builds and sends requests for company name lookups and suggestions, job lists and details, and
 * position fetches and submissions. Each method fills an ApiRequest with a result bean class, a
 * loading message and parameters, then passes it to the shared RequestTask. That RequestTask
 * reports back to the callback given to the constructor, which is either the Context or the
 * fragment. The base URL is resolved once, at construction, from the user session's network
 * settings. List, detail and position requests are kept in fields and reused on later calls.
 */
package com.master.vhunter.ui.intojob.request;

import android.content.Context;
import android.text.TextUtils;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails_Result;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class IntoJobApi {
	//请求管理
	public RequestTask requestManager;
	/**
	 * Reused across pages of queryJobList and replaced when pageIndex is zero or less.
	 */
	ApiRequest jobListRequest;
	/**
	 * Reused across pages of queryJobDetails, under the same reset rule.
	 */
	ApiRequest jobDetailRequest;
	/**
	 * Built on the first getPositionById call and reused afterwards, so its URL, message and type
	 * stay as first set.
	 */
	private ApiRequest positionRequest;
	/**
	 * Set by initBaseUrl; queryEnterpriseName, getPositionById and queryPositions put it in front
	 * of their endpoint names.
	 */
	private String baseUrl;

	/**
	 * Built on the first queryPositions call and reused afterwards.
	 */
	private ApiRequest positionsRequest;

	public IntoJobApi(Context context) {
		// The Context must implement RequestTask.RequestCallback, or this cast throws
		// ClassCastException.
		RequestTask.RequestCallback listener = (RequestTask.RequestCallback) context;
		// 注册异步消息监听
		requestManager = new ParamsInterceptor(context);
		requestManager.setListener(listener);
		initBaseUrl(context);
	}

	/**
	 * Uses the fragment's activity as the request context and the fragment itself as the callback,
	 * so getActivity must return non-null when this runs.
	 */
	public IntoJobApi(BaseFragment baseFragment) {
		requestManager = new ParamsInterceptor(baseFragment.getActivity());
		requestManager.setListener(baseFragment);
		initBaseUrl(baseFragment.getActivity());
	}

	/**
	 * Uses a fixed default address when the session has no network settings or their web root is
	 * empty; otherwise it takes the web root exactly as stored.
	 */
	public void initBaseUrl(Context context) {
		if (UserSession.getNetWorkUrl(context) == null) {
			baseUrl = "http://192.168.100.74:22222/api/";
		} else if (TextUtils.isEmpty(UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT)) {
			baseUrl = "http://192.168.100.74:22222/api/";
		} else {
			baseUrl = UserSession.getNetWorkUrl(context).CLOUDSITE_WEBROOT;
		}
	}

	public void queryEnterpriseName(String keyword) {
		// Dismisses all tasks on the shared request manager before sending; pagesize 5 caps the
		// matches requested, and no dialog is shown.
		requestManager.dismissAllTasks();
		ApiRequest request = new ApiRequest();
		request.baseUrl = baseUrl + "QueryEnterpriseName";
		request.loadingMessageRes = R.string.mate_loading;
		request.resultType = IntoCompanyName_Result.class;
		request.showDialog = false;
		request.addParam("name", keyword);
		request.addParam("pagesize", 5);
		requestManager.execute(request);
	}

	/**
	 * 按ID获取职位
	 * 
	 * @param enterpriseID
	 * @param positionID
	 */
	public void getPositionById(String enterpriseID, String positionID) {
		// Only the first call builds the request; later calls add the two IDs to the same object
		// and send it again.
		if (positionRequest == null) {
			positionRequest = new ApiRequest();
			positionRequest.baseUrl = baseUrl + "GetPositionByID";
			positionRequest.loadingMessageRes = R.string.pro_base_submiting;
			positionRequest.resultType = CommResBeanBoolean.class;
			positionRequest.requestType = 1;
		}
		positionRequest.addParam("enterpriseID", enterpriseID);
		positionRequest.addParam("PositionID", positionID);
		requestManager.execute(positionRequest);
	}

	/**
	 * 获取职位详情
	 * 
	 * @param keyword
	 * @param name
	 * @param enterId
	 * @param pageIndex
	 */
	public void queryJobDetails(final String keyword, final String name, final String enterId,
			int pageIndex) {
		Logger.debug("dev","act0707");
		// A pageIndex of 0 or less drops the cached request so a new one is built. For example, 0
		// starts over, while 2 reuses the request and adds PageIndex 2 with PageSize 20.
		if (pageIndex <= 0) {
			jobDetailRequest = null;
		}
		if (jobDetailRequest == null) {
			jobDetailRequest = new ApiRequest();
			jobDetailRequest.resultType = IntoJobDetails_Result.class;
			jobDetailRequest.baseUrl += "ActA07";
			jobDetailRequest.showDialog = false;
			jobDetailRequest.loadingMessageRes = R.string.pro_base_submiting;
			jobDetailRequest.requestType = 1;
		}
		jobDetailRequest.addParam("name", name);
		jobDetailRequest.addParam("keyword", keyword);
		jobDetailRequest.addParam("enterId", enterId);
		// Paging parameters go out only for positive pages, and the page size here is fixed at 20.
		if (pageIndex > 0) {
			jobDetailRequest.addParam("PageIndex", pageIndex);
			jobDetailRequest.addParam("PageSize", 20);
		}

		// 添加请求到请求队列中
		requestManager.execute(jobDetailRequest);
	}
	/**
	 * 获取职位列表
	 * @param keyword
	 * @param name
	 * @param enterId
	 * @param pageIndex
	 * @param pageSize
	 */
	public void queryJobList(final String keyword,final String name, final String enterId,int pageIndex,int pageSize) {
		// Same reset rule as queryJobDetails: a pageIndex of 0 or less builds a new request.
		if (pageIndex <= 0) {
			jobListRequest = null;
		}
		if (jobListRequest == null) {
			jobListRequest = new ApiRequest();
			jobListRequest.resultType = IntoJob_Result.class;
			jobListRequest.baseUrl += "ActA05";
			jobListRequest.showDialog = false;
			jobListRequest.loadingMessageRes = R.string.pro_base_submiting;
			jobListRequest.requestType = 1;
		}
		jobListRequest.addParam("name", name);
		jobListRequest.addParam("keyword", keyword);
		jobListRequest.addParam("enterId", enterId);	
		if (pageIndex > 0) {
			jobListRequest.addParam("PageIndex", pageIndex);
		}
		// Unlike PageIndex, PageSize is always sent with the caller's value. For example,
		// pageIndex 0 and pageSize 10 sends no PageIndex and sends PageSize 10.
		jobListRequest.addParam("PageSize", pageSize);
		
		// 添加请求到请求队列中
		requestManager.execute(jobListRequest);
	}

	/**
	 * 关键词联想(企业名称)
	 * @param content
	 */
	public void queryCompanyNameSuggestions(final String content) {
		// Builds a new request on every call and, unlike queryEnterpriseName, dismisses no pending
		// tasks first; pagesize 5 caps the suggestions.
		ApiRequest request = new ApiRequest();
		request.resultType = IntoCompanyName_Result.class;
		request.baseUrl += "ActA06";
		request.showDialog = false;
		request.loadingMessageRes = R.string.pro_base_submiting;
		request.addParam("pagesize", 5);
		request.addParam("name", content);

		// 添加请求到请求队列中
		requestManager.execute(request);
	}
	/**
	 * 按企业ID和职位ID列表提交请求
	 * @param enterpriseid
	 * @param positionIds 职位ID列表
	 */
	public void queryPositionsByIds(final String enterpriseid, final String positionIds) {
		// Builds a new request on every call; positionIds goes out as a single string, as given,
		// so the caller does any joining of several IDs.
		ApiRequest request = new ApiRequest();
		request.resultType = CommResBeanBoolean.class;
		request.baseUrl += "Act208";
		request.loadingMessageRes = R.string.pro_base_submiting;
		request.requestType = 1;
		request.addParam("enterpriseID", enterpriseid);
		request.addParam("positionIDs", positionIds);
		// 添加请求到请求队列中
		requestManager.execute(request);
	}
	public void queryPositions(String enterpriseid) {
		// Built once and reused; each call adds enterpriseID again and sends with the loading text
		// set on the first call.
		if (positionsRequest == null) {
			positionsRequest = new ApiRequest();
			positionsRequest.baseUrl = baseUrl + "GetPositions";
			positionsRequest.loadingMessageRes = R.string.pro_loading;
			positionsRequest.resultType = IntoJob_Result.class;
		}
		positionsRequest.addParam("enterpriseID", enterpriseid);
		requestManager.execute(positionsRequest);
	}
}
