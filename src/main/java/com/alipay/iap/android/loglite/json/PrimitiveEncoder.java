/*
 * Firebase value encoder that writes either a string or a boolean into the encoding context,
 * chosen by the kind given at construction.
 */
package com.alipay.iap.android.loglite.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
    // 0 encodes strings, any other value encodes booleans
    public final int kind;

    public PrimitiveEncoder(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2)
            throws IOException {
        switch (kind) {
            case 0: {
                ((ValueEncoderContext) obj2).add((String) obj);
                return;
            }
            default: {
                ((ValueEncoderContext) obj2).add((boolean) ((Boolean) obj));
                return;
            }
        }
    }
}
