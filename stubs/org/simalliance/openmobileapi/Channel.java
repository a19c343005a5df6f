/* Stand-in for the SIMalliance Open Mobile API Channel; delegates to android.se.omapi.Channel. */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    final android.se.omapi.Channel channel;
    private final Session session;

    Channel(Session session, android.se.omapi.Channel channel) {
        this.session = session;
        this.channel = channel;
    }

    public Session getSession() {
        return session;
    }

    public byte[] transmit(byte[] command) throws IOException {
        return channel.transmit(command);
    }

    public boolean isClosed() {
        return !channel.isOpen();
    }

    public void close() {
        channel.close();
    }
}
