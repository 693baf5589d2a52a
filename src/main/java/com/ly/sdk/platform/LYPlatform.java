/*
 * Acts as a single entry point through which a game reaches the SDK's init, login, logout, pay,
 * protocol, customer-service and event-tracking features. init registers one ILYSDKListener on
 * LYSDK. That listener turns LYSDK's numeric results and login events into calls on the game's
 * LYInitListener, mostly posted to the main thread. Most other methods store the activity as the
 * SDK context and post work to the main thread. Many of them also ask LYUser whether the channel
 * supports a named feature and fall back to the SDK's own version when it does not. The only state
 * is the singleton and the isSwitchAccount flag, which the listener's login callbacks write and
 * onAuthResult reads, so init must run before login for results to reach the game.
 */
package com.ly.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jtly.jtlyanalyticsV2.Point;
import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKExt;
import com.ly.sdk.LYSDKParam;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.analytics.AnalyticsUtil;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.LYProPertiesType;
import com.ly.sdk.eventlog.LYSDKEventV2;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.plugin.MPPay;
import com.ly.sdk.protocol.IPrivacySettingListener;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolActivity;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.realname.ResUtil;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;

/**
 * LYPlatform<br>
 * 平台的主调用api入口
 */
public class LYPlatform {
	/**
	 * Created on the first getInstance call and kept for the process, so the isSwitchAccount flag
	 * below is shared by every caller.
	 */
	private static LYPlatform instance;
	/**
	 * Written by onLoginResult(String) as false and by onSwitchAccount(String) as true, then read
	 * in onAuthResult to choose between the switch-account and the plain login callbacks; starting
	 * false means a token arriving first is treated as a normal login.
	 */
	private boolean isSwitchAccount = false;// 是否进行过账号切换

	private LYPlatform() {
	}

	public static LYPlatform getInstance() {
		if (instance == null) {
			instance = new LYPlatform();
		}
		return instance;
	}

	/***
	 * 设置厂商扩展接口 {@code extPlugTool} 后进行初始化
	 * @param activity
	 * @param callback  初始化结果的回调监听器。
	 */
	public void init(final Activity activity, final LYInitListener callback,
					 final ILYExtPlugTool extPlugTool) {
		// With a null callback this returns before storing extPlugTool, so nothing is changed.
		if (callback == null) {
			Log.d("LYSDK", "LYInitListener must be not null.");
			return;
		}
		// Stored before delegating so the tool is already set when LYSDK.init runs.
		LYSDK.getInstance().setExtPlugTool(extPlugTool);
		init(activity, callback);
	}
	
