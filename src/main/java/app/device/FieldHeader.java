/*
 * An immutable pair that BinaryProtocol reads and writes for each field. For type 0,
 * readFieldBegin sets the id to 0 without reading one.
 */
package app.device;

/** Header of one field of a push message: its wire type (0 ends the struct) and its id. */
public final class FieldHeader {
    public final byte type;
    public final short id;

    public FieldHeader(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
