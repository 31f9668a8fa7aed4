/*
 * Builds ApiRequest objects for the poster and company screens and hands each one to a shared
 * ParamsInterceptor, which reports results to the constructing Context through its
 * RequestCallback. Most methods build a new request on every call. The photo, Act226 and Act907
 * requests are built once, kept in fields and refilled on each call. Each endpoint is chosen by
 * appending an action name to the request's default baseUrl, and resultType names the response
 * class to decode into.
 */
package com.master.vhunter.ui.poster.presenter;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.PosterManagerBean;
import com.master.vhunter.ui.poster.bean.PosterType;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.master.vhunter.ui.poster.bean.RequestExpandAct907Bean;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class PosterRequest {
	/**
	 * Shared executor for every request from this object; its listener is the Context passed to
	 * the constructor.
	 */
	public RequestTask requestManager;

	/**
	 * Built on the first upload that has image data and reused afterwards; the same keys are put
	 * again on each call.
	 */
	private ApiRequest updatePhotoRequest = null;
    public ApiRequest expandAct226Request;
    ApiRequest expandAct907Request = null;

	public PosterRequest(Context c) {
		// The Context must implement RequestCallback, otherwise this cast throws
		// ClassCastException.
		RequestCallback listener = (RequestCallback) c;
		requestManager = new ParamsInterceptor(c);
		requestManager.setListener(listener);
	}

    /**
     * 获取海报模板类型请求
     */
    public void requestPosterType() {
        ApiRequest request = new ApiRequest();
        request.resultType = PosterType.class;

        request.baseUrl = request.baseUrl + "Act610";
        request.showDialog = false;

        requestManager.execute(request);
    }

    /**
     * 请求海报管理列表
     */
    public void requestPosterList(int pageIndex) {
        ApiRequest request = new ApiRequest();
        request.resultType = PosterManagerBean.class;

        request.baseUrl = request.baseUrl + "Act905";
        request.showDialog = false;

        // Paging parameters are sent only for a positive index, always with a page size of 20;
        // zero or a negative index sends neither.
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }

        requestManager.execute(request);
    }

	/**
	 * 头像修改
	 */
	public void updatePhoto(int p, byte[] bytes, String Id) {
		// Null or empty image data sends nothing, so no callback follows.
		if (bytes != null && bytes.length != 0) {

			// Setup runs only once, so the "act115" suffix is appended to baseUrl a single time
			// however often photos are uploaded.
			if (updatePhotoRequest == null) {
				updatePhotoRequest = new ApiRequest();
				updatePhotoRequest.cancelable = false;
				updatePhotoRequest.resultType = UpdatePhotobeanResult.class;

				updatePhotoRequest.baseUrl = updatePhotoRequest.baseUrl + "act115";
				updatePhotoRequest.loadingMessageRes = R.string.updatephoto_msg;
				updatePhotoRequest.action = "Photo";
				// requestType 2 is also the value updateCompanyInfo switches to when a logo is
				// attached.
				updatePhotoRequest.requestType = 2;
			}
			updatePhotoRequest.putParam("avatarCode", p);
            updatePhotoRequest.putParam("companyNo", Id);
			updatePhotoRequest.bytes = bytes;
			requestManager.execute(updatePhotoRequest);
		}
	}

    /**
     * 商家编辑企业信息
     */
    public void updateCompanyInfo(RequestExpandAct226Bean object) {

        // Built once so the "Act226" suffix is not appended again on later calls, which would
        // lengthen the URL each time.
        if (expandAct226Request == null) {
            expandAct226Request = new ApiRequest();
            expandAct226Request.resultType = CommResBeanBoolean.class;

            expandAct226Request.baseUrl = expandAct226Request.baseUrl + "Act226";
            expandAct226Request.requestType = 1;
        }

        expandAct226Request.putParam("address", object.address);
        expandAct226Request.putParam("companyNo", object.companyNo);
        expandAct226Request.putParam("companyName", object.companyName);
        expandAct226Request.putParam("comproperty", object.comproperty);
        expandAct226Request.putParam("businesscode", object.businesscode);
        expandAct226Request.putParam("remark", object.remark);
        expandAct226Request.putParam("benefits", object.benefits);
        expandAct226Request.putParam("cultrues", object.cultrues);

        // requestType and bytes are not reset when there is no logo, so once a call carries a logo
        // they stay set on this cached request for later calls.
        if (object.Logo_bitmap_byte != null) {
            expandAct226Request.requestType = 2;
            expandAct226Request.bytes = object.Logo_bitmap_byte;
        }
        Logger.debug("jiang", "act226");
        requestManager.execute(expandAct226Request);
    }

    /**
     * 修改海报任务
     */
    public void updatePosterTask(RequestExpandAct907Bean object) {
        // Built once for the same reason as the Act226 request: the URL suffix must be appended
        // only a single time.
        if (expandAct907Request == null) {
            expandAct907Request = new ApiRequest();
            expandAct907Request.resultType = CommResBeanBoolean.class;

            expandAct907Request.baseUrl = expandAct907Request.baseUrl + "Act907";
            expandAct907Request.requestType = 1;
        }

        expandAct907Request.putParam("posterId", object.posterId);
        expandAct907Request.putParam("shareTitle", object.shareTitle);
        expandAct907Request.putParam("taskTitle", object.taskTitle);
        expandAct907Request.putParam("endTime", object.endTime);
        requestManager.execute(expandAct907Request);
    }

    /**
     * 查询商家信息
     */
    public void requestEmployerInfo(String comNo) {
        // Each lookup builds a new request, so no parameters carry over between calls.
        ApiRequest request = new ApiRequest();
        request.resultType = EmployerInfo.class;

        request.baseUrl = request.baseUrl + "Act225";
        request.putParam("companyNo", comNo);

        requestManager.execute(request);
    }

    /**
     * 职位关联到商家海报
     */
    public void requestPositionPoster(String tempId, String comNo,String PositionNos) {
        // Links the positions in PositionNos to template tempId for company comNo; the list string
        // is passed through unchanged.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;

        request.baseUrl = request.baseUrl + "Act904";
        request.putParam("tempId", tempId);
        request.putParam("companyNo", comNo);
        request.putParam("positionNos", PositionNos);

        requestManager.execute(request);
    }

    /**
     * 海报生成
     */
    public void requestPosterCreate(String tempId, String comNo,String PositionNos,String PosterId) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;

        // Sends the same parameters as requestPositionPoster plus posterId, but to Act918 instead
        // of Act904.
        request.baseUrl = request.baseUrl + "Act918";
        request.putParam("posterId", PosterId);
        request.putParam("tempId", tempId);
        request.putParam("companyNo", comNo);
        request.putParam("positionNos", PositionNos);

        requestManager.execute(request);
    }
}
