/*
 * Holds the error code and message that the JSON parser fills from the "error_code" and
 * "error_msg" keys of an API error object.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class ApiError implements Serializable {

    @Key("error_code")
    private int errorCode;
    @Key("error_msg")
    private String errorMessage;

    /**
     * The no-argument constructor lets the parser create an instance before it fills the keyed
     * fields.
     */
    public ApiError() {}

    public ApiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
