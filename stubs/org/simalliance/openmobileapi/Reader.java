/* Stand-in for the SIMalliance Open Mobile API Reader; delegates to android.se.omapi.Reader. */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {
    final android.se.omapi.Reader reader;

    Reader(android.se.omapi.Reader reader) {
        this.reader = reader;
    }

    public String getName() {
        return reader.getName();
    }

    public boolean isSecureElementPresent() {
        return reader.isSecureElementPresent();
    }

    public Session openSession() throws IOException {
        return new Session(reader.openSession());
    }
}
