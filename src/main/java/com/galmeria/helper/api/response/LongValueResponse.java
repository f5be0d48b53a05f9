/*
 * Maps a reply whose "response" key is a single number, read back by getValue.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;

public class LongValueResponse extends BaseResponse {

    @Key("response")
    private long value;

    public long getValue() {
        return value;
    }
}
