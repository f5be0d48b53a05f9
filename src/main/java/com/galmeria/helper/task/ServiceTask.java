/*
 * Base for a request that runs against VkApi and reports its outcome through an Android
 * ResultReceiver. execute checks the network, gets the client from ServiceName, calls the
 * subclass's performRequest and turns the BaseResponse or any HttpException into a SUCCESS or FAIL
 * send. The payload and the error travel in a Bundle under two fixed keys, which the static
 * extract methods read back on the receiving side. Tasks are Serializable, and isOfClass lets
 * callers match a task against exact classes.
 */
package com.galmeria.helper.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.galmeria.helper.api.ApiException;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.ServiceName;
import com.galmeria.helper.util.AppUtils;

import java.io.Serializable;

public abstract class ServiceTask implements Serializable {

    /**
     * Bundle keys shared by the send and extract methods; both sides must use the same strings.
     */
    private static final String ARGUMENT_PAYLOAD = "com.example.android.garden.ArgumentPayload";
    private static final String ARGUMENT_ERROR = "com.example.android.garden.ArgumentError";

    /**
     * When false, sendResult sends SUCCESS with no bundle even if a payload exists; the
     * no-argument constructor sets it false.
     */
    private final boolean returnsPayload;

    public ServiceTask() {
        this(false);
    }

    public ServiceTask(boolean returnsPayload) {
        this.returnsPayload = returnsPayload;
    }

    /**
     * Returns null both when the bundle is null and when it carries no payload, as happens for
     * tasks built without returnsPayload.
     */
    static Object extractPayload(Bundle resultData) {
        if (resultData != null && resultData.containsKey(ARGUMENT_PAYLOAD)) {
            return resultData.getSerializable(ARGUMENT_PAYLOAD);
        } else {
            return null;
        }
    }

    /**
     * Expects a FAIL bundle from sendError, which always holds the error key; the AppUtils check
     * on that key runs first, then the value is cast to Exception.
     */
    static Exception extractError(Bundle resultData) {
        AppUtils.checkRequiredArgs(resultData, ARGUMENT_ERROR);
        return (Exception) resultData.getSerializable(ARGUMENT_ERROR);
    }

    /**
     * Subclasses make the actual call with the given client and return its response; an
     * HttpException thrown here becomes a FAIL result in execute.
     */
    protected abstract BaseResponse performRequest(Context context, VkApi webClient) throws HttpException;

    /**
     * Runs on the calling thread; each path that completes without an unchecked exception sends
     * one result to the receiver.
     */
    public void execute(Context context, ResultReceiver resultReceiver, Handler handler) {
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                VkApi client = ServiceName.getWebClient(context);
                BaseResponse response = performRequest(context, client);
                // A successful response is passed whole as the Serializable payload; an
                // unsuccessful one becomes an ApiException carrying the API's error code and
                // message.
                if (response.isSuccess()) {
                    sendResult(resultReceiver, response);
                } else {
                    sendError(resultReceiver, new ApiException(response.getErrorCode(), response.getErrorMessage()));
                }
            } catch (HttpException e) {
                sendError(resultReceiver, e);
            }
        } else {
            // Without a connection no request is made and the receiver gets FAIL with an
            // HttpException.
            sendError(resultReceiver, new HttpException("There is no active connection!"));
        }
    }

    /**
     * A null payload also sends SUCCESS with a null bundle, so extractPayload yields null on the
     * other side.
     */
    protected void sendResult(ResultReceiver resultReceiver, Serializable payload) {
        if (!returnsPayload || payload == null) {
            resultReceiver.send(ResultCode.SUCCESS.ordinal(), null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARGUMENT_PAYLOAD, payload);
            resultReceiver.send(ResultCode.SUCCESS.ordinal(), bundle);
        }
    }

    protected void sendError(ResultReceiver resultReceiver, Exception e) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_ERROR, e);
        resultReceiver.send(ResultCode.FAIL.ordinal(), bundle);
    }

    /**
     * Matches only the exact runtime class, not subclasses; with no classes given it returns
     * false.
     */
    public boolean isOfClass(Class<? extends ServiceTask>... taskClasses) {
        for (Class<? extends ServiceTask> taskClass : taskClasses) {
            if (getClass().equals(taskClass)) {
                return true;
            }
        }
        return false;
    }
}
