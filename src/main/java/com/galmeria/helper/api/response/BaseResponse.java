/*
 * Base for every API reply: the parser fills the "error" key, and a reply counts as successful
 * exactly when that key was absent.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @Key("error")
    private ApiError error;

    public BaseResponse() {}

    /**
     * Builds a failed reply locally, so isSuccess returns false.
     */
    public BaseResponse(int errorCode, String errorMessage) {
        this.error = new ApiError(errorCode, errorMessage);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public int getErrorCode() {
        // Without an error, the code reads -1 and the message reads as an empty string.
        return isSuccess() ? -1 : error.getErrorCode();
    }

    public String getErrorMessage() {
        return isSuccess() ? "" : error.getErrorMessage();
    }
}
