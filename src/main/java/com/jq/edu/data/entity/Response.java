/*
 * Generic envelope holding an int code, two separate message strings, msg and message, and a
 * payload of type T.
 */
package com.jq.edu.data.entity;

public class Response<T> {
    private int code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
