/*
 * Result value for uploads: code 0 means success and any other code is a failure, with a message
 * carried alongside.
 */
package com.dortefen.wos;

public class WError {
	private int errorCode;
	private String errorMsg;

	public static WError success() {
		return new WError(0, "SUCCESS");
	}

	public WError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public boolean isSuccess() {
		return this.errorCode == 0;
	}

	public boolean isFailure() {
		return this.errorCode != 0;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
	
	@Override
	public String toString() {
		// For success() this prints "code:0,msg:SUCCESS".
		return "code:"+errorCode+",msg:"+errorMsg;
	}
}
