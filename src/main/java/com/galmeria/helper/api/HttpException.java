/*
 * Carries an HTTP failure message and, when given, its status code. Without a status code the
 * field stays 0, so isServerError holds only for exactly 500.
 */
package com.galmeria.helper.api;

public class HttpException extends Exception {

    private int statusCode;

    public HttpException(String errorMessage) {
        super(errorMessage);
    }

    public HttpException(String errorMessage, int statusCode) {
        super(errorMessage);
        this.statusCode = statusCode;
    }

    public HttpException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public boolean isServerError() {
        return statusCode == 500;
    }

}
