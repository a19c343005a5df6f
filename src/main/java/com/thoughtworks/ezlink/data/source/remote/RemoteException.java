package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** An error answered by the server: its code, its message for the user and its error data. */
public class RemoteException extends RuntimeException {
    private static final Gson GSON = new Gson();

    public final String errorCode;
    public final String errorMessage;
    public final JsonElement errorData;

    public RemoteException(Response.Error error) {
        super(error.errorCode + ": " + error.errorMessage);
        this.errorCode = error.errorCode;
        this.errorMessage = error.errorMessage;
        this.errorData = error.data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error's data read as the given type, or null when the server sent none. */
    public <T> T getErrorData(Class<T> clazz) {
        return errorData == null || errorData.isJsonNull() ? null : GSON.fromJson(errorData, clazz);
    }
}
