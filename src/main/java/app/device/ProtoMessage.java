/*
 * The contract each push protobuf message keeps: readFrom fills the message from a ProtoReader,
 * writeTo emits it, and the two size methods report its encoded length.
 */
package app.device;

import java.io.IOException;

import proto.ProtoWriter;

/** A protobuf message of the push client: reads itself, writes itself and knows its size. */
public abstract class ProtoMessage {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract ProtoMessage readFrom(ProtoReader input);

    public abstract void writeTo(ProtoWriter output) throws IOException;
}
