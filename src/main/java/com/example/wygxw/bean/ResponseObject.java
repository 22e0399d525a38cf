/*
 * T is the payload type each APIService method declares, such as List<DataInfo>. Gson fills all
 * three fields and leaves data null when the reply has none.
 */
package com.example.wygxw.bean;

/**
 * Envelope of every server reply: a result code, the payload and a message.
 */
public class ResponseObject<T> {

    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
