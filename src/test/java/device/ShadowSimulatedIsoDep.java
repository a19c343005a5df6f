package device;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * Robolectric's IsoDep answers only scripted responses; with this shadow (@Config(shadows =
 * ShadowSimulatedIsoDep.class)) an IsoDep of a SimulatedCard's tag exchanges its APDUs with that card, as
 * the NFC service does with a real tapped card.
 */
@Implements(IsoDep.class)
public class ShadowSimulatedIsoDep extends ShadowIsoDep {
    private Tag tag;

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        try {
            if (tag.getTagService().connect(tag.getServiceHandle(), 3) != 0) {
                throw new TagLostException("Tag was lost.");
            }
        } catch (RemoteException e) {
            throw new IOException(e);
        }
        super.connect();
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        try {
            return tag.getTagService().transceive(tag.getServiceHandle(), data, true).getResponseOrThrow();
        } catch (RemoteException e) {
            throw new IOException(e);
        }
    }
}
