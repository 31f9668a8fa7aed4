/*
 * Builds ApiRequest objects for numbered server endpoints and hands each one to a single
 * ParamsInterceptor, which reports back to the activity or fragment given to the constructor. A
 * method appends an endpoint name to baseUrl, sets the resultType for the reply, puts params where
 * needed and then calls execute. Several requests are kept in fields and reused, so params put by
 * one call stay on the request for later calls unless overwritten or removed. favoritesRequest is
 * shared by fetchFavorites and searchFavorites. The remaining methods build a fresh request on
 * every call, so nothing carries over between their calls.
 */
package com.master.vhunter.ui.hunter.request;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.DateUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.bean.HRLabelList;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.bean.PeopleBeanDetailResult;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRResult;
import com.master.vhunter.ui.hunter.bean.TalentEntrusmNumResult;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.ui.me.bean.MyWatchListBeanResult;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.HashMap;

public class HunterRequest {

    /**
     * Executor for every request built here. Its Context is also the source of the lastTicks_fixed
     * string resource.
     */
    public RequestTask requestManager;
    /**
     * These request fields are built on first use and then reused, so their params persist between
     * calls.
     */
    ApiRequest hunterListRequest;
    ApiRequest peopleListRequest;
    public ApiRequest peopleDetailRequest;
    ApiRequest entrustNumRequest;
    ApiRequest favoritesRequest;
    ApiRequest talentCollectRequest;

    /**
     * The Context must implement RequestCallback, otherwise the cast throws ClassCastException and
     * the constructor fails.
     */
    public HunterRequest(Context activity) {
        requestManager = new ParamsInterceptor(activity);
        requestManager.setListener((RequestCallback) activity);
    }

    /**
     * The fragment constructors take their Context from getActivity(), which Android returns as
     * null while the fragment is not attached, so build them after attachment.
     */
    public HunterRequest(BaseFragment fragment) {
        requestManager = new ParamsInterceptor(fragment.getActivity());
        requestManager.setListener(fragment);
    }

    public HunterRequest(BaseFragment2 fragment) {
        requestManager = new ParamsInterceptor(fragment.getActivity());
        requestManager.setListener(fragment);
    }

    /**
     * 人才列表
     *
     * @param shopType 类型
     * @param pageIndex
     * @param businesscode 业务领域编号
     */
    public void fetchPeopleList(String shopType, int pageIndex, String businesscode) {
        // The endpoint name is appended only when the request is created, so reusing the request
        // never doubles it on baseUrl.
        if (peopleListRequest == null) {
            peopleListRequest = new ApiRequest();
            peopleListRequest.resultType = PeopleList.class;
            peopleListRequest.baseUrl = peopleListRequest.baseUrl + "Act352";
            peopleListRequest.showDialog = false;
        }
        // Both values are overwritten on every call, so earlier values never reach a later
        // request.
        peopleListRequest.putParam("shoptype", shopType);
        peopleListRequest.putParam("businesscode", businesscode);
        // A positive pageIndex gets that page with 20 items, otherwise the first page with 5. For
        // example, 3 gives PageIndex 3 and PageSize 20, while 0 gives 1 and 5.
        if (pageIndex > 0) {
            peopleListRequest.putParam("PageIndex", pageIndex);
            peopleListRequest.putParam("PageSize", 20);
        } else {
            peopleListRequest.putParam("PageIndex", 1);
            peopleListRequest.putParam("PageSize", 5);
        }
        requestManager.execute(peopleListRequest);
    }

    /**
     * 获取人才详情
     *
     * @param personalno
     */
    public void fetchPeopleDetail(String personalno) {
        // Cached like peopleListRequest but with showDialog true; personalno is replaced on each
        // call.
        if (peopleDetailRequest == null) {
            peopleDetailRequest = new ApiRequest();
            peopleDetailRequest.resultType = PeopleBeanDetailResult.class;
            peopleDetailRequest.baseUrl = peopleDetailRequest.baseUrl + "Act324";
            peopleDetailRequest.showDialog = true;
        }
        peopleDetailRequest.putParam("personalno", personalno);
        requestManager.execute(peopleDetailRequest);
    }

    /**
     * 猎头列表
     *
     * @param isAuthen
     */
    public void fetchHunterList(String isAuthen, int pageIndex, String businesscode) {
        if (hunterListRequest == null) {
            hunterListRequest = new ApiRequest();
            hunterListRequest.resultType = HunterListBeanResult.class;
            hunterListRequest.baseUrl = hunterListRequest.baseUrl + "Act153";
            hunterListRequest.showDialog = false;
        }
        // A positive pageIndex asks for that page. Otherwise page 1 is asked for.
        if (pageIndex > 0) {
            hunterListRequest.putParam("PageIndex", pageIndex);
        } else {
            hunterListRequest.putParam("PageIndex", 1);
        }

        // PageIndex, PageSize, isauthen and businesscode are all put on every call, so the reused
        // request carries no stale value.
        hunterListRequest.putParam("PageSize", 20);
        hunterListRequest.putParam("isauthen", isAuthen);
        hunterListRequest.putParam("businesscode", businesscode);
        requestManager.execute(hunterListRequest);
    }

