/*
 * Checks whether the player is real-name verified, reports the channel's real-name and play-time
 * data to the backend, and sends each result to one stored RealNameLisenter. getRealNameState
 * picks a path from LYUser.supportGameLimmitType(): pass the channel info straight through, show
 * WarnDialog and then RealNameActivity, or report the channel info through RealNameReportTask.
 * When RealNameActivity returns, the callback registered in init starts GetRealNameInfoTask, which
 * fetches the user's status from the server. The static realNameFrom records how that activity was
 * opened, so the fetch result carries the right fromType. Logout play time goes through
 * ReportTimeTask, and its response is only logged.
 */
package com.ly.sdk.rating;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.ActivityCallbackForRatingSystem;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: com.ly.sdk.rating.LYRatingSystem.java 
 * @Description: 将渠道的信息提交 到LYserver
 */
public class LYRatingSystem {

	// 匹配启动RealActivity 请求码
	public static final int REALNAME_ACTIVITY_REQUEST_CODE = 1264;
	/**
	 * Result code for a normal finish of the real-name page; the handler resets realNameFrom to 0
	 * and then fetches the status from the server.
	 */
	public static final int REALNAME_ACTIVITY_RESULT_CODE = 1265;
	/**
	 * Result code for a page opened from payment; realNameFrom becomes
	 * START_REALNAME_ACTIVITY_BY_PAY, so the fetch result is delivered with
	 * FROM_PAY_REALNAME_PAGE.
	 */
	public static final int REALNAME_ACTIVITY_RESULT_CODE_PAY = 1266;

	/**
	 * Every getRealNameState call replaces this listener, and all later results, including those
	 * from activity results and async tasks, go to the latest one; while it is null, results are
	 * dropped.
	 */
	private RealNameLisenter mLisenter;
	/**
	 * Created lazily by getInstance; creating it also registers the activity-result callback.
	 */
	private static LYRatingSystem instance;

	/**
	 * Marker kept only in realNameFrom; realNameCallBackType turns it into FROM_PAY_REALNAME_PAGE
	 * before any listener sees it.
	 */
	public static final int START_REALNAME_ACTIVITY_BY_PAY = 10;
	/**
	 * Static and mutable; only the activity-result handler sets it, and parseRealNameInfo reads it
	 * through realNameCallBackType.
	 */
	public static int realNameFrom = 0;
	public static final int FROM_NORMAL = 0;

	public static final int FROM_PAY_REALNAME_PAGE = 1000;
	/**
	 * fromType used for every outcome of parserealNameReport, whether success, empty response or
	 * parse error.
	 */
	public static final int FROM_CHANNEL_REALNAME_REPORT = 11;

	/**
	 * @Title: LYRatingSystem 
	 * @Description:  设置回调
	 */
	private LYRatingSystem() {
		// The only constructor runs init, so the singleton always has the callback in place.
		init();
	}