	public void init(final Activity activity, final LYInitListener callback) {
		if (callback == null) {
			Log.d("LYSDK", "LYInitListener must be not null.");
			return;
		}
		try {
			Log.d("LYSDK", "调用初始化===========");
			// The listener is registered before LYSDK.init and onCreate, so results raised during
			// initialisation already reach the callback.
			LYSDK.getInstance().setSDKListener(new ILYSDKListener() {
				@Override
				public void onResult(final int code, final String msg) {
					Log.d("LYSDK", "onResult.code:" + code + ";msg:" + msg);
					// The code is captured as final and switched on in the posted task; a code not
					// listed here produces no callback.
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							switch (code) {
								case 1: // 初始化SDK成功回调
									// Each success side effect (activation event, saving protocol
									// consent, analytics init, WebView user agent) sits in one try
									// whose exception is ignored, so onInitResult(1) is still
									// delivered even if one of them throws.
									try {
										LYSDKEventV2.sdkEventSdkActivate();
										LYProtocolDialog.saveIsProtocol(LYSDK.getInstance().getApplication(), true);
										// 记录隐私协议确认
										LYLb.getInstance().setPrivacyChecked();
										UDAgent.getInstance()
												.init(LYSDK.getInstance().getApplication());
										GUtils.setWebViewUA(LYSDK.getInstance().getApplication());
									} catch (Exception e) {
									
									}
									callback.onInitResult(1, msg);
									break;
								case 2: // 初始化SDK失败回调
									callback.onInitResult(2, msg);
									break;
								case 5: // 登陆取消回调
									// Code 5 is a cancelled login: a failure event tagged with the
									// current channel is logged, then the game gets
									// onLoginResult(5) with no token.
									LYSDKEventV2.sdkEventLoginFail("5", msg, LYSDK.getInstance().getCurrChannel() + ""); // 取消
									callback.onLoginResult(5, null);
									break;
								// 支付结果回调
								case 10:
									callback.onPayResult(10, msg);
									break;
								case 11:
									callback.onPayResult(11, msg);
									break;
								case 33:
									callback.onPayResult(33, msg);
									break;
								case 34:
									callback.onPayResult(34, msg);
									break;
								case 35:
									callback.onPayResult(35, msg);
									break;
								default:
									break;
							}
						}
					});
				}
				
				@Override
				public void onLogout() {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() { // 登出回调
							callback.onLogout();
						}
					});
				}
				@Override
				public void onSwitchAccount() {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() { // 切换回调
							// The argument-less switch notification reaches the game as a logout,
							// not as onSwitchAccount.
							callback.onLogout();
						}
					});
				}

				@Override
				public void onLoginResult(String msg) {
					Log.d("LYSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("LYSDK", msg);
					// Only the flag is set here, on the calling thread; the game hears about the
					// login later from onAuthResult.
					isSwitchAccount = false;
				}

				@Override
				public void onSwitchAccount(String msg) {
					Log.d("LYSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("LYSDK", msg);
					isSwitchAccount = true;
				}

				@Override
				public void onAuthResult(final UToken uToken) {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// A null token yields no callback at all.
							if (uToken == null) return;
							// Example: after onSwitchAccount(msg) sets the flag, a successful
							// token goes to callback.onSwitchAccount, while a failed one triggers
							// onLogout, then onLoginResult(5) and a "U8" failure event; the flag
							// is not reset here and stays true until the next onLoginResult.
							if(isSwitchAccount){
								if(uToken.isSuc()){
									callback.onSwitchAccount(uToken);
								} else {
									callback.onLogout();
									callback.onLoginResult(5, null);
									LYSDKEventV2.sdkEventLoginFail("5", "", "U8");
								}
							} else {
								if(!uToken.isSuc()){
									callback.onLoginResult(5, null);
									// 登陆失败
									LYSDKEventV2.sdkEventLoginFail("5", "", "U8");
									return;
								}
								// A normal successful login reports code 4 with the token, then
								// records the login event.
								callback.onLoginResult(4, uToken);
								LYSDKEventV2.sdkEventLogin();
							}
						}
					});
				}

				@Override
				public void onLoginSuccess() {
					// This method, onExit and onRealNameResult forward directly instead of
					// posting, so they run on whichever thread LYSDK calls them.
					callback.onLoginResult(4, null);
				}
				
				@Override
				public void onExit(final int code) {
					callback.onExit(code);
				}
				
				@Override
				public void onRealNameResult(LRealNameInfo realNameInfo) {
					callback.onRealNameResult(realNameInfo);
				}
			});
			// The SDK is initialised first and only then given onCreate.
			LYSDK.getInstance().init(activity);
			LYSDK.getInstance().onCreate();
		} catch (Exception e) {
			// An exception thrown while registering or initialising is reported as init failure
			// code 2, carrying the exception message, which may be null.
			callback.onInitResult(2, e.getMessage());
			Log.e("LYSDK", "init failed.",e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 登陆调用,<br>
	 * 参数:<br>
	 * <b>activity</b>:当前游戏的Activity。<br>
	 * 登录结果在{@code onAuthResult(UToken uToken)}中处理
	 */
	public void login(final Activity activity) {
		// The context is set before posting, so the login task sees this activity.
		LYSDK.getInstance().setContext(activity);
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				LYSDKEventV2.sdkEventLoginStart();
				// When the channel has no login, the registration statistics, the update query and
				// the channel login are all skipped and LYSDK.onLoginSuccess is called directly.
				if (LYUser.getInstance().isSupport("login")) {
					StatisticsTools.registerByLogin("LYSDK");
					LYLb.getInstance().queryUpdate();
					LYUser.getInstance().login();
				} else {
					LYSDK.getInstance().onLoginSuccess();
				}
			}
		});
	}

	/**
	 * 登出调用,<br>
	 * 登出后会回调SDK初始化的callback{@code onLogout()}
	 */
	public void logout() {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (LYUser.getInstance().isSupport("logout")) {
					// When the channel has no logout, LYSDK.onLogout is used instead.
					LYUser.getInstance().logout();
				} else {
					LYSDK.getInstance().onLogout();
				}
			}
		});
	}

	/**
	 * 是否支持显示账户中心<br>
	 */
	public boolean isCanShowAccountCenter() {
		return LYUser.getInstance().isSupport("showAccountCenter");
	}
	
	/**
	 * 显示账户中心<br>
	 */
	public void showAccountCenter() {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Support is checked again inside the task; if it is missing, nothing is shown and
				// the game gets no callback.
				if (LYUser.getInstance().isSupport("showAccountCenter")) {
					LYUser.getInstance().showAccountCenter();
				}
			}
		});
	}

	/**
	 * 数据上报接口(低版本)<br>
	 * 参数:<br>
	 * <b>data</b>:UserExtraData类型的对象
	 */
	@Deprecated
	public void submitExtraData(final UserExtraData data) {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Unlike most calls, this one is posted without a support check.
				LYUser.getInstance().submitExtraData(data);
			}
		});
	}

	/**
	 * 退出SDK<br>
	 * 退出后会回调SDK初始化的callback{@code onExit(int code)}
	 */
	public void exitSDK() {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (LYUser.getInstance().isSupport("exit")) {
					LYUser.getInstance().exit();
				} else {
					// Without channel exit support, LYSDK.onExit is called with code 36.
					LYSDK.getInstance().onExit(36);
				}
			}
		});
	}

	/**
	 * 支付接口<br>
	 * 支付结果通过SDK初始化的callback{@code onPayResult(int code, String msg)}回调<br>
	 * 参数:
	 * <b>activity</b>:当前游戏的Activity。<br>
	 * <b>data</b>:支付参数.
	 */
	public void pay(Activity activity, final PayParams data) {
		LYSDK.getInstance().setContext(activity);
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LYPay.getInstance().pay(data);
			}
		});
	}

	/**
	 * 实名注册接口<br>
	 * 渠道支持时调用{@code realNameRegister()}并返回true
	 */
	public boolean realNameRegister() {
		// The returned value only says whether the channel supports the feature; the registration
		// itself runs later on the main thread.
		if (LYUser.getInstance().isSupport("realNameRegister")) {
			LYSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LYUser.getInstance().realNameRegister();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * 查询防沉迷接口<br>
	 * 渠道支持时调用{@code queryAntiAddiction()}并返回true
	 */
	public boolean queryAntiAddiction() {
		// Same pattern as realNameRegister: true means the query was posted, not that it finished.
		if (LYUser.getInstance().isSupport("queryAntiAddiction")) {
			LYSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LYUser.getInstance().queryAntiAddiction();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * 获取初始化参数
	 * @param activity
	 */
	public void getInitParams(Activity activity, final String[] params,
							  final LYSDKParam.IParamsContent paramsContent) {
		LYSDK.getInstance().setContext(activity);
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The requested param names and the result receiver are handed to LYSDKParam on
				// the main thread.
				LYSDKParam.getInstance().getParam(params, paramsContent);
			}
		});
	}
	
	/**
	 * 跳转应用市场更新<br/>
	 * @param activity Context
	 */
	public void totaptapUpdate(final Activity activity) {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LYSDKExt.toMarket(activity);
			}
		});
	}

	/**
	 * 调用隐私协议接口弹框<br>
	 * 参数：<br>
	 * <b>activity</b>：当前游戏的Activity<br>
	 */
	public void showProtocol(final Activity activity) {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Uses the built-in dialog with true and no listener, while the overload below
				// passes false and a listener.
				LYProtocolDialog.showDialog(activity, true, null);
			}
		});
	}

	/**
	 * 调用隐私协议接口弹框<br>
	 * 参数：<br>
	 * <b>activity</b>：当前游戏的Activity<br>
	 * <b>listener</b>：隐私协议弹框点击同意后，callback回调<br>
	 */
	public void showProtocol(final Activity activity, final IProtocolListener listener) {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.d("LYSDK", "调用隐私协议接口==========="+LYProtocol.getInstance().supportChannel());
				// Wraps the game's listener so third-party analytics start only after the game has
				// handled agreement; the given listener must be non-null, as onAgreed calls it
				// directly.
				IProtocolListener protocolListener = new IProtocolListener() {
					@Override
					public void onAgreed() {
						listener.onAgreed();
						// 初始化第三方统计
						AnalyticsUtil.initThirdAnalytics();
					}
				};
				// A channel protocol screen is used when the channel provides one, otherwise the
				// SDK's own dialog.
				if(LYProtocol.getInstance().supportChannel()){
					LYProtocol.getInstance().showProtocol(activity, protocolListener);
				}else{
					LYProtocolDialog.showDialog(activity, false, protocolListener);
				}
			}
		});
	}

	/**
	 * 是否支持显示隐私设置<br>
	 */
	public boolean isCanShowPrivacySetting() {
		return LYUser.getInstance().isSupport("showPrivacySetting");
	}

	/**
	 * 显示隐私设置
	 */
	public void showPrivacySetting(final IPrivacySettingListener listener) {
		// When unsupported, the listener is never called.
		if (LYUser.getInstance().isSupport("showPrivacySetting")) {
			LYSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LYUser.getInstance().showPrivacySetting(listener);
				}
			});
		} 

	}

	/**
	 * 返回投放广告的id
	 */
	public String getAdId() {
		Log.d("LYSDK", "调用获取广告id接口===========");
		// Example: a null token, or a token with an empty ad id, makes the method return LYUser's
		// referrer; otherwise the token's ad id is returned.
		UToken uToken = LYSDK.getInstance().getUToken();
		String adId = null;
		if(uToken != null){
			adId = uToken.getAdId();
		}
		return TextUtils.isEmpty(adId) ? LYUser.getInstance().getReferrer() : adId;
	}

	/**
	 * 返回渠道oaid
	 */
	public String getOAIDParams() {
		// The channel's OAID params are read twice, once for the log and once for the return
		// value.
		Log.d("LYSDK", "调用获取渠道OAID口==========="+LYUser.getInstance().getOAIDParams());
		return LYUser.getInstance().getOAIDParams();
	}


	/**
	 * 获取渠道分包标识
	 */
	public String getChannelSortId() {
		SDKParams sdkParams = LYSDK.getInstance().getSDKParams();
		// A channel sort id set on LYSDK wins when it is non-null and non-empty; for example a set
		// value of "" falls back to the "channelSortId" entry of the SDK params.
		return LYSDK.getInstance().getSetChannelSortId() != null && !LYSDK.getInstance().getSetChannelSortId().equals("") ? LYSDK.getInstance().getSetChannelSortId() : sdkParams.getString("channelSortId");
	}

	/**
	 * 获取唯一Id
	 */
	public String getUUID(Context context){
		return Installation.id(context);
	}

	/**
	 * 是否支持显示客服中心
	 */
	public boolean isCanShowServicer() {
		// The SDK's own service support is checked first, then the channel's.
		if(LYServicer.getInstance().supportServicer()) return true;
		return LYUser.getInstance().isSupport("showServicer");
	}

	/**
	 * 显示客服中心
	 */
	public void showServicer(UserExtraData data) {
		Log.i("LYSDK", "showServicer");
		// Runs on the caller's thread; here the channel's service centre is preferred and
		// LYServicer with the role data is the fallback.
		boolean support = LYUser.getInstance().isSupport("showServicer");
		Log.i("LYSDK", "showServicer = "+support);
		if (support) {
			LYUser.getInstance().showServicer();
		} else {
			LYServicer.getInstance().showServicer(data);
		}
	}
	
	/**
	 * 显示客服悬浮按钮
	 */
	public void showServicerFloat(UserExtraData data) {
		// Delegates directly without posting to the main thread.
		LYServicer.getInstance().showServicerFloat(data);
	}
	
	/**
	 * 隐藏客服悬浮按钮
	 */
	public void hideServicerFloat() {
		LYServicer.getInstance().hideServiceFloat();
	}

	/**
	 * LB 第二次下载接口
	 */
	public void setLbTwiceLoad(Context context){
		// Forwards to LYLb with the caller's context.
		LYLb.getInstance().lbTwiceLoad(context);
	}

	/**
	 * LB 落地页是否需要展示解压
	 */
	public void setLbSetResExtracting(Context context, boolean isExtract){
		LYLb.getInstance().lbSetResExtracting(context, isExtract);
	}

	/**
	 * 自定义事件埋点接口
	 * @param context
	 * @param eventId
	 * @param hashMap
	 */
	public void doCustomizeEvent(Context context, String eventId, HashMap<String, Object> hashMap) {
		// Exceptions from event tracking are printed and swallowed so the game is not interrupted.
		try {
			GameEvent.doCustomizeEvent(context, eventId, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义事件埋点接口
	 * @param context
	 * @param eventId
	 * @param eventIdentify
	 * @param hashMap
	 */
	public void doCustomizeEvent(Context context, String eventId, String eventIdentify, HashMap<String, Object> hashMap) {
		try {
			// Same as the overload above, but passes true and the event identify string through to
			// GameEvent.
			GameEvent.doCustomizeEvent(context, eventId, true, eventIdentify, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 属性埋点接口
	 * @param context
	 * @param lyProPertiesType
	 * @param hashMap
	 */
	public void doPropertiesEvent(Context context, LYProPertiesType lyProPertiesType, HashMap<String, Object> hashMap) {
		try {
			// Exceptions are printed and swallowed, as for the custom events.
			GameEvent.doPropertiesEvent(context, lyProPertiesType, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取静态属性接口
	 * @param context
	 */
	public HashMap<String, String> getPublicData(Context context){
		return GameEvent.getPublicData(context);
	}

	public void queryServiceMessage(final IServiceMsgListener iServiceMsgListener) {
		// Without channel support, the listener is never called.
		if (LYUser.getInstance().isSupport("queryServiceMessage")) {
			LYSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LYUser.getInstance().queryServiceMessage(iServiceMsgListener);
				}
			});
		}
	}

	/**
	 * 展示WebView
	 */
	public void showWebViewWithUrl(final Activity activity, final String url, final ICloseCallback callback) {
		// The fallback opens the SDK's protocol screen with the URL and an empty title, and the
		// close callback is not passed to it.
		if (LYUser.getInstance().isSupport("showWebViewWithUrl")) {
			LYSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					LYUser.getInstance().showWebViewWithUrl(activity, url, callback);
				}
			});
		} else {
			LYProtocolActivity.showProtocol(activity, url, "");
		}
	}

	/**
	 * 获取设备id
	 */
	public String getDeviceId(Activity activity) {
		String deviceId = "";
		// Returns an empty string, after logging an error, until LYSDKEventV2 reports that it has
		// been initialised.
		if(LYSDKEventV2.init){
			deviceId = Point.getDeviceId(activity);
		} else {
			Log.e("LYSDK", "请先进行SDK初始化");
		}
		return deviceId;
	}

	/**
	 * <p>下单并支付</p>
	 * @param activity
	 * @param mpPayParams
	 * @param baseUrl 游戏服务器的充值通知地址
	 */
	public void startOrderAndPay(final Activity activity, final MPPayParams mpPayParams, final String baseUrl) {
		// The context is set before posting, as in pay, and the order call gets the game server's
		// notify address.
		LYSDK.getInstance().setContext(activity);
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MPPay.getInstance().mpPay(mpPayParams, baseUrl);
			}
		});
	}

	/**
	 * 展示隐私协议
	 * @param activity
	 */
	public void showProtocolView(Activity activity) {
		// A null activity is logged and ignored, since the URL and title both need it.
		if (null == activity) {
			Log.e("LYSDK", "activity is null");
			return;
		}
		String privacyPolicyUrl = LYProtocolDialog.doSDKParams(activity).getString("LY_USER_URL");
		// The channel id and package name are appended as a query string; for example, channel 12
		// and package com.game produce base + "?channelId=12&packageName=com.game".
		String url=privacyPolicyUrl +"?channelId="+ LYSDK.getInstance().getCurrChannel()+"&packageName="+activity.getPackageName();
		Log.i("LYSDK", "protocolUrl=="+url);
		String title = ResUtil.getStringFromRes(activity,
				ResUtil.getStringId(activity, "ly_privacy_guide"));
		LYProtocolActivity.showProtocol(activity,url,title);
	}

	/**
	 * 展示用户协议
	 * @param activity
	 */
	public void showUserAgreementView(Activity activity) {
		if (null == activity) {
			Log.e("LYSDK", "activity is null");
			return;
		}
		// Built like showProtocolView, but from the LY_PROTOCOL_URL param and the agreement title
		// resource.
		String userAgreementUrl = LYProtocolDialog.doSDKParams(activity).getString("LY_PROTOCOL_URL");
		String url=userAgreementUrl +"?channelId="+ LYSDK.getInstance().getCurrChannel()+"&packageName="+activity.getPackageName();
		Log.i("LYSDK", "userUrl=="+url);
		String title = ResUtil.getStringFromRes(activity,
				ResUtil.getStringId(activity, "ly_privacy_agreement"));
		LYProtocolActivity.showProtocol(activity,url,title);
	}
}
