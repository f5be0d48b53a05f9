package com.galmeria.helper.api.response;

import com.google.b.a.d.x;

public class LongValueResponse extends BaseResponse {

    @x(a = "response")
    private long value;

    public long getValue() {
        return value;
    }
}
