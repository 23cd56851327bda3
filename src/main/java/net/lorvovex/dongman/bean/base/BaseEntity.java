/*
 * Status fields shared by every response type. isSuccess checks only the code and ignores the
 * message.
 */
package net.lorvovex.dongman.bean.base;

/**
 * 服务器返回的基础数据，code 为 200 表示成功
 */
public class BaseEntity {
    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }
}
