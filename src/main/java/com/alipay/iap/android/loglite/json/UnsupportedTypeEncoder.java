/*
 * Fallback object encoder that rejects every value by throwing EncodingException with the value's
 * canonical class name; a null value throws NullPointerException instead.
 */
package com.alipay.iap.android.loglite.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass()
                .getCanonicalName());
    }
}
