/*
 * Reports an API-level failure. The cause-taking constructor leaves code at 0 and the stored
 * message null, so getErrorMessage returns null for it.
 */
package com.galmeria.helper.api;

public class ApiException extends Exception {

    private int code;
    private String message;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.code = errorCode;
        this.message = errorMessage;
    }

    public ApiException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    public String getErrorMessage() {
        return this.message;
    }

}
