/*
 * Maps an API reply whose "response" key holds a paged audio list; it can also be built locally
 * from a list of audios.
 */
package com.galmeria.helper.api.response;

import com.google.api.client.util.Key;
import com.galmeria.helper.model.Audio;

import java.util.List;

public class AudioResponse extends BaseResponse {

    @Key("response")
    private PagedResponse<Audio> response;

    public AudioResponse() {}

    /**
     * When built locally, the wrapped count stays 0, so getCount does not give the list size.
     */
    public AudioResponse(List<Audio> audios) {
        response = new PagedResponse<Audio>(audios);
    }

    public List<Audio> getAudios() {
        return response.getItems();
    }

    public int getCount() {
        return response.getCount();
    }
}
