/*
 * Integer error codes shared as public constants. The class holds no state, and each value is
 * described by the comment above it.
 */
package com.box.lib_apidata.exception;

public class ErrorCode {

    /**
     * 未登录
     */
    public static final int LOGIN_INVALID = 100;

    /**
     * 临时用户
     */
    public static final int TEMP_USER_ERROR = 101;

    /**
     * Token 无效
     */
    public static final int TOKEN_INVALID = 453;

    /**
     * 无相关权限
     */
    public static final int PERMISSION_DENIED = 403;

    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 500;

    /**
     * 没有数据
     */
    public static final int NO_DATA_FOUND = 1000;

    /**
     *请求失败
     */
    public static final int REQUEST_FAILED = 1001;
}
