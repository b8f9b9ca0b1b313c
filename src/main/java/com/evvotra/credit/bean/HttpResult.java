package com.evvotra.credit.bean;

/**
 * Backend answer: code "00" is success. result stays an Object (Gson map or number) where the
 * HttpResult is used untyped.
 */
public class HttpResult<T> {
    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
