/*
 * Checks two envelope encoders against a context that records every field added. The assertions
 * pin the single recorded field's name, proto tag and value, and require the second encoder to
 * throw ClassCastException on the same envelope.
 */
package com.google.firebase.messaging

import encoding.FieldSpec
import encoding.ValueEncoderContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.ProtoTag
import reporting.EventEnvelope

@RunWith(RobolectricTestRunner::class)
class EventEncodersTest {
    @Test
    fun envelopeEncoderWritesTheEventAsProtoField1AndTheExtensionEncoderRefuses() {
        val added = mutableListOf<Pair<FieldSpec, Any?>>()
        val context = object : ValueEncoderContext {
            // Records the field and value pair, then returns the context itself so calls can be
            // chained.
            override fun add(field: FieldSpec, value: Any?) = this.also { added += field to value }
        }
        val event = Any()
        b_2.a.encode(EventEnvelope(event), context)
        val (field, value) = added.single()
        assertEquals("messagingClientEvent", field.name)
        assertEquals(1, (field.properties[ProtoTag::class.java] as ProtoTag).tag)
        // assertSame shows the event object is passed through, not copied or wrapped.
        assertSame(event, value)
        // Passes only on ClassCastException: a normal return reaches the AssertionError, and any
        // other exception propagates.
        try {
            c_2.a.encode(EventEnvelope(event), context)
            throw AssertionError("c_2 must refuse")
        } catch (expected: ClassCastException) {
        }
    }
}
