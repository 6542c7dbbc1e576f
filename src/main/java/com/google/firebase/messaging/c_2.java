package com.google.firebase.messaging;

public final class c_2 implements encoding.ValueEncoder {
    public static final c_2 a = new c_2();

    static {
        // The returned spec is discarded, so encode has no field to write.
        encoding.FieldSpec.of("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object value, Object context) {
        // The encoded type is not present in this build, so every value is rejected.
        throw new ClassCastException();
    }
}
