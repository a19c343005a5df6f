package com.thoughtworks.ezlink.data.source.eventbus;

/** Something the server told the app that a screen must answer: a refused session, an update. */
public class RemoteEvent {
    public static final int TYPE_AUTH_TOKEN_INVALID = 1;
    public static final int TYPE_FORCE_UPDATE = 2;

    public final int type;
    public final String code;
    public final String message;

    public RemoteEvent(int type, String code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public static RemoteEvent createAuthTokenInvalidEvent(String code, String message) {
        return new RemoteEvent(TYPE_AUTH_TOKEN_INVALID, code, message);
    }

    /** The server requires a newer app version. */
    public static class ForceUpdateEvent extends RemoteEvent {
        public ForceUpdateEvent(String code, String message) {
            super(TYPE_FORCE_UPDATE, code, message);
        }
    }
}