	private void init() {
		// 设置回调
		LYSDK.getInstance().setActivityCallback(new ActivityCallbackForRatingSystem() {
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Other request codes are ignored, and any other result code, such as a cancelled
				// page, gives the listener no call at all.
				if (requestCode == REALNAME_ACTIVITY_REQUEST_CODE) {
					if (resultCode == REALNAME_ACTIVITY_RESULT_CODE) {
						realNameFrom = 0;
						getrealNameInfo();
					} else if (resultCode == REALNAME_ACTIVITY_RESULT_CODE_PAY) {
						realNameFrom = START_REALNAME_ACTIVITY_BY_PAY;
						getrealNameInfo();
					}
				}
			}
		});

	}

	/**
	 * Synchronized so that two first calls from different threads still create just one instance
	 * and register one callback.
	 */
	public synchronized static LYRatingSystem getInstance() {
		if (instance == null) {
			instance = new LYRatingSystem();
		}
		return instance;
	}


	/**
	 * @Title: getRealNameState 
	 * @Description: 获取是否实名信息
	 * @param realNameInfoFromChannel
	 * @param lisenter
	 */
	public void getRealNameState(LRealNameInfo realNameInfoFromChannel, RealNameLisenter lisenter) {
		// Stored before branching, because some paths answer at once and others answer later from
		// dialogs or tasks.
		mLisenter = lisenter;
		// Type 0 passes the channel info through unchanged, even when it is null; type 1 uses the
		// SDK's own real-name page; any other value trusts the channel and reports it.
		if (LYUser.getInstance().supportGameLimmitType() == 0) {
			callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
		} else if (LYUser.getInstance().supportGameLimmitType() == 1) {

			// With the real-name page turned off, the channel info is returned as is, without a
			// check.
			if (LYRatingSystemConfig.realNamePageFlag == LYRatingSystemConfig.REALNAME_CLOSE) {
				callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
			}else {
				// A user counts as verified when the token already holds info whose age type is
				// not AGE_TYPE_UN_REALNAME; otherwise the warning dialog is shown.
				if (LYSDK.getInstance().getUToken().getRealNameInfo() != null &&
						LYSDK.getInstance().getUToken().getRealNameInfo().getRealNameAgeType() != LRealNameInfo.AGE_TYPE_UN_REALNAME) {
					//已实名用户直接返回成功
					callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
				}else {
					//默认不是实名用户
					showWarnDialogForRealName(realNameInfoFromChannel);
				}
			}
		}else {
			if (realNameInfoFromChannel != null && realNameInfoFromChannel.isRealname()) {
				//上报实名数据并回调实名制成功
				reportRealNameInfo(realNameInfoFromChannel);
				// The listener is called right away, and the RealNameReportTask started just above
				// calls it again later with FROM_CHANNEL_REALNAME_REPORT, so this branch gives two
				// callbacks.
				callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
			} else {
				// Missing or unverified channel info becomes the unverified placeholder
				// LRealNameInfo(false, -1).
				callBackSuccess(new LRealNameInfo(false, -1), FROM_NORMAL);
			}

		}

	}

	// 开启任务将用户信息发给L＋服务器 验证完之后返回内容
	public void getrealNameInfo() {
		// Runs on the thread pool so other AsyncTasks don't queue behind it; onPostExecute parses
		// the result on the main thread.
		new GetRealNameInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void queryRealNameFromChannle() {
		Log.i("LYSDK", "call queryRealNameFromChannle");
		LYUser.getInstance().queryRealNameInfo();
	}

	/**
	 * 上报渠道方实名结果数据
	 * @param realNameInfoFromChannel 渠道返回的实名信息
	 */
	public void reportRealNameInfo(final LRealNameInfo realNameInfoFromChannel) {
		Log.i("LYSDK", "call reportRealNameInfo = " + realNameInfoFromChannel);
		// Uses the same type test as getRealNameState, so only types other than 0 and 1 reach the
		// server.
		if (LYUser.getInstance().supportGameLimmitType() == 0 || LYUser.getInstance().supportGameLimmitType() == 1) {
			Log.i("LYSDK", "no reportRealNameInfo  supportGameLimmitType = 0  or 1");
			return;
		}

		// Posted to the main thread so that callers on any thread can start the AsyncTask, whose
		// callbacks run on the main thread.
		LYSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				//获取到数据之后将数据上报到L+服务器
				new RealNameReportTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, realNameInfoFromChannel);
			}
		});

	}

	private void callBackSuccess(LRealNameInfo realNameInfo, int fromType) {
		if (mLisenter != null)
			mLisenter.onRealNameDone(realNameInfo, fromType);
	}

	private void callBackFail(int fromType) {
		Log.i("LYSDK", "callBackFail  lisenter = " + mLisenter);
		if (mLisenter != null)
			mLisenter.onRealNameFail(fromType);
	}

	private void showWarnDialogForRealName(LRealNameInfo realNameInfoFromChannel) {
		Log.i("LYSDK", "showWarnDialog  LYRatingSystemConfig.realNamePageFlag == " + LYRatingSystemConfig.realNamePageFlag);
		// The force flag goes to both the dialog and RealNameActivity, so they agree on whether
		// the player may skip.
		final boolean isForceRealName = LYRatingSystemConfig.getInstatnce().isForceRealName();
		WarnDialog warnDialog = new WarnDialog(LYSDK.getInstance().getContext(), isForceRealName, new WarnDialog.WarnCallBackInterface() {

			@Override
			public void call(WarnDialog.ActivateStatus status, String msg) {
				// Any status other than SUCCESS is reported as a success carrying unverified info,
				// not as a failure.
				if (WarnDialog.ActivateStatus.SUCCESS == status) {
					//如果点击了激活 则进入实名界面
					RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), isForceRealName);
				} else {
					//如果点击了其他的 不是实名
					callBackSuccess(new LRealNameInfo(false, -1), FROM_NORMAL);
				}
			}
		});
		warnDialog.show();
	}

	private String realNameReport(LRealNameInfo realNameInfo) {
		Log.d("LYSDK", "realNameReport  " + realNameInfo);
		// A null return makes parserealNameReport report the user as unverified.
		if (realNameInfo == null || LYSDK.getInstance().getUToken() == null) {
			Log.d("LYSDK", "realNameInfo is null");
			return null;
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + LYSDK.getInstance().getUToken().getUserID());

			params.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getContext()));

			params.put("channelId", "" + LYSDK.getInstance().getCurrChannel());

			if (!TextUtils.isEmpty(realNameInfo.getRealNameId())) {
				params.put("channelRealNameId", realNameInfo.getRealNameId());
			}

			// ageToServer gives "-1" for every type except 2, so for example type 3 sends no
			// channelAge field.
			if (!ageToServer(realNameInfo).equals("-1")) {
				//-1 表示渠道这个字段为空  不需要传递到L+
				params.put("channelAge", ageToServer(realNameInfo));

			}

			params.put("channelAgeType", "" + realNameInfo.getRealNameAgeType());

			if (!TextUtils.isEmpty(realNameInfo.getBirthday())) {
				//如果有生日  渠道发的话
				params.put("birthday", realNameInfo.getBirthday());
			}

			// This string is only hashed for the log below; the sign actually sent is computed by
			// MapsUtils.sign over the params map.
			StringBuilder sb = new StringBuilder();

			sb.append("channelAge=");
			sb.append(ageToServer(realNameInfo));
			sb.append("channelAgeType=");
			sb.append(realNameInfo.getRealNameAgeType());
			sb.append("channelId=");
			sb.append(LYSDK.getInstance().getCurrChannel());
			sb.append("deviceId=");
			sb.append(GUtils.getDeviceID(LYSDK.getInstance().getContext()));
			sb.append("userId=");
			sb.append("" + LYSDK.getInstance().getUToken().getUserID());
			sb.append(LYSDK.getInstance().getAppKey());

			Log.d("LYSDK", "sign =   " + EncryptUtils.md5(sb.toString()).toLowerCase());

			// The sign is added after signing, so it is not part of its own input.
			String sign = MapsUtils.sign(params, LYSDK.getInstance().getAppKey());
			params.put("sign", sign);
			Log.d("LYSDK", "params  " + params);

			// Any exception in building or posting is caught below and turns into a null result.
			String resultStr =
					LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/realName/realNameReport", params);
			Log.d("LYSDK", "The sign is " + sign + " The report result is "
					+ resultStr);
			return resultStr;
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Title: ageToServer
	 * @Description: 上报给服务器的年龄，不上报时为 "-1"
	 * @param realNameInfo
	 * @return String
	 */
	private String ageToServer(LRealNameInfo realNameInfo) {
		// Only type 2 reports a real age; the age is read from the info passed in.
		if (LYUser.getInstance().supportGameLimmitType() == 2) {
			return "" + realNameInfo.getAge();
		}else {
			return "-1";
		}
	}

	private void parserealNameReport(String result) {
		Log.i("LYSDK", "parserealNameReport content = " + result);
		// The report path never calls callBackFail; an empty response means the user is
		// unverified.
		if (TextUtils.isEmpty(result)) {
			callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
			//上报失败 则用户不是实名
			return;
		}
		try {
			JSONObject jb = new JSONObject(result);
			// optInt returns 0 when state is missing, so a missing state counts as not successful.
			if (jb.optInt("state") == 1) {
				//含有防沉迷信息
				JSONObject data = jb.getJSONObject("data");
				// realNameInfo is required here; when it is missing, getJSONObject throws, and the
				// catch reports the user as unverified. antiAddictInfo is optional and defaults to
				// type 0.
				JSONObject realNameInfo = data.getJSONObject("realNameInfo");
				JSONObject antiAddictInfo = data.optJSONObject("antiAddictInfo");
				int antiAddictType = 0;
				if (antiAddictInfo!=null) {
					antiAddictType = antiAddictInfo.optInt("antiAddictType");
				}

				int realNameType = realNameInfo.optInt("realNameType");
				int age = realNameInfo.optInt("age");

				// Built with an empty id string; only the type and the age come from the server.
				LRealNameInfo realInfo = new LRealNameInfo(true, "", realNameType, age);

				//防沉迷信息记录
				LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);

				// The listener gets the info before any dialog is shown or statistics are stopped.
				callBackSuccess(realInfo, FROM_CHANNEL_REALNAME_REPORT);
				// Types 1 to 4 each stop the duration statistics and show their own exit or tip
				// dialog; 0 or any other value lets play go on.
				if (antiAddictType == 3) {
					DurationStatistics.getInstance().stopStaticscicsTask();
					LYRatingSystemConfig.callWarnDialog(WarnDialog.EXIT_GAME_NOAGE_TIME_LIMIT);
				}else if (antiAddictType == 2) {
					DurationStatistics.getInstance().stopStaticscicsTask();
					LYRatingSystemConfig.callWarnDialog(WarnDialog.EXIT_GAME_NOAGE_TIMEOUT);
				}
				else if (antiAddictType == 1) {
					DurationStatistics.getInstance().stopStaticscicsTask();
					LYRatingSystemConfig.callWarnDialog(WarnDialog.EXIT_GAME_TOURIST_TIMEOUT);
				}
				else if (antiAddictType == 4) {
					DurationStatistics.getInstance().stopStaticscicsTask();
					LYRatingSystemConfig.callWarnDialog(WarnDialog.EXIT_GAME_TOURIST_TIME_TIP);
				}
			}else {
				//服务器返回状态不是成功
				callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
			return;
		}


	}

	/**
	 * @Title: getRealNameInfo
	 * @Description: 获取实名信息
	 * @return String
	 */
	private String fetchRealNameInfo() {
		// getUToken is not null-checked here; a NullPointerException is caught below, the method
		// returns null, and parseRealNameInfo then calls callBackFail.
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + LYSDK.getInstance().getUToken().getUserID());

			params.put("channelId", "" + LYSDK.getInstance().getCurrChannel());

			StringBuilder sb = new StringBuilder();

			sb.append("channelId=");
			sb.append(LYSDK.getInstance().getCurrChannel());
			sb.append("userId=");
			sb.append("" + LYSDK.getInstance().getUToken().getUserID());
			sb.append(LYSDK.getInstance().getAppKey());

			// Signed with MD5 over key=value pairs in alphabetical key order with no separators,
			// followed by the app key, in lower case; for example userId 42 on channel 5 hashes
			// "channelId=5userId=42" plus the key.
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);
			
			return LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/realName/realNameInfo", params);
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
		}
		return null;
	}

	private void parseRealNameInfo(String result) {
		Log.i("LYSDK", "parseRealNameInfo content = " + result);

		// Unlike the report path, this fetch path reports an empty response as a failure, with the
		// fromType taken from realNameFrom.
		if (TextUtils.isEmpty(result)) {
			callBackFail(realNameCallBackType());
			return;
		}
		try {
			JSONObject jb = new JSONObject(result);
			if (jb.optInt("state") == 1) {
				//含有防沉迷信息
				JSONObject data = jb.getJSONObject("data");
				JSONObject realNameInfo = data.optJSONObject("realNameInfo");
				JSONObject antiAddictInfo = data.optJSONObject("antiAddictInfo");
				int antiAddictType = 0;
				if (antiAddictInfo!=null) {
					antiAddictType = antiAddictInfo.optInt("antiAddictType");
				}
				
				//防沉迷信息记录
				LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);
				
				// The anti-addiction type is stored on the token before this check, so it is kept
				// even when the listener then gets a failure.
				if (realNameInfo!=null) {
					LRealNameInfo realInfo = LRealNameInfo.parseFromJson(realNameInfo.toString());
					callBackSuccess(realInfo, realNameCallBackType());
				}else {
					callBackFail(realNameCallBackType());
				}

			} else {
				callBackFail(realNameCallBackType());
			}

		} catch (JSONException e) {
			e.printStackTrace();
			callBackFail(realNameCallBackType());
			return;
		}
	}
	
	
	/**
	 * For example, after RESULT_CODE_PAY, realNameFrom is 10 and this returns 1000; any other
	 * value gives FROM_NORMAL.
	 */
	private int realNameCallBackType() {
		if (realNameFrom == LYRatingSystem.START_REALNAME_ACTIVITY_BY_PAY) {
			return FROM_PAY_REALNAME_PAGE;
		}
		return FROM_NORMAL;
	}

	/**
	 * Shows a progress dialog on the main thread during the fetch and hides it before parsing.
	 */
	class GetRealNameInfoTask extends AsyncTask<Object, Void, String> {
		private Dialog processTip;

		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(LYSDK.getInstance().getContext(), "正在同步信息，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
		};

		@Override
		protected String doInBackground(Object... params) {
			return fetchRealNameInfo();
		}

		protected void onPostExecute(String result) {
			// processTip is set in onPreExecute, which always runs before this method.
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
			}
			parseRealNameInfo(result);
		}
	}

	class RealNameReportTask extends AsyncTask<Object, Void, String> {
		private Dialog processTip;

		protected void onPreExecute() {
		};

		@Override
		protected String doInBackground(Object... params) {
			// Expects exactly one LRealNameInfo argument, as passed by reportRealNameInfo.
			LRealNameInfo realNameInfoFromChannel = (LRealNameInfo) params[0];
			if (realNameInfoFromChannel != null && realNameInfoFromChannel.isRealname()) {
				// The channel info is saved on the token before the report, so later
				// anti-addiction checks can read it.
				if (LYSDK.getInstance().getUToken() != null) {
					//为了防沉迷 都保存一下用户实名信息
					LYSDK.getInstance().getUToken().setRealNameInfo(realNameInfoFromChannel);
				}
				return realNameReport(realNameInfoFromChannel);
			}else {
				Log.i("LYSDK", "un RealName  return  null");
				return null;
			}
		}

		protected void onPostExecute(String result) {
			parserealNameReport(result);
		}
	}

	class ReportTimeTask extends AsyncTask<Long, Void, String> {
		private Dialog processTip;

		protected void onPreExecute() {
		};

		@Override
		protected String doInBackground(Long... params) {
			// Arguments come in order: the current day's duration first, then the total duration.
			long curDayDuration = params[0];
			long totalDuration = params[1];

			return reportLogout(curDayDuration, totalDuration);
		}

		protected void onPostExecute(String result) {
			parseReportState(result);
		}
	}


	public void reportLogoutTimeToU8(long curDayDuration,long totalDuration) {
		// Uses plain execute, so this task runs on AsyncTask's default executor, not the thread
		// pool used by the real-name tasks.
		new ReportTimeTask().execute(curDayDuration,totalDuration);
	}

	private String reportLogout(long curDayDuration,long totalDuration) {

		if (LYSDK.getInstance().getUToken() == null)
			return null;

		// Play time is sent only for users whose anti-addiction type is ANTIADDICTTYPE_NORMAL;
		// anyone else returns null and sends nothing.
		if (LYSDK.getInstance().getUToken().getAntiAddictType() != LYRatingSystemConfig.ANTIADDICTTYPE_NORMAL) {
			//防沉迷的用户不会向服务器发送游戏时间
			return null;
		}

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", "" + LYSDK.getInstance().getUToken().getUserID());

			params.put("curDayDuration", "" + curDayDuration);
			params.put("totalDuration", "" + totalDuration);

			StringBuilder sb = new StringBuilder();

			sb.append("curDayDuration=");
			sb.append(curDayDuration);
			sb.append("totalDuration=");
			sb.append(totalDuration);
			sb.append("userId=");
			sb.append("" + LYSDK.getInstance().getUToken().getUserID());
			sb.append(LYSDK.getInstance().getAppKey());

			// Same signing scheme as fetchRealNameInfo: alphabetical key=value pairs, then the app
			// key, MD5 in lower case.
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);

			String resultStr =
					LYHttpUtils.httpPost(LYProxy.getLYServerUrl() + "/realName/timeReport", params);
			Log.d("LYSDK", "reportLogout resultstr = " + resultStr);

			return resultStr;
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The returned state is only logged; no listener or other state is changed.
	 */
	private void parseReportState(String result) {
		Log.i("LYSDK", "content = " + result);
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			JSONObject jb = new JSONObject(result);
			int state = jb.optInt("state");
			Log.d("LYSDK", "reportLogout state = " + state);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}
