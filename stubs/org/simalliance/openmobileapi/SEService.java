/*
 * Stand-in for the SIMalliance Open Mobile API (org.simalliance.openmobileapi), which no registry serves.
 * It delegates to the platform's android.se.omapi, which has the same shape.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

public class SEService {
    public interface CallBack {
        void serviceConnected(SEService service);
    }

    final android.se.omapi.SEService service;

    public SEService(Context context, CallBack listener) {
        final SEService[] self = {this};
        service = new android.se.omapi.SEService(context, Runnable::run, () -> listener.serviceConnected(self[0]));
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    public Reader[] getReaders() {
        android.se.omapi.Reader[] readers = service.getReaders();
        Reader[] result = new Reader[readers.length];
        for (int i = 0; i < readers.length; i++) {
            result[i] = new Reader(readers[i]);
        }
        return result;
    }

    public void shutdown() {
        service.shutdown();
    }
}
