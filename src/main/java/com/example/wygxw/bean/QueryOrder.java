/*
 * Read-only status string, filled by Gson from the queryOrder reply.
 */
package com.example.wygxw.bean;

/**
 * Status of an order.
 */
public class QueryOrder {

    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }
}
