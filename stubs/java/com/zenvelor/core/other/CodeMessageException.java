// Stand-in for the video SDK's CodeMessageException: an error with the SDK's numeric code.
package com.zenvelor.core.other;

public class CodeMessageException extends Exception {
    private final int code;

    public CodeMessageException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
