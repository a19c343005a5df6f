package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every wrapped endpoint answers with: the payload in data, or an error code and
 * message (data then carries the error's details).
 */
public class Response<T> {
    @SerializedName("data")
    public T data;

    @SerializedName("error_code")
    public String errorCode;

    @SerializedName("error_message")
    public String errorMessage;

    /** The call went through: no error code came back. */
    public boolean isSuccess() {
        return errorCode == null;
    }

    /** Error body as read from a failed call, where data stays raw JSON. */
    public static class Error extends Response<JsonElement> {
    }
}
