/*
 * Immutable payment outcome: every field is set once in the constructor, only status and msg have
 * getters, and toString is the only way the order fields are exposed.
 */
package com.sp.sdk.entity;

/**
 * 支付结果：status 为 StatusCode 中的值，其余为订单信息
 */
public class PayOrder {
    private int status;
    private String msg;
    private String orderId;
    private String productId;
    private String productDesc;
    /**
     * Price is held as text, so no rounding or currency handling happens in this class.
     */
    private String price;

    public PayOrder(int status, String msg, String orderId, String productId, String productDesc, String price) {
        this.status = status;
        this.msg = msg;
        this.orderId = orderId;
        this.productId = productId;
        this.productDesc = productDesc;
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Fields are concatenated as they are, so any null field prints as the word null.
        return "PayOrder{status=" + status + ", msg=" + msg + ", orderId=" + orderId + ", productId=" + productId
                + ", productDesc=" + productDesc + ", price=" + price + "}";
    }
}
