/* Stand-in for the SIMalliance Open Mobile API Session; delegates to android.se.omapi.Session. */
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.NoSuchElementException;

public class Session {
    final android.se.omapi.Session session;

    Session(android.se.omapi.Session session) {
        this.session = session;
    }

    /** As in the SIMalliance API, an AID the element does not hold throws rather than giving null. */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        android.se.omapi.Channel channel = session.openLogicalChannel(aid);
        if (channel == null) {
            throw new NoSuchElementException("no logical channel for the AID");
        }
        return new Channel(this, channel);
    }

    public void close() {
        session.close();
    }
}
