package com.lidroid.xutils.exception;

/**
 * Stand-in for the HTTP layer's exception: a request failed (no connection, or a status that is
 * not 2xx, given as the exception code).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
