/*
 * Holds a failed request's code and a message for the user; RxPresenter uses -1 when there is no
 * HTTP status.
 */
package net.lorvovex.dongman.bean;

/**
 * 网络请求异常
 */
public class HttpExceptionEntity {
    private int code;
    private String message;

    public HttpExceptionEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
