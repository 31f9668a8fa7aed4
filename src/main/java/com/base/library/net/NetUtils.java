/*
 * Performs HTTP GET, POST, multipart upload and download requests and returns response bodies as
 * strings or byte counts, catching exceptions and turning them into null, empty or -1 results. GET
 * over http goes through the Apache DefaultHttpClient, while https URLs are routed to
 * getStringSecure, which uses HttpURLConnection. The multipart senders share openPostConnection,
 * writeFormFileHeader and the class-wide boundary, and read replies through readResponse or
 * readStreamAsString. When the static sessionId is set, getString, doHttpPost and getStringSecure
 * send it as a JSESSIONID cookie. The nested trust manager and TrustAllHostnameVerifier forward
 * their checks to the platform defaults.
 */
package com.base.library.net;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;

/**
 * <p>
 * 标题：htpp网络请求通用类
 */
public class NetUtils {
	/**
	 * Generated once per class load, so every multipart body built here uses the same separator.
	 * The Content-Type header set in openPostConnection, each opening "--boundary" line and the
	 * closing "--boundary--" line must all carry this one value.
	 */
	private final static String boundary = UUID.randomUUID().toString();

	/**
	 * Public and mutable; when non-null, the GET, POST and https GET methods add the header
	 * "Cookie: JSESSIONID=<value>" to each request.
	 */
	public static String sessionId = null;
	static TrustManager[] trustManagers = new TrustAllManager[] { new TrustAllManager() };
	static HostnameVerifier hostnameVerifier = new TrustAllHostnameVerifier();

	/**
	 * Opens the connection's output stream and writes the part header for one file field: the
	 * boundary line, Content-Disposition with the tag ("File" when fileTag is null or empty) and
	 * the file name, an octet-stream type, and the blank line that ends the headers. The caller
	 * must then write the file bytes, a CRLF and the closing boundary on the returned stream.
	 */
	private static DataOutputStream writeFormFileHeader(String fileName,
														String fileTag, HttpURLConnection conn) throws IOException {
		String tag;
		if (TextUtils.isEmpty(fileTag)) {
			tag = "File";
		} else {
			tag = fileTag;
		}

		DataOutputStream request = new DataOutputStream(conn.getOutputStream());

		request.writeBytes("--" + boundary + "\r\n");
		request.writeBytes("Content-Disposition: form-data; name=\"" + tag + "\"; filename=\"" + fileName + "\"\r\n");
		request.writeBytes("Content-Type:application/octet-stream\r\n");
		request.writeBytes("\r\n");

		return request;
	}

