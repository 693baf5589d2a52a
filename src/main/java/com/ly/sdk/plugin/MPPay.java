/*
 * Places an order with a middle-platform server and, on success, hands a converted payment request
 * to LYPay. mpPay starts a GetMPOrderTask. Its background step builds the order fields, posts them
 * through LYHttpUtils and parses the reply into an MpResult. onPostExecute then checks the code
 * and the order id on the main thread. Each failure (a network or parse error, a non-200 code, or
 * a missing order id) is reported through LYSDK.onResult with code 11, and no payment starts.
 */
package com.ly.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.MPPayParams;
import com.ly.sdk.PayParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.MpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 中台下单支付
 */
public class MPPay {

    private static MPPay instance;
    /**
     * Default server base used when the caller passes an empty base; it ends with a slash because
     * request paths are appended to it directly.
     */
    private final String MPSERVER_URL = "https://mp.vendor.example/";

    private MPPay() {

    }

    public static MPPay getInstance() {
        if (instance == null) {
            instance = new MPPay();
        }
        return instance;
    }


    /**
     * 中台支付入口
     *
     * @param params 游戏SDK界面传递过来的参数对象
     * @param baseUrl 中台地址，为空时使用默认地址
     */
    public void mpPay(MPPayParams params, String baseUrl) {
        Log.i("LYSDK", "CP：" + params.toString());
        Log.i("LYSDK", "CP BaseUrl：" + baseUrl);
        // Runs on the shared thread-pool executor, so several orders started close together are
        // processed in parallel rather than one after another.
        new GetMPOrderTask(params, baseUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 向中台下订单
     *
     * @param data 创建订单所需参数
     */
    private MpResult getMpOrder(MPPayParams data, String baseUrl) {
        try {
            // Values are put as returned by the MPPayParams getters; nothing here checks them for
            // null or range.
            final Map param = new HashMap<String, Object>();
            //CP额外透传参数
            param.put("cpExtendParam", data.getCpExtendParam());
            //游戏平台的用户id，平台自己的uid
            param.put("gameUid", data.getGameUid());
            //此次下单的金额
            param.put("money", data.getMoney());
            //商品id
            param.put("propId", data.getPropId());
            //商品名
            param.put("propName", data.getPropName());
            // 游戏角色id
            param.put("roleId", data.getRoleId());
            //游戏角色名
            param.put("roleName", data.getRoleName());
            // 联运SDK平台用户id
            param.put("sdkAccountId", data.getSdkAccountId());
            // 游戏商品ID
            param.put("feepointId", data.getFeepointId());
            // 游戏区服ID
            param.put("serverId", data.getServerId());
            // 游戏区服名字
            param.put("serverName", data.getServerName());
            Log.i("LYSDK", "下单参数：" + data.toString());
            // An empty or null base falls back to MPSERVER_URL. The endpoint is joined by plain
            // concatenation, so a base ending in "/api/" yields ".../api/pay/order/pre", while a
            // base without the trailing slash runs the segments together.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = MPSERVER_URL;
            }
            Log.i("LYSDK", "getMpOrder baseUrl==" + baseUrl);
            String result = LYHttpUtils.httpUPost(baseUrl + "pay/order/pre", param);
            Log.d("LYSDK", "The mp order result is " + result);
            return parseMPOrderResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 将返回的字符串转换为MpResult对象
     *
     * @param mpOrderResultStr 待转换的字符串
     * @return 经转换后的MpResult对象
     */
    private MpResult parseMPOrderResult(String mpOrderResultStr) {
        try {
            JSONObject jsonObject = new JSONObject(
                    mpOrderResultStr);
            int code = jsonObject.optInt("code");
            String data = jsonObject.optString("data");
            String message = jsonObject.optString("msg");
            return new MpResult(code, data, message);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 向中台下单，成功后发起融合支付
     */
    private class GetMPOrderTask extends AsyncTask<Void, Void, MpResult> {

        private MPPayParams data;
        private String baseUrl;

        public GetMPOrderTask(MPPayParams data, String baseUrl) {
            super();
            this.data = data;
            this.baseUrl = baseUrl;
        }

        @Override
        protected MpResult doInBackground(Void... params) {
            Log.d("LYSDK", "get order id from mp server");
            return getMpOrder(data, baseUrl);
        }

        @Override
        protected void onPostExecute(MpResult result) {
            // A null result means the request or its parsing failed outright.
            if (null == result) {
                LYSDK.getInstance().onResult(
                        11,
                        "mp get order failed");
                Log.e("LYSDK", "中台下单失败");
                return;
            }
            if (200 == result.getCode()) {
                try {
                    // data is itself a JSON string; if it is empty or not an object, this
                    // constructor throws and the catch below reports the failure to pay.
                    JSONObject jsonObject = new JSONObject(result.getData());
                    MpResult.OrderData orderData = new MpResult.OrderData(
                            jsonObject.optString("orderId"));
                    if (TextUtils.isEmpty(orderData.getOrderId())) {
                        Log.e("LYSDK", "MP Server back orderId is null");
                        LYSDK.getInstance().onResult(
                                11,
                                "mp get order failed");
                        return;
                    }
                    // Builds the payment request for a single unit. The server's order id goes in
                    // the extension field and the order money is used as the price; feepointId is
                    // turned into a string to serve as the product id.
                    PayParams pay = new PayParams();
                    pay.setBuyNum(1);
                    pay.setCoinNum(data.getCoinNum());
                    pay.setExtension(orderData.getOrderId()); // 使用中台获取的订单号
                    pay.setPrice(data.getMoney());
                    pay.setProductId(String.valueOf(data.getFeepointId()));
                    pay.setProductName(data.getPropName());
                    pay.setProductDesc(data.getProductDesc());
                    pay.setRoleId(data.getRoleId());
                    pay.setRoleLevel(data.getRoleLevel());
                    pay.setRoleName(data.getRoleName());
                    pay.setServerId(data.getServerId());
                    pay.setServerName(data.getServerName());
                    pay.setVip(data.getVip());
                    pay.setPayNotifyUrl(data.getPayNotifyUrl());
                    Log.i("LYSDK", "中台下单成功，开始进行融合下单");
                    LYPay.getInstance().pay(pay);
                } catch (Exception e) {
                    // Also catches anything thrown by LYPay.pay itself, reporting it as a failure
                    // to pay after ordering.
                    LYSDK.getInstance().onResult(
                            11,
                            "mp get order to pay failed");
                }
            } else {
                // Codes other than 200 end here, including the 0 that stands for a missing code.
                LYSDK.getInstance()
                        .onResult(
                                11,
                                "mp get order failed");
                Log.e("LYSDK", "中台下单失败: code=" + result.getCode() + " ,msg= " + result.getMsg());
            }
        }
    }

}
