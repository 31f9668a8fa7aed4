/*
 * Sends the app's task and department requests through one RequestTask client. A constructor wraps
 * a context in a ParamsInterceptor and sets the listener that receives results. Each method then
 * fills an ApiRequest with a result class, an action suffix on baseUrl and parameters, and passes
 * it to client.execute. The three paged list methods share the request field, while the others
 * build a new request per call.
 */
package com.master.vhunter.ui.task.api;

import android.content.Context;
import android.text.TextUtils;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.base.library.util.DateUtil;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.task.bean.Depart;
import com.master.vhunter.ui.task.bean.MyTaskList;
import com.master.vhunter.ui.task.bean.MyTaskListResultList;
import com.master.vhunter.ui.task.bean.Task;
import com.master.vhunter.ui.task.bean.TaskInfo;
import com.master.vhunter.ui.task.bean.TaskPeople;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class TaskApi {

    /**
     * Created only while null, so whichever of the three paged methods runs first on an instance
     * fixes the action and result class that the other two then reuse.
     */
    public ApiRequest request;
    public RequestTask client;

    /**
     * The context must implement RequestTask.RequestCallback; any other context fails this cast
     * with a ClassCastException.
     */
    public TaskApi(Context context) {
        //接收网络请求的回调
        RequestTask.RequestCallback mCallback = (RequestTask.RequestCallback) context;
        //初始化网络请求的client
        client = new ParamsInterceptor(context);
        //设置监听View
        client.setListener(mCallback);
    }

    /**
     * The fragment, not its activity, becomes the listener, so results reach the fragment.
     */
    public TaskApi(BaseFragment fragment) {
        client = new ParamsInterceptor(fragment.getActivity());
        client.setListener(fragment);
    }

    /**
     * Takes no parameters and builds a fresh request on each call.
     */
    public void getMyTaskList() {
        ApiRequest request = new ApiRequest();
        request.resultType = MyTaskList.class;
        request.baseUrl += "Act916";
        client.execute(request);
    }

    /**
     * 分页请求复用同一个request
     *
     * @param index     页码，大于0时才分页
     * @param isExpired 是否取已结束的任务
     */
    public void getTaskList(int index, String isExpired) {
        if (request == null) {
            request = new ApiRequest();
            request.resultType = Task.class;
            request.baseUrl += "Act909";
            request.showDialog = false;
        }
        request.putParam("isExpired", isExpired);
        // Paging values are sent only for index 1 and up, at 20 rows a page; an index of 0 or less
        // sends no paging values.
        if (index > 0) {
            request.putParam("PageIndex", index);
            request.putParam("PageSize", 20);
        }
        client.execute(request);
    }

    /**
     * @param index     页码，大于0时才分页
     * @param companyNo 企业号
     * @param departNo  部门号
     */
    public void getTaskPeopleList(int index, String companyNo, int departNo, String filterKey) {
        // If getTaskList ran first on this instance, this block is skipped and that request is
        // reused as it is.
        if (request == null) {
            request = new ApiRequest();
            request.resultType = TaskPeople.class;
            request.baseUrl += "Act922";
            request.showDialog = false;
        }
        // These three values are put on every call, whether or not it is a paging call.
        request.putParam("companyNo", companyNo);
        request.putParam("departNo", departNo);
        request.putParam("filterKey", filterKey);
        if (index > 0) {
            request.putParam("PageIndex", index);
            request.putParam("PageSize", 20);
        }
        client.execute(request);
    }

    /**
     * 获取可参与发布任务的代理人
     *
     * @param index     页码，大于0时才分页
     * @param posterId  发布任务的编号
     * @param departNo  部门号
     * @param isDisJoin 是否过滤已参与此任务的人员
     */
    public void getJoinableTaskPeople(int index, String posterId, int departNo, String isDisJoin, String filterKey) {
        if (request == null) {
            request = new ApiRequest();
            request.resultType = TaskPeople.class;
            request.baseUrl += "Act917";
            request.showDialog = false;
        }
        request.putParam("posterId", posterId);
        request.putParam("departNo", departNo);
        request.putParam("isDisJoin", isDisJoin);
        request.putParam("filterKey", filterKey);
        if (index > 0) {
            request.putParam("PageIndex", index);
            request.putParam("PageSize", 20);
        }
        client.execute(request);
    }

    /**
     * 获取某任务的信息
     *
     * @param obj
     * @param departNo //部门编号
     */
    public void getTaskInfo(MyTaskListResultList obj, int departNo) {
        // A new request, so the shared paging request is left untouched.
        ApiRequest request = new ApiRequest();
        request.resultType = TaskInfo.class;
        request.baseUrl += "Act910";
        request.putParam("departNo", departNo);
        // With a null item, only departNo and endTime go out.
        if (obj != null) {
            request.requestData = obj;
            request.putParam("posterId", obj.PosterId);
            // Keeps the first seven characters and adds "-01", so a value of the form
            // yyyy-MM-dd... becomes yyyy-MM-01; a non-empty value shorter than seven characters
            // throws.
            if (!TextUtils.isEmpty(obj.BeginTime))
                request.putParam("beginTime", obj.BeginTime.subSequence(0, 7) + "-01");
        }
        // endTime is always sent, built from DateUtil.currentYearMonth() plus "-01".
        request.putParam("endTime", DateUtil.currentYearMonth() + "-01");
        client.execute(request);
    }

    /**
     * Loads the departments of a company with showDialog off.
     */
    public void getDepartList(String companyNo) {
        ApiRequest request = new ApiRequest();
        request.resultType = Depart.class;
        request.baseUrl += "Act913";
        request.putParam("companyNo", companyNo);
        request.showDialog = false;
        client.execute(request);
    }

    /**
     * Sends a company number and a department name and expects a boolean result.
     */
    public void updateDepart(String companyNo, String departName) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "Act920";
        request.putParam("companyNo", companyNo);
        request.putParam("departName", departName);
        client.execute(request);
    }

    /**
     * Sends authenId and a department number, without a dialog.
     */
    public void updateAuthenDepart(String authenId, int departNo) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "Act925";
        request.showDialog = false;
        request.putParam("authenId", authenId);
        request.putParam("departNo", departNo);
        client.execute(request);
    }

    /**
     * Like updateDepart, but also sends departNo.
     */
    public void addDepart(String companyNo, int departNo, String departName) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "Act921";
        request.putParam("companyNo", companyNo);
        request.putParam("departNo", departNo);
        request.putParam("departName", departName);
        client.execute(request);
    }

    /**
     * The caller's callback is set on this request only, not on the client.
     */
    public void checkPoster(String posterId, RequestTask.RequestCallback callback) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "Act908";
        request.callback = callback;
        request.putParam("posterId", posterId);
        client.execute(request);
    }

    /**
     * Same parameters and result class as getDepartList, under a different action.
     */
    public void getDepartNames(String companyNo) {
        ApiRequest request = new ApiRequest();
        request.resultType = Depart.class;
        request.baseUrl += "Act919";
        request.putParam("companyNo", companyNo);
        request.showDialog = false;
        client.execute(request);
    }

    /**
     * Sends only authenId, with showDialog off.
     */
    public void deleteAuthen(String authenId) {
        ApiRequest request = new ApiRequest();
        request.resultType = CommResBeanBoolean.class;
        request.baseUrl += "Act924";
        request.showDialog = false;
        request.putParam("authenId", authenId);
        client.execute(request);
    }
}
