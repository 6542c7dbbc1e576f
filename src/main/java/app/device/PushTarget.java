/*
 * A push message's target as a thrift struct: addListener reads its fields from a BinaryProtocol,
 * removeListener writes them, and compareTo orders targets field by field, with equals built on
 * that order. Reading overwrites only the fields it finds, so the defaults remain for any field
 * the input omits.
 */
package app.device;

import java.io.Serializable;

/** Whom a push message is for: channel id (field 1), user id (2), server (3), resource (4). */
public final class PushTarget implements IStatListener, Serializable, Cloneable {
    /**
     * Each header pairs a thrift type code with a field id; in thrift's binary protocol, type 10
     * is i64 and type 11 is string.
     */
    public static final FieldHeader CHANNEL_ID_DESC = new FieldHeader((byte) 10, (short) 1);
    public static final FieldHeader USER_ID_DESC = new FieldHeader((byte) 11, (short) 2);
    public static final FieldHeader SERVER_DESC = new FieldHeader((byte) 11, (short) 3);
    public static final FieldHeader RESOURCE_DESC = new FieldHeader((byte) 11, (short) 4);

    /**
     * userId alone starts null, so a read without field 2 leaves it unset.
     */
    public long channelId = 5L;
    public String userId;
    public String server = "xiaomi.com";
    public String resource = "";

    @Override
    public void addListener(BinaryProtocol iprot) throws ProtocolException {
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends the struct.
            if (field.type == 0) {
                return;
            }
            // A field is taken only when both its id and its type match. A known id with an
            // unexpected type is skipped like an unknown one, which keeps the reader aligned with
            // the stream.
            if (field.id == 1 && field.type == 10) {
                channelId = iprot.readI64();
            } else if (field.id == 2 && field.type == 11) {
                userId = iprot.readString();
            } else if (field.id == 3 && field.type == 11) {
                server = iprot.readString();
            } else if (field.id == 4 && field.type == 11) {
                resource = iprot.readString();
            } else {
                FileUtils2.skip(iprot, field.type);
            }
        }
    }

    @Override
    public void removeListener(BinaryProtocol oprot) throws EndOfStreamException {
        // channelId is always written, but the string fields only when they are non-null, so a
        // null userId is left out entirely.
        oprot.writeFieldBegin(CHANNEL_ID_DESC);
        oprot.writeI64(channelId);
        if (userId != null) {
            oprot.writeFieldBegin(USER_ID_DESC);
            oprot.writeString(userId);
        }
        if (server != null) {
            oprot.writeFieldBegin(SERVER_DESC);
            oprot.writeString(server);
        }
        if (resource != null) {
            oprot.writeFieldBegin(RESOURCE_DESC);
            oprot.writeString(resource);
        }
        // A single 0 byte is the stop marker that addListener stops on.
        oprot.writeByte((byte) 0);
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a PushTarget throws ClassCastException.
        PushTarget that = (PushTarget) other;
        // Orders by channelId, then by userId, server and resource, moving to the next field only
        // on a tie.
        int result = CollectionUtil.compareLongs(channelId, that.channelId);
        if (result == 0) {
            result = compare(userId, that.userId);
        }
        if (result == 0) {
            result = compare(server, that.server);
        }
        if (result == 0) {
            result = compare(resource, that.resource);
        }
        return result;
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            // null sorts before any string: compare(null, "a") is Boolean.compare(false, true),
            // which is -1, and two nulls compare equal.
            return Boolean.compare(a != null, b != null);
        }
        return a.compareTo(b);
    }

    public boolean isEqualTo(PushTarget that) {
        // A null argument gives false instead of throwing.
        return that != null && compareTo(that) == 0;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof PushTarget && isEqualTo((PushTarget) that);
    }

    @Override
    public int hashCode() {
        // Every target hashes to 0, which always agrees with equals, whatever the field values.
        return 0;
    }

    @Override
    public String toString() {
        return "Target(channelId:" + channelId + ", userId:" + userId + ", server:" + server + ", resource:" + resource + ")";
    }
}