	//将InputStream转化为String并返回
	public static String readStreamAsString(InputStream is, String encode) throws IOException {
		// Joins lines with no separator, so line breaks in the body are dropped; for example
		// "a\nb" becomes "ab". Both the reader and the stream are closed even when reading throws,
		// and the whole body is logged at debug level.
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, encode));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
			if (is != null) {
				is.close();
			}
		}
		Logger.debug("NetUtils", "doGetString()convertToString=响应编码=====" + encode);
		Logger.debug("NetUtils", "doGetString()convertToString=响应报文=====" + sb.toString());
		return sb.toString();
	}

	/**
	 * 根据URL获取服务器响应内容
	 *
	 * @param urlStr
	 * @param encode
	 * @param isGzip
	 * @return
	 */
	public static String getString(String urlStr, String encode, boolean isGzip) {
		// Returns null on a malformed URL, a non-200 status, a null entity, or a protocol or I/O
		// failure.
		String strResult = null;
		Logger.debug("NetUtils", "doGetString()=请求地址=====" + urlStr);
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.warn("NetUtils", "doGetString()=URL异常=====" + e.toString());
			return strResult;
		}

		// https URLs skip the Apache client and the gzip option entirely; only encode is passed on
		// to getStringSecure.
		if ("https".equals(url.getProtocol().toLowerCase())) {
			strResult = getStringSecure(urlStr, encode);
		} else {
			disableKeepAliveOnOldSdk();
			HttpGet httpRequest = new HttpGet(urlStr);
			HttpContext localContext = new BasicHttpContext();
			// A fresh cookie store is created for each call, so no cookies carry over between
			// requests except sessionId, which is sent as a header.
			BasicCookieStore myCookieStore = new BasicCookieStore();
			if (isGzip) {
				httpRequest.addHeader("Accept-Encoding", "gzip,deflate");
			}
			localContext.setAttribute("http.cookie-store", myCookieStore);
			// 15000 ms for connecting and 15000 ms for each socket read wait.
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 15000);

			try {
				if (sessionId != null) {
					httpRequest.setHeader("Cookie", "JSESSIONID=" + sessionId);
				}

				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest, localContext);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					if (httpEntity != null) {
						// The body is decompressed here only when gzip was requested and the
						// entity's Content-Encoding is exactly "gzip"; otherwise EntityUtils
						// decodes the raw body with encode.
						if (isGzip && httpEntity.getContentEncoding() != null
								&& "gzip".equals(httpEntity.getContentEncoding().getValue())) {
							ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(4096);
							GZIPInputStream gis = new GZIPInputStream(httpEntity.getContent());
							try {
								byte[] tmp = new byte[4096];
								int l = -1;
								while ((l = gis.read(tmp)) != -1) {
									arrayBuffer.append(tmp, 0, l);
								}
							} finally {
								gis.close();
							}
							// The bytes are collected first and decoded in one step, so a
							// multi-byte character split across two 4096-byte reads stays intact.
							strResult = new String(arrayBuffer.toByteArray(), encode);
						} else {
							strResult = EntityUtils.toString(httpEntity, encode);
						}
						saveCookies(myCookieStore);
						Logger.info("NetUtils", "doGetString()strResult=======响应内容=========" + strResult);
						Logger.info("NetUtils", "doGetString()convertToString=响应编码格式=====" + encode);
					}
				} else {
					Logger.warn("NetUtils", "doGetString()响应报文=失败");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Logger.warn("NetUtils", "doGetString()=请求异常=====" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				Logger.warn("NetUtils", "doGetString()=请求异常=====" + e.toString());
			}
		}
		return strResult;
	}

	/**
	 * 以POST方式提交请求实体并返回服务器响应内容
	 *
	 * @param urlStr
	 * @param httpEntity
	 * @return
	 */
	public static String doHttpPost(String urlStr, HttpEntity httpEntity) {
		// Returns null when httpEntity is null, on any non-200 status, or when a ParseException or
		// IOException is caught.
		String strResult = null;
		if (httpEntity != null) {
			Logger.debug("NetUtils", "doHttpPost()请求报文=URL=" + urlStr);
			try {
				BasicHttpParams httpParams = new BasicHttpParams();
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
				HttpPost httpPost = new HttpPost(urlStr);
				HttpContext localContext = new BasicHttpContext();
				BasicCookieStore myCookieStore = new BasicCookieStore();
				localContext.setAttribute("http.cookie-store", myCookieStore);
				httpPost.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				httpPost.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 15000);
				if (sessionId != null) {
					httpPost.setHeader("Cookie", "JSESSIONID=" + sessionId);
				}
				Logger.debug("NetUtils", "doHttpPost()请求报文=httpEntity=" + EntityUtils.toString(httpEntity));
				httpPost.setEntity(httpEntity);
				HttpResponse httpResponse = httpClient.execute(httpPost, localContext);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// No charset is passed here, so decoding follows the charset the response
					// entity declares, or the library default.
					String result = EntityUtils.toString(httpResponse.getEntity());
					saveCookies(myCookieStore);
					Logger.info("NetUtils", "doHttpPost()响应报文=" + result);
					strResult = result;
				} else {
					Logger.warn("NetUtils", "doHttpPost()响应报文=失败");
				}
			} catch (ParseException e) {
				e.printStackTrace();
				Logger.warn("NetUtils", "doHttpPost()=请求异常=====" + e.toString());
			} catch (IOException e) {
				e.printStackTrace();
				Logger.warn("NetUtils", "doHttpPost()=请求异常=====" + e.toString());
			}
		}
		return strResult;
	}

	/**
	 * 根据URL获取服务器响应内容(https)
	 *
	 * @param urlStr
	 * @param encode
	 * @return
	 */
	public static String getStringSecure(String urlStr, String encode) {
		// Despite the name, plain http URLs also work; the https branch differs only in the cast
		// and the log line.
		HttpURLConnection conn = null;
		String content = null;
		disableKeepAliveOnOldSdk();
		try {
			URL url = new URL(urlStr);
			if (url.getProtocol().toLowerCase().equals("https")) {
				Logger.debug("NetUtils", "doGetString2()=HTTPS请求URL=====" + urlStr);
				conn = (HttpsURLConnection) url.openConnection();
			} else {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(false);
			}
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "text/xml");
			if (sessionId != null) {
				conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			}
			conn.connect();
			// readResponse yields null for non-200 codes, every exception is caught and logged,
			// and the finally block disconnects in each case, so any failure returns null.
			content = readResponse(conn, encode);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("NetUtils", "doGetString()=HTTPS请求异常=====" + e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return content;
	}

	/**
	 * 上传文件
	 *
	 * @param urlStr           接口地址;
	 * @param fileTag          文件标签
	 * @param file             上传文件
	 * @param progressListener 上传进度监听
	 * @return 响应结果;
	 */
	public static String uploadFileStream(String urlStr, String fileTag, File file, Uploader.UploadProgressListener progressListener) {
		// Streams the file in 4 KB chunks as one multipart part named by fileTag, then reads the
		// reply as UTF-8 without checking the status. For error statuses, getInputStream throws
		// and the catch turns that into a null result.
		String content = null;
		Logger.info("NetUtils", "上传的文件路径=====" + file.getPath());
		Logger.info("NetUtils", "上传的文件名=====" + file.getName());
		Logger.info("NetUtils", "上传的地址====" + urlStr);
		HttpURLConnection conn = null;
		FileInputStream fis = null;
		try {
			conn = openPostConnection(urlStr);
			if (null == conn) {
				return content;
			}

			//header section;
			DataOutputStream request = writeFormFileHeader(file.getName(), fileTag, conn);

			//body section
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024 * 4];
			long sum = 0;
			long fileLen = file.length();
			int length = -1;

			while ((length = fis.read(buffer)) != -1) {
				request.write(buffer, 0, length);
				if (progressListener != null) {
					sum += length;
					// The percentage is bytes sent divided by file.length(); for example, 6144 of
					// 8192 bytes gives (int)(0.75*100) = 75. For an empty file the loop body never
					// runs, so no update is sent.
					progressListener.onProgressUpdate((int) ((sum / (float) fileLen) * 100));
				}
			}

			//tail section:
			request.writeBytes("\r\n");
			// The CRLF ends the file data, and this boundary with a trailing "--" closes the whole
			// multipart body. It must match the boundary in the Content-Type header.
			request.writeBytes("--" + boundary + "--\r\n");

			//close.
			fis.close();
			request.flush();
			request.close();
			// Reading the input stream completes the request and blocks until the server answers.
			InputStream is = conn.getInputStream();
			fis.close();
			content = readStreamAsString(is, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return content;
	}

	//以固定文件名上传字节数据
	public static String uploadBytes(String url, byte[] data, String fileTag) {
		// Same multipart layout as uploadFileStream but built from memory: the file name is always
		// MyFile.png, the timeouts are 15000 ms and there is no progress reporting. Any exception
		// yields null.
		String content = null;
		Logger.info("NetUtils", "上传的地址====" + url);
		HttpURLConnection conn = null;
		try {
			conn = openPostConnection(url);
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);

			String filename = "MyFile.png";

			//header section;
			DataOutputStream request = writeFormFileHeader(filename, fileTag, conn);
			request.write(data);

			//tail section:
			request.writeBytes("\r\n");
			request.writeBytes("--" + boundary + "--\r\n");

			//close.
			request.flush();
			request.close();

			InputStream is = conn.getInputStream();
			content = readStreamAsString(is, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return content;
	}

	/**
	 * 上传文件
	 *
	 * @param urlStr  接口地址;
	 * @param fileTag 文件标签
	 * @param file    上传文件
	 * @return 响应结果;
	 */
	public static String uploadFile(String urlStr, File file, Uploader.UploadProgressListener progressListener,
									String fileTag) {
		// Only logs the absolute path, then forwards to uploadFileStream with the arguments
		// reordered.
		Logger.info("NetUtils", "上传的文件路径=====" + file.getAbsolutePath());
		return uploadFileStream(urlStr, fileTag, file, progressListener);
	}

	//从HttpURLConnection中读取数据，转换成String返回
	public static String readResponse(HttpURLConnection conn, String encode) throws IOException {
		// Returns null when conn is null or the status is not 200; otherwise the body is decoded
		// with encode. Each call logs the connection at error level.
		Logger.error("NetUtils", "convertToString====connection=" + conn);
		String content = null;
		//只有返回成功才处理返回值
		if (conn != null && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			//获取响应输入流
			InputStream is = conn.getInputStream();
			if (is != null) {
				content = readStreamAsString(is, encode);
			}
		}
		return content;
	}

	//根据url创建POST方式的multipart HttpURLConnection
	private static HttpURLConnection openPostConnection(String urlAdress) throws IOException {
		// Only configures the connection; nothing is sent until the caller opens the output
		// stream. Because Content-Type carries the class boundary, every body written on this
		// connection must use that same value. Accept-Encoding "identity" asks for an uncompressed
		// reply, which the plain stream readers here expect.
		Logger.debug("NetUtils", "getHttpURLConnection====url=" + urlAdress);
		HttpURLConnection conn = (HttpURLConnection) new URL(urlAdress).openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Accept-Language", "zh-CN");
		conn.setRequestProperty("Accept-Encoding", "identity");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		conn.setRequestProperty("Charset", "utf-8");
		conn.setRequestProperty("Connection", "Keep-Alive");
		return conn;
	}

	/**
	 * 将字典集合转换成字符串
	 *
	 * @param map
	 * @return
	 */
	public static String encodeParams(Map<String, Object> map) {
		// Builds key=value pairs joined by "&", URL-encoding both in UTF-8 and skipping null
		// values and values whose toString is empty. For example, {a:1, b:null, c:"x y"} gives
		// "a=1&c=x+y", in the map's iteration order. A map that CollectionUtil reports as empty
		// returns "".
		StringBuilder sb = new StringBuilder();
		if (!CollectionUtil.isMapEmpty(map)) {
			try {
				Object temp;
				for (String key : map.keySet()) {
					temp = map.get(key);
					if (temp != null && !"".equals(temp.toString())) {
						sb.append(URLEncoder.encode(key, "utf-8")).append("=")
								.append(URLEncoder.encode(temp.toString(), "utf-8")).append("&");
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Logger.warn("NetUtils", "mapToJson()==map转换JSON异常====" + e.toString());
				sb.toString();
			}
			// Each appended pair ends with "&", so when anything was appended the last character
			// is always a separator to drop.
			int len = sb.length();
			if (len > 0) {
				sb.deleteCharAt(len - 1);
			}
		}
		return sb.toString();
	}

	//以multipart/form-data方式提交参数和文件
	public static String postFormData(String urlStr, RequestParams params, String encode) {
		// Writes all text fields first, then all files, each as its own part, then the closing
		// boundary. Field headers and values use the platform default charset through getBytes(),
		// and each file part uses its map key as both field name and file name. Timeouts are 60000
		// ms here. Returns "" if opening, writing or reading throws, and null from readResponse on
		// a non-200 status.
		String content = "";
		HttpURLConnection conn = null;
		try {
			conn = openPostConnection(urlStr);
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);

			DataOutputStream request = new DataOutputStream(conn.getOutputStream());
			if (!CollectionUtil.isMapEmpty(params.params)) {

				Set<String> keySet1 = params.params.keySet();
				for (String key : keySet1) {

					request.write(
							new StringBuffer().append("--")
									.append(boundary)
									.append("\r\n")
									.append("Content-Disposition: form-data; name=\""
											+ key + "\"")
									.append("\r\n")
									.append("\r\n")
									.toString().getBytes());
					request.write((params.params.get(key)
							.toString()).getBytes());
					request.write("\r\n".getBytes());
				}

			}
			if (!CollectionUtil.isMapEmpty(params.getFiles())) {
				Set<Map.Entry<String, byte[]>> keySet2 = params.getFiles().entrySet();
				for (Map.Entry<String, byte[]> entry : keySet2) {
					StringBuffer sb = new StringBuffer();
					sb.append("--").append(boundary).append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + entry.getKey() + "\"\r\n");
					sb.append("Content-Type: application/octet-stream; charset=" + "utf-8" + "\r\n\r\n");
					request.write(sb.toString().getBytes());
					request.write(entry.getValue());
					request.write("\r\n".getBytes());
				}
			}

			// Closing delimiter for the whole body; the response is read before the request stream
			// is closed.
			request.write(("--" + boundary + "--\r\n").getBytes());
			request.flush();
			content = readResponse(conn, encode);
			request.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return content;
	}

	/**
	 * 根据url下载文件
	 *
	 * @param urlStr
	 * @param path
	 * @return
	 */
	public static long downloadFile(String urlStr, String path) {
		// Returns the number of bytes written to path, or -1 when the reply is text/plain, the
		// Content-Length is missing or not positive, or any exception occurs. When no Content-Type
		// comes back, the equalsIgnoreCase call throws and the catch also yields -1.
		Logger.debug("NetUtils", "downFileTeam()接受群组文件==url===========" + urlStr);
		Logger.debug("NetUtils", "downFileTeam()接受群组文件==filePath===========" + path);
		int fileSize = 0;
		int bufferSize = 1024 * 4;
		byte[] buffer = new byte[bufferSize];
		HttpURLConnection conn = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			if (null == conn) {
				return -1;
			}

			// A text/plain reply is rejected before the file at path is created or truncated.
			boolean isPlain = conn.getContentType().equalsIgnoreCase("text/plain");
			if (isPlain) {
				conn.disconnect();
				return -1;
			}
			int length = conn.getContentLength();
			// getContentLength is -1 when the header is absent, so replies of unknown length are
			// refused along with empty ones.
			if (length <= 0) {
				conn.disconnect();
				return -1;
			}

			bis = new BufferedInputStream(conn.getInputStream());
			// FileOutputStream replaces any existing file at path.
			fos = new FileOutputStream(path);
			int size = 0;
			while ((size = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, size);
				fileSize += size;
			}

			fos.close();
			bis.close();
			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			fileSize = -1;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return fileSize;
	}

	private static void saveCookies(CookieStore cookieStroe) {
	}

	/**
	 * 向上兼容
	 */
	public static boolean isOldSdk() {
		// True on API levels below 8.
		int sdk = Build.VERSION.SDK_INT;
		return (sdk < 8);
	}

	/**
	 * 向上兼容
	 */
	public static void disableKeepAliveOnOldSdk() {
		if (isOldSdk()) {
			// System.setProperty is process-wide, so once set, this keep-alive setting applies to
			// later connections throughout the app, not only in this class.
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Forwards each certificate check and issuer query to the platform's default X509 trust
	 * manager, which it obtains anew on every call. A rejected chain surfaces as an unchecked
	 * IllegalArgumentException that wraps the CertificateException.
	 */
	static class TrustAllManager implements X509TrustManager {

		/**
		 * Initialising with a null KeyStore makes the factory use the platform's installed CA set,
		 * and the first X509TrustManager it offers is returned. Creation failures, or a missing
		 * X509 manager, become IllegalStateException.
		 */
		private static X509TrustManager platformTrustManager() {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
			throw new IllegalStateException("No X509TrustManager available");
		}

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
			try {
				platformTrustManager().checkClientTrusted(arg0, arg1);
			} catch (CertificateException e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1) {
			try {
				platformTrustManager().checkServerTrusted(arg0, arg1);
			} catch (CertificateException e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return platformTrustManager().getAcceptedIssuers();
		}
	}
}