    /**
     * 获取猎头点评标签
     *
     * @param hunterId
     * @param reputationType
     */
    public void fetchHunterLabels(String hunterId, int reputationType) {
        // Built fresh on each call, and showDialog is left at ApiRequest's default. The totals in
        // the HRLabelList reply are derived by HRLabelList_Result.getRecommendCount.
        ApiRequest hunterLabelsRequest = new ApiRequest();
        hunterLabelsRequest.resultType = HRLabelList.class;
        hunterLabelsRequest.baseUrl = hunterLabelsRequest.baseUrl + "Act346";
        hunterLabelsRequest.putParam("hunter", hunterId);
        hunterLabelsRequest.putParam("reputationType", reputationType);
        requestManager.execute(hunterLabelsRequest);
    }

    /**
     * 收藏猎头列表
     *
     * @param collectType 收藏类型
     * @param pageSize
     */
    public void fetchFavorites(int collectType, int pageSize) {
        // PageIndex 1 is set only when the request is first built; every call sets collectType
        // and PageSize and drops any search keywords. searchFavorites uses the same field.
        if (favoritesRequest == null) {
            favoritesRequest = new ApiRequest();
            favoritesRequest.resultType = HRFavoritesList.class;
            favoritesRequest.baseUrl = favoritesRequest.baseUrl + "Act151";
            favoritesRequest.showDialog = false;
            favoritesRequest.putParam("PageIndex", 1);
        }
        favoritesRequest.putParam("collectType", collectType);
        // The size set here stays on the shared request. A later searchFavorites call that finds
        // the request already built sends this size rather than 20.
        favoritesRequest.putParam("PageSize", pageSize);
        favoritesRequest.params.remove("keywords");
        requestManager.execute(favoritesRequest);
    }

    /**
     * 搜索收藏<br>
     * 搜索收藏列表
     *
     * @param collectType 收藏类型
     * @param pageIndex
     * @param keyword 关键词
     */
    public void searchFavorites(int collectType, int pageIndex, String keyword) {
        // collectType and PageSize 20 are put only when this call builds the request. Once the
        // request exists, the collectType argument is not applied, and the values last put by
        // either method are sent.
        if (favoritesRequest == null) {
            favoritesRequest = new ApiRequest();
            // 搜索时page size设置为20
            favoritesRequest.putParam("PageSize", 20);
            favoritesRequest.resultType = HRFavoritesList.class;
            favoritesRequest.baseUrl = favoritesRequest.baseUrl + "Act151";
            favoritesRequest.showDialog = false;
            favoritesRequest.putParam("collectType", collectType);
        }
        favoritesRequest.putParam("keywords", keyword);
        // A pageIndex of 0 or less keeps whatever PageIndex was put last. For example, after a
        // search for page 2, a call with 0 sends PageIndex 2 with the new keyword.
        if (pageIndex > 0) {
            favoritesRequest.putParam("PageIndex", pageIndex);
        }
        requestManager.execute(favoritesRequest);
    }

