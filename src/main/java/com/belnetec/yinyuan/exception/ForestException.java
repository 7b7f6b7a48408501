package com.belnetec.yinyuan.exception;

/**
 * A failed request: the backend's error code (ret) and message, or one of the transport codes that
 * ApiErrorConsumer maps (454xx).
 */
public class ForestException extends Exception {
    private int errorCode;

    public ForestException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ForestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ForestException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
