/*
 * Runs one HTTP request described by a RequestParams and hands the parsed result to a
 * RequestTask.RequestCallback, keeping the manager's task list, pending-dialog map, toast and
 * progress dialog in step. setRequest, setManager and setListener must be called before the task
 * runs, because their values are used without null checks. doInBackground2 chooses GET, POST,
 * upload or download by requestType, calls NetUtils, and parses any non-empty response into
 * resultType with fastjson. onPostExecute2 then classifies the outcome, shows toasts, removes the
 * task from the manager and calls onSuccess or onError.
 */
package com.base.library.net;

import android.text.TextUtils;

import com.base.library.R;
import com.base.library.bean.BaseResBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.alibaba.fastjson.JSON;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;

public class RequestTask2 extends BaseTask<Void, Void, Object> {
	private static final String TAG = RequestTask2.class.getSimpleName();
	/** 注册回调接口监听 */
	public RequestTask.RequestCallback callback;// 默认回调事件
	private RequestParams request;// 请求参数Bean
	private RequestTask manager;// 请求事件管理类

	/**
	 * Returns "?" followed by request.tag, or just "?" when the tag is empty. A tag of "k=v&"
	 * gives "?k=v&", and callers append the encoded parameters after it.
	 */
	public static String buildQueryString(RequestParams request) {
		String query = "";
		if (!TextUtils.isEmpty(request.tag)) {
			query += "?" + request.tag;
		} else {
			query += "?";
		}
		return query;
	}

	/***
	 * 构建提交参数（拼接GET请求URL）
	 * 
	 * @param request 请求数据对象
	 * @return 带参数的请求URL
	 */
	private static String buildRequestUrl(RequestParams request) {
		String url;
		// nameValuePairs take precedence over the params map, so only one source is used. With
		// neither, the URL part is the bare query string.
		if (!CollectionUtil.isListEmpty(request.nameValuePairs)) {
			Logger.info(
					TAG,
					"doInBackground()请求_报文=paramsNvps==="
							+ request.nameValuePairs.toString());
			// Pairs are encoded as UTF-8 whatever request.charset says.
			url = buildQueryString(request)
					+ URLEncodedUtils.format(request.nameValuePairs,
							"utf-8");
		} else if (!CollectionUtil.isMapEmpty(request.params)) {
			url = buildQueryString(request)
					+ NetUtils.encodeParams(request.params);
		} else {
			url = buildQueryString(request);
		}
		return url;
	}