    /**
     * 委托列表
     *
     * @param auditstatus 审核状态
     * @param pageIndex
     * @param entUserNo 企业用户编号
     */
    public void fetchTogetherBoles(int auditstatus, int pageIndex, String entUserNo) {
        // Fresh request on each call, so no params from earlier calls carry over.
        ApiRequest request = new ApiRequest();
        request.resultType = TogetherBole.class;
        request.baseUrl = request.baseUrl + "Act926";
        request.showDialog = false;
        request.putParam("auditStatus", auditstatus);
        // lastTicks comes from the lastTicks_fixed string resource, parsed by
        // DateUtil.parseChineseDate and converted with DateUtil.millisToTicks.
        request.putParam("lastTicks",
                DateUtil.millisToTicks(DateUtil.parseChineseDate(requestManager.getContext().getResources()
                        .getString(R.string.lastTicks_fixed))));
        request.putParam("entUserNo", entUserNo);
        // Without a positive pageIndex, neither PageIndex nor PageSize is sent.
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }
        requestManager.execute(request);
    }

    /**
     * 委托人数
     */
    public void fetchEntrustNum() {
        // Cached with no params, so every call repeats the same request.
        if (entrustNumRequest == null) {
            entrustNumRequest = new ApiRequest();
            entrustNumRequest.resultType = TalentEntrusmNumResult.class;
            entrustNumRequest.baseUrl = entrustNumRequest.baseUrl + "Act937";
            entrustNumRequest.showDialog = false;
        }
        requestManager.execute(entrustNumRequest);
    }

    /**
     * 联系人列表
     *
     * @param contactType 联系人类型
     */
    public void fetchContactList(int contactType) {
        // Fresh each call, with requestType set to 1; the cached list requests leave requestType
        // untouched.
        ApiRequest contactListRequest = new ApiRequest();
        contactListRequest.resultType = MyWatchListBeanResult.class;
        contactListRequest.baseUrl = contactListRequest.baseUrl + "Act139";
        contactListRequest.requestType = 1;
        contactListRequest.showDialog = false;
        contactListRequest.putParam("contacttype", contactType);
        requestManager.execute(contactListRequest);
    }

    /**
     * 得到店铺基本信息
     *
     * @param shopid
     * @param isNeedGetCode
     */
    public void fetchShopInfo(String shopid, boolean isNeedGetCode,
            String isproper) {
        ApiRequest request = new ApiRequest();
        // showDialog follows isNeedGetCode, with pro_codeRequest as the loading message;
        // cancelable is true and requestType is set to 0 explicitly.
        request.cancelable = true;
        request.resultType = ShopInfo.class;
        request.baseUrl = request.baseUrl + "act124";
        request.requestType = 0;
        request.loadingMessageRes = R.string.pro_codeRequest;
        request.showDialog = isNeedGetCode;
        request.putParam("isproper", isproper);
        // The shopid argument is sent under the key userno.
        request.putParam("userno", shopid);
        requestManager.execute(request);
    }

    /**
     * 提交购买信息
     *
     * @param buyId
     * @param name
     * @param phone
     * @param email
     * @param qq
     * @param remark
     */
    public void submitBuyRequest(String buyId, String name, String phone, String email,
            String qq, String remark) {
        // Fresh request with showDialog true and requestType 1. The phone argument is sent under
        // the key mobile, and the other arguments under their own names.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "Act329";
        request.requestType = 1;
        request.showDialog = true;
        request.putParam("buyId", buyId);
        request.putParam("name", name);
        request.putParam("mobile", phone);
        request.putParam("email", email);
        request.putParam("qq", qq);
        request.putParam("remark", remark);
        requestManager.execute(request);
    }

    /**
     * 更新委托状态
     *
     * @param boleUserNo 用户编号
     */
    public void updateBoleStatus(String boleUserNo) {
        // All three status updates share CommResBeanBoolean as their result type, so the endpoint
        // and requestCode are what differ between them.
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl = request.baseUrl + "act941";
        // The request code equals the endpoint number, as in the 938 and 945 updates. This request
        // cannot be cancelled.
        request.requestCode = 941;
        request.cancelable = false;
        request.putParam("boleUserNo", boleUserNo);
        requestManager.execute(request);
    }

    /**
     * 按参数获取人才列表
     *
     * @param params
     */
    public void fetchPeopleListByParams(HashMap<String, Object> params) {
        // The caller's map becomes params by reference and no keys are added here, so the map
        // alone supplies paging and filters for Act323.
        ApiRequest request = new ApiRequest();
        request.resultType = PeopleList.class;
        request.baseUrl = request.baseUrl + "Act323";
        request.requestType = 1;
        request.showDialog = false;
        request.params = params;
        requestManager.execute(request);
    }

    /**
     * @param params 搜索猎头
     */
    public void fetchHunterList(HashMap<String, Object> params) {
        // Overload of fetchHunterList that sends the caller's map to Act132, instead of building
        // paging params for Act153. The reply uses the same HunterListBeanResult type.
        ApiRequest request = new ApiRequest();
        request.resultType = HunterListBeanResult.class;
        request.baseUrl = request.baseUrl + "Act132";
        request.requestType = 1;
        request.showDialog = false;
        request.params = params;
        requestManager.execute(request);
    }

    /**
     * 搜索委托列表
     *
     * @param params 搜索委托列表
     * @param pageIndex
     */
    public void fetchTogetherBolesByParams(HashMap<String, Object> params, int pageIndex) {
        // Same endpoint and result type as fetchTogetherBoles, but auditStatus, lastTicks and
        // entUserNo are not put here; only the caller's map and the paging keys are sent.
        ApiRequest request = new ApiRequest();
        request.resultType = TogetherBole.class;
        request.baseUrl = request.baseUrl + "Act926";
        request.showDialog = false;
        request.params = params;
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }
        requestManager.execute(request);
    }

    /**
     * 按审核状态获取委托列表
     *
     * @param auditstatus
     * @param pageIndex
     */
    public void fetchTogetherBoleStatus(int auditstatus, int pageIndex) {
        // Same as fetchTogetherBoles, including lastTicks from the resource and the paging rule,
        // but on endpoint Act932 and without entUserNo.
        ApiRequest request = new ApiRequest();
        request.resultType = TogetherBole.class;
        request.baseUrl = request.baseUrl + "Act932";
        request.showDialog = false;
        request.putParam("auditStatus", auditstatus);
        request.putParam("lastTicks",
                DateUtil.millisToTicks(DateUtil.parseChineseDate(requestManager.getContext().getResources()
                        .getString(R.string.lastTicks_fixed))));
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }
        requestManager.execute(request);
    }

    /**
     * 委托认证信息
     *
     * @param pageIndex 页码
     * @param userNo 用户编号
     * @param auditstatus 审核状态
     */
    public void fetchAuthCompanies(int pageIndex, String userNo, String auditstatus) {
        ApiRequest request = new ApiRequest();
        request.resultType = AuthCompany.class;
        request.baseUrl = request.baseUrl + "Act927";
        request.putParam("userNo", userNo);
        request.putParam("auditStatus", auditstatus);
        // lastTicks here comes from a fixed date literal rather than the lastTicks_fixed resource;
        // fetchBossInvites uses the same literal.
        request.putParam("lastTicks", DateUtil.millisToTicks(DateUtil.parseChineseDate("2000年1月1日")));
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }
        request.showDialog = false;
        requestManager.execute(request);
    }

    /**
     * 更新邀请状态
     *
     * @param boleUserNo 用户编号
     * @param action 状态
     */
    public void updateBoleStatus938(String boleUserNo, int action) {
        // Same params as updateBoleStatus945; only the endpoint and the request code differ.
        ApiRequest beRequest938 = new ApiRequest();
        beRequest938.resultType = CommResBeanBoolean.class;
        beRequest938.baseUrl = beRequest938.baseUrl + "Act938";
        beRequest938.requestCode = 938;
        beRequest938.putParam("boleUserNo", boleUserNo);
        beRequest938.putParam("status", action);
        requestManager.execute(beRequest938);
    }

    /**
     * 更新邀请状态
     *
     * @param boleUserNo 用户编号
     * @param action 状态
     */
    public void updateBoleStatus945(String boleUserNo, int action) {
        ApiRequest beRequest945 = new ApiRequest();
        beRequest945.resultType = CommResBeanBoolean.class;
        beRequest945.baseUrl = beRequest945.baseUrl + "Act945";
        beRequest945.requestCode = 945;
        beRequest945.putParam("boleUserNo", boleUserNo);
        beRequest945.putParam("status", action);
        requestManager.execute(beRequest945);
    }

    /**
     * 搜索收藏列表
     *
     * @param type 收藏类型
     * @param pageIndex
     * @param keyword
     */
    public void searchTalentCollect(int type, int pageIndex, String keyword) {
        // Same caching as searchFavorites, on its own field with its own result type and
        // endpoint.
        if (talentCollectRequest == null) {
            talentCollectRequest = new ApiRequest();
            // 搜索时page size设置为20
            talentCollectRequest.putParam("PageSize", 20);
            talentCollectRequest.resultType = TalentCollectHRResult.class;
            talentCollectRequest.baseUrl = talentCollectRequest.baseUrl + "Act161";
            talentCollectRequest.showDialog = false;
            talentCollectRequest.putParam("collectType", type);
        }
        talentCollectRequest.putParam("keywords", keyword);
        // A non-positive pageIndex keeps the PageIndex from the previous search. A first search
        // made that way sends no PageIndex at all, because the request is built without one.
        if (pageIndex > 0) {
            talentCollectRequest.putParam("PageIndex", pageIndex);
        }
        requestManager.execute(talentCollectRequest);
    }

    /**
     * BOss收到的邀请
     *
     * @param status 审核状态
     * @param pageNumber
     */
    public void fetchBossInvites(String status, int pageNumber) {
        // Fresh on each call. PageSize is always 20, while PageIndex is sent only for a positive
        // pageNumber, so 0 sends no PageIndex.
        ApiRequest beRequest942 = new ApiRequest();
        beRequest942.resultType = BossInvite.class;
        beRequest942.baseUrl = beRequest942.baseUrl + "Act942";
        beRequest942.showDialog = false;
        if (pageNumber > 0)
            beRequest942.putParam("PageIndex", pageNumber);
        beRequest942.putParam("PageSize", 20);
        // Uses the same fixed date literal as fetchAuthCompanies. The items of the BossInvite
        // reply build their display text in BossInvite_Result_Item.
        beRequest942.putParam("lastTicks",
                DateUtil.millisToTicks(DateUtil.parseChineseDate("2000年1月1日")));
        beRequest942.putParam("auditStatus", status);
        requestManager.execute(beRequest942);
    }
}
