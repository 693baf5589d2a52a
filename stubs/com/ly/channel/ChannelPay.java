/*
 * Stand-in for a channel's billing plugin of the game SDK (outside code, not available here): made
 * by PluginFactory (plugin type 2) with the game's activity. No purchase can be made here, so
 * every pay is answered unpaid, LYSDK.onResult(11, …); only a test's own call (answerPaidForTest)
 * makes it answer paid (10). The answer names the product, the price and the order (extension).
 */
package com.ly.channel;

import android.app.Activity;

import com.ly.sdk.IPay;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;

public class ChannelPay implements IPay {
    private static boolean answerPaid;

    public ChannelPay(Activity activity) {
    }

    /** Test-only: makes the following pays answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    @Override
    public void pay(PayParams params) {
        String order = params.getProductId() + " " + params.getProductName() + " price " + params.getPrice()
                + " order " + params.getExtension();
        System.out.println("ChannelPay pay " + order + (answerPaid ? ": paid" : ": unpaid"));
        if (answerPaid) {
            LYSDK.getInstance().onResult(10, "paid: " + order);
        } else {
            LYSDK.getInstance().onResult(11, "unpaid: " + order);
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return "pay".equals(methodName);
    }
}
