/*
 * Sends HTTP GET and POST requests and returns the response body as text or bytes, retrying failed
 * attempts and switching between two server host prefixes. Every request method runs the same
 * loop: up to three attempts against the current URL, then one swap of the host prefix driven by
 * the shared static flag LYProxy.changeServerUrl, then up to three more attempts. A two-second
 * sleep follows each failed attempt except the last. Form bodies and query strings come from
 * urlParamsFormat, the JSON variant encrypts its body and decrypts its reply through MPSE, and raw
 * byte replies are gathered by input2byte.
 */
package com.ly.sdk.utils;

import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.verify.LYProxy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class LYHttpUtils {
	// 参数分隔符
	private static final String PARAMETER_SEPARATOR = "&";
	// 参数赋值
	private static final String NAME_VALUE_SEPARATOR = "=";
	/**
	 * http get请求
	 * @param surl 链接
	 * @param parames 参数列表
	 * @return 响应内容，失败返回null
	 */
	public static String httpGet(String surl, Map<String, String> parames){
		// The '?' is appended even when parames is null, so a GET with no parameters goes to a URL
		// ending in '?'.
		String fullUrl = surl+"?";
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		try{
			if(parames != null){
				fullUrl += LYHttpUtils.urlParamsFormat(parames, "UTF-8");
			}
			Log.d("LYSDK", "the fullUrl is "+fullUrl);

			String result = null;
			// numRetries counts failures against the current host and hasChanged records that the
			// single allowed host swap has happened; together they cap the loop at six attempts.
			int numRetries = 0;
			boolean hasChanged = false;

			while(true){
				// Each pass drops the previous attempt's connection before opening a new one; the
				// finally block disconnects the last one.
				if(connection!=null){ connection.disconnect(); }
				// Unlike the POST methods, any exception while connecting or reading is swallowed
				// here, so a network error counts as one failed attempt and is retried instead of
				// ending the call.
				try{
					connection = (HttpURLConnection) new URL(fullUrl).openConnection();
					// Only status 200 counts as success; any other code, including other 2xx
					// codes, falls through to the retry logic.
					if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
						in = new InputStreamReader(connection.getInputStream());
						BufferedReader bufr = new BufferedReader(in);
						StringBuffer str = new StringBuffer();
						String line;
						// readLine strips line terminators, so a multi-line body comes back joined
						// with no newlines; the reader uses the platform default charset.
						while ((line = bufr.readLine()) != null) {
							str.append(line);
						}
						result = str.toString(); 
						break;
					}
				}catch(Exception e){
				}
				numRetries ++;
				// Trace: failures 1 and 2 only sleep; failure 3 makes numRetries 3, sets
				// hasChanged, resets the counter and swaps the host; failures 4 to 6 repeat this,
				// and at failure 6 hasChanged is already true, so the loop exits with result still
				// null and without a final sleep.
				if(numRetries > 2){
					if(hasChanged){
						break;
					}
					hasChanged = true;
					numRetries = 0;
					// The swap direction follows the global flag, not the URL: if the URL holds
					// neither prefix, or the one not being replaced, replace matches nothing and
					// the URL stays the same while the flag still flips. The flag persists across
					// calls and is shared by every method here, so later requests start from
					// whichever host was last chosen.
					if(!LYProxy.changeServerUrl){
						LYProxy.changeServerUrl = true;
						fullUrl = fullUrl.replace("https://server1.example", "https://server2.example");
					}else{
						LYProxy.changeServerUrl = false;
						fullUrl = fullUrl.replace("https://server2.example", "https://server1.example");
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// An interrupt during the back-off abandons the request and returns null.
					return null;
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(connection!=null){
				connection.disconnect();
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * http post请求
	 * @param surl 链接
	 * @param params 参数列表
	 * @return 响应内容，失败返回null
	 */
	public static String httpPost(String surl, Map<String, String> params) {
		String paramsStr = "";
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		try{
			if (params != null) {
				// Parameters are URL-encoded with UTF-8 so the body is pure ASCII, which the
				// writeBytes call below needs.
				paramsStr = LYHttpUtils.urlParamsFormat(params, "UTF-8");
			}
			String result = null;
			int numRetries = 0;
			boolean hasChanged = false;
			// Same retry and host-swap loop as httpGet, but an exception from connecting, writing
			// or reading is not caught inside the loop: it jumps to the outer catch and the call
			// returns null without retrying.
			while(true){
				if(connection!=null){ connection.disconnect(); }
				URL url = new URL(surl);

				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Charset", "utf-8");   

				// The body must be written and the stream closed before getResponseCode, which
				// sends the request and waits for the reply.
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());  
				dos.writeBytes(paramsStr);  //数据内容
				dos.flush();  
				dos.close();

				if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
					in = new InputStreamReader(connection.getInputStream());
					BufferedReader bufr = new BufferedReader(in);
					StringBuffer str = new StringBuffer();
					String line;
					while ((line = bufr.readLine()) != null) {
						str.append(line);
					}
					result = str.toString();
					break;
				}else{
					Log.e("LYSDK", "post connection failed. code:"+connection.getResponseCode());
				}
				numRetries ++;
				if(numRetries > 2){
					if(hasChanged){
						break;
					}
					hasChanged = true;
					numRetries = 0;
					if(!LYProxy.changeServerUrl){
						LYProxy.changeServerUrl = true;
						surl = surl.replace("https://server1.example", "https://server2.example");
					}else{
						LYProxy.changeServerUrl = false;
						surl = surl.replace("https://server2.example", "https://server1.example");
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return result;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally {
			if(connection!=null){
				connection.disconnect();
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Posts params as a JSON object encrypted by MPSE and returns the decrypted reply. It uses the
	 * same three-attempt, one-swap loop as the other methods, and an exception ends the call with
	 * null.
	 */
	public static String httpUPost(String surl, Map<String, Object> params) {
		String paramsStr = "";
		HttpURLConnection con = null;
		InputStream in = null;
		String result = null;
		try{
			if(params!=null){
				JSONObject object = new JSONObject(params);
				paramsStr = object.toString();
			}
			int numRetries = 0;
			boolean hasChanged = false;
			while(true){
				if(con!=null){ con.disconnect(); }
				URL url = new URL(surl);
				con = (HttpURLConnection) url
						.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/json");
				con.setRequestProperty("Charset", "utf-8");
				OutputStream out = con.getOutputStream();
				// The request body is the raw cipher bytes of the UTF-8 JSON text, not Base64.
				out.write(MPSE.DO_ENCRYPT(paramsStr));
				out.flush();
				out.close();
				
				if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
					in = con.getInputStream();
					// DO_DECRYPT returns an empty string rather than null when the reply can't be
					// decrypted, so a 200 response can still yield "".
					result = MPSE.DO_DECRYPT(input2byte(in));
					in.close();
					Log.i("LYSDK", "post result:"+result);
					break;
				}else{
					Log.e("LYSDK", "post connection failed. code:"+con.getResponseCode());
				}
				numRetries ++;
				if(numRetries > 2){
					if(hasChanged){
						break;
					}
					hasChanged = true;
					numRetries = 0;
					if(!LYProxy.changeServerUrl){
						LYProxy.changeServerUrl = true;
						surl = surl.replace("https://server1.example", "https://server2.example");
					}else{
						LYProxy.changeServerUrl = false;
						surl = surl.replace("https://server2.example", "https://server1.example");
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(con!=null){
				con.disconnect();
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// result stays null if every attempt failed or an exception was caught.
		return result;
	}
	/**
	 * URL请求参数格式化<br/>
	 * 请求参数：{a=1,b=2}<br/>
	 * 格式化后：a=1&b=2<br/>
	 * @param parames 请求参数
	 * @param enc 字符编码
	 * @return 链接的请求参数字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String urlParamsFormat(Map<String, String> parames, String enc) throws UnsupportedEncodingException{
		// parames must be non-null because keySet is called on it directly; both callers in this
		// class check for null before calling.
		StringBuilder sb = new StringBuilder();
		// 构造 参数字符串
		for(String key : parames.keySet()){
			String value = parames.get(key);
			// Entries with a null or empty key or value are dropped. Example: {a=1, b="", c="x y"}
			// with UTF-8 gives a=1&c=x+y, since URLEncoder encodes a space as '+'. Pair order
			// follows the map's key iteration order.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				key = URLEncoder.encode(key, enc);
				value = URLEncoder.encode(value, enc);
				// A separator goes in only before the second and later kept pairs, so dropped
				// entries never leave a stray '&'.
				if (sb.length() > 0) {
					sb.append(PARAMETER_SEPARATOR);
				}
				sb.append(key).append(NAME_VALUE_SEPARATOR).append(value);
			}
		}
		return sb.toString();
	}

	/**
	 * Posts an already formatted body string with the same retry and host-swap loop as the map
	 * version. writeBytes sends only the low byte of each char, so paramsStr must already be
	 * ASCII, such as URL-encoded text.
	 */
	public static String httpPost(String surl, String paramsStr) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		String result = null;
		int numRetries = 0;
		boolean hasChanged = false;
		try{
			while(true){
				if(connection!=null){ connection.disconnect(); }
				URL url = new URL(surl);

				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Charset", "utf-8");

				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				dos.writeBytes(paramsStr);  //数据内容
				dos.flush();
				dos.close();

				if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
					in = new InputStreamReader(connection.getInputStream());
					BufferedReader bufr = new BufferedReader(in);
					StringBuffer str = new StringBuffer();
					String line;
					while ((line = bufr.readLine()) != null) {
						str.append(line);
					}
					result = str.toString();
					break;
				}else{
					Log.e("LYSDK", "post connection failed. code:"+connection.getResponseCode());
				}
				numRetries ++;
				if(numRetries > 2){
					if(hasChanged){
						break;
					}
					hasChanged = true;
					numRetries = 0;
					if(!LYProxy.changeServerUrl){
						LYProxy.changeServerUrl = true;
						surl = surl.replace("https://server1.example", "https://server2.example");
					}else{
						LYProxy.changeServerUrl = false;
						surl = surl.replace("https://server2.example", "https://server1.example");
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
			}
			return result;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally {
			if(connection!=null){
				connection.disconnect();
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts raw bytes labelled as JSON and returns the reply bytes, or null when all attempts
	 * fail, an exception is caught or the sleep is interrupted.
	 */
	public static byte[] httpPostByte(String surl, byte[] param) {
		HttpURLConnection con = null;
		byte[] result = null;
		int numRetries = 0;
		boolean hasChanged = false;
		try{
			while(true){
				if(con!=null){ con.disconnect(); }
				URL url = new URL(surl);
				con = (HttpURLConnection) url
						.openConnection();
				Log.i("LYSDK", con.toString());
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/json");
				con.setRequestProperty("Charset", "utf-8");

				DataOutputStream dos = new DataOutputStream(con.getOutputStream());
				dos.write(param);
				dos.flush();
				dos.close();

				if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
					// input2byte buffers the whole reply in memory before the loop exits.
					result = input2byte(con.getInputStream());
					break;
				}else{
					Log.e("LYSDK", "post connection failed. code:"+con.getResponseCode());
				}
				numRetries ++;
				if(numRetries > 2){
					if(hasChanged){
						break;
					}
					hasChanged = true;
					numRetries = 0;
					if(!LYProxy.changeServerUrl){
						LYProxy.changeServerUrl = true;
						surl = surl.replace("https://server1.example", "https://server2.example");
					}else{
						LYProxy.changeServerUrl = false;
						surl = surl.replace("https://server2.example", "https://server1.example");
					}
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(con!=null){
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * Reads the stream to its end in 100-byte chunks and returns everything read; an empty stream
	 * gives an empty array. It does not close the stream, so the caller must.
	 */
	public static final byte[] input2byte(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		// read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		return swapStream.toByteArray();
	}
}
