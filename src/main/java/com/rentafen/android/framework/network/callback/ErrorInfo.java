package com.rentafen.android.framework.network.callback;

import com.rentafen.android.framework.network.result.ResponseCode;

/**
 * 请求失败的信息：code 为服务器返回的 code（或 ExceptionEngine 给出的网络错误码），errorMsg 为提示文字
 */
public class ErrorInfo {

    private String code;

    private String errorMsg;

    private Throwable throwable;

    public ErrorInfo() {
    }

    public ErrorInfo(Throwable throwable, String code) {
        this.throwable = throwable;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * code 的整数值，不是数字时为 -1
     */
    public int getCodeInt() {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * 图片验证码错误
     */
    public boolean isImageVerifyCodeError() {
        return getCodeInt() == ResponseCode.IMAGE_VERIFY_CODE_ERROR;
    }

    /**
     * 登录密码错误
     */
    public boolean isLoginPasswordError() {
        return getCodeInt() == ResponseCode.LOGIN_PASSWORD_ERROR;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code='" + code + "', errorMsg='" + errorMsg + "'}";
    }
}
