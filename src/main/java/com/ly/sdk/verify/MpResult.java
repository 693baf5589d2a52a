/*
 * Holds the result of placing an order: a status code, the order data as JSON text and a message,
 * plus a nested holder for an order id. The fields are set only in the constructors and are read
 * through getters.
 */
package com.ly.sdk.verify;

/**
 * 中台下单结果：code 200 为成功，data 为订单数据的 JSON 文本
 */
public class MpResult {

    private int code;
    private String data;
    private String msg;

    public MpResult(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 中台订单数据
     */
    public static class OrderData {

        private String orderId;

        public OrderData(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
