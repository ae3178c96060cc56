/*
 * Generic wrapper for every API reply, holding a status code, a message and a typed result, all
 * read-only.
 */
package com.belriria.weather.model.bean;

/**
 * 接口返回的统一外层：{"code":200,"message":"...","result":...}
 */
public class BaseResponse<T> {

    /**
     * code 200 表示成功
     */
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T result;

    public boolean isSuccess() {
        // A code that is never set stays 0, so such a reply counts as a failure.
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
