/*
 * A tiny-data item as a thrift struct: addListener reads it from a BinaryProtocol, removeListener
 * writes it, and compareTo orders items field by field, with equals built on that order. A string
 * field counts as set when it is non-null. The primitive timestamp needs bit 0 of issetBits to
 * tell a timestamp set to 0 from one never set. PushHelper.serialize drives the write side.
 */
package app.device;

import java.io.Serializable;
import java.util.BitSet;

/**
 * One tiny-data item the push client uploads: channel (field 1), timestamp (5), category (7),
 * id (9), packageName (11).
 */
public final class UploadDataItem implements IStatListener, Serializable, Cloneable {
    public static final FieldHeader CHANNEL_DESC = new FieldHeader((byte) 11, (short) 1);
    /**
     * Type 10 is i64 and the other fields are type 11 strings. Only these five ids are read, and
     * every other id is skipped.
     */
    public static final FieldHeader TIMESTAMP_DESC = new FieldHeader((byte) 10, (short) 5);
    public static final FieldHeader CATEGORY_DESC = new FieldHeader((byte) 11, (short) 7);
    public static final FieldHeader ID_DESC = new FieldHeader((byte) 11, (short) 9);
    public static final FieldHeader PACKAGE_NAME_DESC = new FieldHeader((byte) 11, (short) 11);

    public String channel;
    /**
     * Meaningful only while bit 0 of issetBits is set.
     */
    public long timestamp;
    public String category;
    public String id;
    public String packageName;
    /** Bit 0: timestamp was set. */
    public final BitSet issetBits = new BitSet(1);

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Marks the timestamp as present. Assigning the field directly leaves it unmarked, so
        // removeListener would not write it.
        issetBits.set(0, true);
    }

    @Override
    public void addListener(BinaryProtocol iprot) throws ProtocolException {
        while (true) {
            FieldHeader field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends the struct.
            if (field.type == 0) {
                return;
            }
            if (field.id == 1 && field.type == 11) {
                channel = iprot.readString();
            } else if (field.id == 5 && field.type == 10) {
                // Goes through setTimestamp so that a timestamp read from the stream is marked set
                // and is written out again.
                setTimestamp(iprot.readI64());
            } else if (field.id == 7 && field.type == 11) {
                category = iprot.readString();
            } else if (field.id == 9 && field.type == 11) {
                id = iprot.readString();
            } else if (field.id == 11 && field.type == 11) {
                packageName = iprot.readString();
            } else {
                // A field with an unexpected id or type is skipped, so extra fields do not stop
                // the read.
                FileUtils2.skip(iprot, field.type);
            }
        }
    }

    @Override
    public void removeListener(BinaryProtocol oprot) throws EndOfStreamException {
        if (channel != null) {
            oprot.writeFieldBegin(CHANNEL_DESC);
            oprot.writeString(channel);
        }
        // The timestamp is written only when marked set, so a timestamp of 0 set through
        // setTimestamp is still written.
        if (issetBits.get(0)) {
            oprot.writeFieldBegin(TIMESTAMP_DESC);
            oprot.writeI64(timestamp);
        }
        if (category != null) {
            oprot.writeFieldBegin(CATEGORY_DESC);
            oprot.writeString(category);
        }
        if (id != null) {
            oprot.writeFieldBegin(ID_DESC);
            oprot.writeString(id);
        }
        if (packageName != null) {
            oprot.writeFieldBegin(PACKAGE_NAME_DESC);
            oprot.writeString(packageName);
        }
        // A single 0 byte is the stop marker that addListener stops on.
        oprot.writeByte((byte) 0);
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not an UploadDataItem throws ClassCastException.
        UploadDataItem that = (UploadDataItem) other;
        int result = compare(channel, that.channel);
        if (result == 0) {
            // Items without a timestamp sort before items with one, because Boolean.compare(false,
            // true) is -1.
            result = Boolean.compare(issetBits.get(0), that.issetBits.get(0));
        }
        // The step before already made both flags equal, so timestamps are compared only when both
        // are set.
        if (result == 0 && issetBits.get(0)) {
            result = CollectionUtil.compareLongs(timestamp, that.timestamp);
        }
        if (result == 0) {
            result = compare(category, that.category);
        }
        if (result == 0) {
            result = compare(id, that.id);
        }
        if (result == 0) {
            result = compare(packageName, that.packageName);
        }
        return result;
    }

    private static int compare(String a, String b) {
        if (a == null || b == null) {
            // null sorts before any string, and two nulls compare equal.
            return Boolean.compare(a != null, b != null);
        }
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object that) {
        // Because equals follows compareTo, two items whose timestamps are both unset are equal
        // even when their timestamp fields differ.
        return that instanceof UploadDataItem && compareTo(that) == 0;
    }

    @Override
    public int hashCode() {
        // A constant hash, which always agrees with equals, whatever the field values.
        return 0;
    }

    @Override
    public String toString() {
        // timestamp is printed even when it is unset.
        return "ClientUploadDataItem(channel:" + channel + ", timestamp:" + timestamp + ", category:" + category
                + ", id:" + id + ", packageName:" + packageName + ")";
    }
}
