package com.example.wygxw.event;

/**
 * Posted when a payment reports success; the order status is then asked from the server.
 */
public class QueryOrderEvent {
}