	/**
	 * Builds the POST body from the first non-null source, in the order params, requestData,
	 * nameValuePairs. Returns null when all three are null or encoding fails.
	 */
	private static HttpEntity buildRequestEntity(RequestParams request) {
		// 以什么格式构建Entity
		HttpEntity result = null;
		try {
			// A non-null but empty map still wins here and yields a body of just the tag.
			if (request.params != null) {
				StringEntity s = new StringEntity(request.tag
						+ NetUtils.encodeParams(request.params));
				s.setContentType("application/x-www-form-urlencoded; charset="
						+ request.charset);
				result = s;
				Logger.debug(
						TAG,
						"doInBackground()请求_报文_Post=paramsMap==="
								+ request.tag
								+ NetUtils.encodeParams(request.params));
			} else if (request.requestData != null) {
				result = new StringEntity(JSON.toJSONString(request.requestData));
				Logger.debug(
						TAG,
						"doInBackground()请求_报文_Post=paramsObject==="
								+ JSON.toJSONString(request.requestData));
			} else if (request.nameValuePairs != null) {
				result = new UrlEncodedFormEntity(
						request.nameValuePairs, request.charset);
				Logger.debug(
						TAG,
						"doInBackground()请求_报文_Post=paramsNvps==="
								+ request.nameValuePairs.toString());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			if (result != null) {
				Logger.debug(TAG, "doInBackground()请求_报文_POST====" + EntityUtils.toString(result));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/** 取消异步任务 */
	@Override
	public boolean cancel2(boolean mayInterruptIfRunning) {
		Logger.info(TAG, this+"cancel()取消异步任务=================");
		// Marks the request stopped and drops the task from the manager's list before the base
		// cancel runs.
		request.running = false;
		manager.getTasks().remove(this);
		return super.cancel2(mayInterruptIfRunning);
	}
	
	/***
	 * 请求数据完成,在UI主线程中执行<br>
	 * 运行在主线程中<br>
	 * 
	 * @param result 请求的数据对象
	 */
	@Override
	protected void onPostExecute2(Object result) {
		super.onPostExecute2(result);
		Logger.verbose(TAG, this+"onPostExecute()响应处理开始=============");
		boolean success = false;
		BaseResBean baseBean = null;
		CollectionUtil.clearItems(request.nameValuePairs);// 清空无用的参数，避免下次继续提交
		// 判断是否需要显示 进度条，如果显示进度条，则统计并递减未完成的请求数
		if (request.showDialog) {
			// This removal must come before the dialog check below, so that the pending map then
			// holds only the other requests when deciding whether to close the dialog.
			manager.getPendingMessages().remove(this);
		}
		/* 判断接口响应 对象是否为空 */
		if (result == null) {
			// A null result comes from an empty response, a null resultType, a parse failure, any
			// exception in doInBackground2, or a download.
			success = false;
		} else if (result instanceof BaseResBean) {// 标准接口响应数据对象
			baseBean = (BaseResBean) result;
			success = baseBean.isCodeSuccess();
			Logger.verbose(TAG, "onPostExecute()请求的响应码============="+ baseBean.Code);
		} else {// 非响应对象的数据对象
			// Any non-null object that is not a BaseResBean counts as success.
			success = true;
		}

		if (!success) {
			if (request.showNoNetToast) {
				// A null bean is reported as a timeout. A bean with empty error text shows no
				// toast at all.
				if (baseBean == null) {
					Logger.error(TAG, "onPostExecute()请求失败=Toast提示============超时=");
					manager.getToast().showToastLong(R.string.toast_req_timeout);
				} else if (!TextUtils.isEmpty(baseBean.gtErrorText())) {
					Logger.error(
							TAG,
							"onPostExecute()请求失败=Toast提示============="
									+ baseBean.gtErrorText());
					manager.getToast().showToastLong(baseBean.gtErrorText());
				}
			}
		}
		
		Logger.debug(TAG, "onPostExecute()请求的是否成功============="+ success);

		// The task is removed from the task list before the callback runs, so callbacks see the
		// list without it.
		manager.getTasks().remove(this);
		if (success) {
			if(result instanceof BaseResBean){
				Logger.info(TAG, "onPostExecute()请求成功=onSuccess()更新UI=======");
				callback.onSuccess(request, result);
				//显示积分Toast
				int integral = ((BaseResBean)result).toastIntegral();
				// Shown after onSuccess. An Integral of "5" formats get_Integral with 5, while
				// zero or missing points show nothing.
				if(integral > 0){
					manager.getToast().showToastShort2(String.format(manager.getContext().getString(R.string.get_Integral), integral));
				}
			}else{
				callback.onSuccess(request, result);
			}
		} else {
			Logger.warn(TAG, "onPostExecute()请求失败===onError()更新UI========"+request.baseUrl);
			// result may be null here, or a BaseResBean with a non-zero Code.
			callback.onError(request, result);
		}

		try {
			if (manager.progressDialog != null && request.showDialog) {
				Logger.info(TAG, "请求进度条的数量=========="+ manager.getPendingMessages().size());
				// The dialog closes only once no dialog-showing request is pending; otherwise it
				// shows the message of whichever pending entry the map iterates first. A success
				// dismisses it: a cancel would also cancel, from the looper, a request that a later
				// answer starts meanwhile.
				if (CollectionUtil.isMapEmpty(manager.getPendingMessages())) {
					if (!success) {// 请求失败
						manager.progressDialog.cancel();
					} else {
						manager.progressDialog.dismiss();
					}
				} else {
					Iterator<Map.Entry<RequestTask2, Integer>> iterator = manager.getPendingMessages().entrySet().iterator();
					if (iterator.hasNext()) {
						Map.Entry<RequestTask2, Integer> e = iterator.next();
						manager.progressDialog.setMessage(e.getValue().intValue());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared last, after the callbacks and the dialog handling.
		request.running = false;
	}

	@Override
	protected Object doInBackground2(Void... params) {
		// The callback is notified at the start of doInBackground2, before any request is built.
		callback.onPreExecute(request);
		Logger.verbose(TAG, this+"doInBackground()网络开始请求=================");
		String returnData = null;
		Object result = null;

		try {

			// Any other value, such as 3, performs no request, so result stays null and
			// onPostExecute2 reports an error.
			switch (request.requestType) {// 0表示，一般请求；1表示，POST文档格式请求；2：上传文件；4：下载文件
			case 0:// REQUEST_COMMON
				String paramsUrl = buildRequestUrl(request);
				returnData = NetUtils.getString(request.baseUrl + paramsUrl,
						request.charset, request.useCache);
				Logger.debug(TAG, "doInBackground()请求_地址_GET===="+ (request.baseUrl + paramsUrl));
				break;
			case 1:// REQUEST_POST // 以RequestEntity的格式 提交 POST 请求；
				Logger.debug(TAG, "doInBackground()请求_地址===="+ request.baseUrl);
				returnData = NetUtils.doHttpPost(request.baseUrl, buildRequestEntity(request));
				break;
			case 2:// REQUEST_SEND_FILE: // 上传文件
				Logger.debug(TAG, "doInBackground()上传_文件===="+ request.subUrl);
				if (request.getFiles() != null) {
					String url = request.baseUrl
							+ buildQueryString(request);
					if (!TextUtils.isEmpty(url)) {
						// Drops the last character. baseUrl "u" with tag "t=1&" gives "u?t=1&",
						// then "u?t=1". An empty tag gives "u?", then "u".
						url = url.substring(0,url.length()-1);
					}
					returnData = NetUtils.postFormData(url, request,request.charset);
				} else if (request.bytes != null) {
					returnData = NetUtils.uploadBytes(request.baseUrl
							+ buildRequestUrl(request), request.bytes,
							request.action);
				} else {
					// 直接传文件
					if (!TextUtils.isEmpty(request.subUrl)) {
						// subUrl is read as a local file path and replaces any file already set.
						request.file = new File(request.subUrl);
					}

					if (request.file != null && request.file.exists()) {
						returnData = NetUtils.uploadFile(request.baseUrl
								+ buildRequestUrl(request), request.file,
								callback, request.action);
						Logger.debug(TAG, "doInBackground()上传_文件===file.Path="+ request.file.getAbsolutePath());
					} else {// 没有要发送的文件，执行 POST请求
						// With no existing file, falls back to a plain POST built from the body
						// sources.
						returnData = NetUtils.doHttpPost(request.baseUrl,buildRequestEntity(request));
					}
				}
				break;
			case 4:// REQUEST_DOWNLOAD_FILE: // 下载文件
				Logger.debug(TAG, "doInBackground()下载_文件===filePath="+ request.subUrl);
				Logger.debug(TAG, "doInBackground()下载_文件===url======="+ request.baseUrl);
				// subUrl is the target path here. returnData stays null on this path, so result is
				// null and onPostExecute2 goes through onError.
				long downloadResult = NetUtils.downloadFile(request.baseUrl,request.subUrl);
				Logger.info(TAG, "doInBackground()下载_文件===返回=chat_status=="+ downloadResult);
				// params must be non-null for downloads.
				request.params.remove(request.baseUrl);
				break;
			default:
				break;
			}

			Logger.info(TAG, "doInBackground()响应_报文====" + returnData);

			if (!TextUtils.isEmpty(returnData)) {// 成功请求到数据，进行解析成数据对象
				if (request.resultType == null) {
					Logger.warn(TAG, "doInBackground()响应对象类型为NULL====");
				} else {
					try { 
						// A parse failure is caught here, so it only logs and leaves result null,
						// as an empty response does.
						result = JSON.parseObject(returnData, request.resultType);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error(TAG, "解析json异常====="+ e.toString());
					}
				}
			}

		} catch (Exception e) {
			// Network and other failures end up here and also yield null.
			e.printStackTrace();
			Logger.error(TAG, "异常=====" + e.toString());
		}

		return result;
	}

	/*** 在执行异步任务之前调用，在主线程中调用，being executed. */
	@Override
	protected void onPreExecute2() {
		super.onPreExecute2();
		Logger.verbose(TAG, this+"onPreExecute()开始请求=================");
	}

	/**** 注册 自定义的 回调接口 */
	public void setListener(RequestTask.RequestCallback listener) {
		this.callback = listener;
	}

	/***** 将管理类传给 响应处理人 */
	public void setManager(RequestTask manager) {
		this.manager = manager;
	}

	/**** 将请求参数的 对象传给 响应处理人 */
	public void setRequest(RequestParams request) {
		this.request = request;
	}

	public RequestParams getRequest() {
		return request;
	}
}
