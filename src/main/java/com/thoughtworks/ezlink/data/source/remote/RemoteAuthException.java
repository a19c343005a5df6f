package com.thoughtworks.ezlink.data.source.remote;

/** The server refused the session token (HTTP 401): the user has to sign in again. */
public class RemoteAuthException extends RemoteException {
    public RemoteAuthException(Response.Error error) {
        super(error);
    }
}
