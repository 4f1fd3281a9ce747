package com.rentafen.android.framework.http.retrobase;

/**
 * 服务器返回的业务错误（code 与 message）
 */
public class ServerException extends RuntimeException {

    private String code;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
