/* Stand-in for the SIMalliance Open Mobile API Channel; delegates to android.se.omapi.Channel. */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    final android.se.omapi.Channel channel;

    Channel(android.se.omapi.Channel channel) {
        this.channel = channel;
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
