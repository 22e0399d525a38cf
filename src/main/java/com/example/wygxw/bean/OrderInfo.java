/*
 * An order id plus the signature, nonce, prepay id, seller id and timestamp a payment SDK needs
 * for it, all read-only strings.
 */
package com.example.wygxw.bean;

/**
 * A placed order and the values the payment SDKs need for it.
 */
public class OrderInfo {

    private String currTime;
    private String nonceStr;
    private String orderId;
    private String paySign;
    private String prepayId;
    private String sellId;

    public String getCurrTime() {
        return currTime;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSellId() {
        return sellId;
    }
}
