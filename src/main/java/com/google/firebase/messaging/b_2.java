/*
 * Encodes an event envelope as a single field named messagingClientEvent, whose field spec carries
 * tag metadata built from the number 1 in the static initializer.
 */
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.HashMap;

public final class b_2 implements encoding.ValueEncoder {
    public static final b_2 a = new b_2();
    public static final encoding.FieldSpec b;

    static {
        HashMap map = com.google.android.gms.internal.firebase_auth_api.a_2.n(proto.ProtoTag.class, new proto.ProtoTagImpl(1));
        b = new encoding.FieldSpec("messagingClientEvent", com.google.android.gms.internal.firebase_auth_api.a_2.o(map));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Only the wrapped event is written; a value that is not an envelope fails here with
        // ClassCastException.
        reporting.EventEnvelope envelope = (reporting.EventEnvelope) value;
        ((encoding.ValueEncoderContext) context).add(b, envelope.event);
    }
}
