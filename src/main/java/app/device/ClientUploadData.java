/*
 * Holds a list of UploadDataItem records and reads or writes it as field 1 of a field-tagged
 * struct through a BinaryProtocol. addListener reads field headers until a type-0 terminator and
 * builds the list from a counted sequence of items, each read by UploadDataItem.addListener.
 * removeListener writes the field header, a list header and each item, then a zero terminator
 * byte. Both directions throw when the list is absent. compareTo and equals look first at whether
 * each list is present, then at the list contents.
 */
package app.device;

import java.io.Serializable;
import java.util.ArrayList;

public final class ClientUploadData implements IStatListener, Serializable, Cloneable {
    /**
     * The header written before the list; its type and id match what addListener accepts for the
     * list field.
     */
    public static final FieldHeader UPLOAD_DATA_DESCRIPTOR = new FieldHeader((byte) 15, (short) 1);
    /**
     * A required field: null means it was never read or set, and both serialization directions
     * throw on it.
     */
    public ArrayList uploadDataItems;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        int compareTo;
        Class<ClientUploadData> cls = ClientUploadData.class;
        ClientUploadData clientUploadData = (ClientUploadData) obj;
        if (!cls.equals(clientUploadData.getClass())) {
            return ClientUploadData.class.getName().compareTo(ClientUploadData.class.getName());
        }
        // Boolean ordering puts a null list before a present one: with this list null and the
        // other present, false.compareTo(true) gives -1.
        int presenceCompare = Boolean.valueOf(this.uploadDataItems != null).compareTo(Boolean.valueOf(clientUploadData.uploadDataItems != null));
        if (presenceCompare != 0) {
            return presenceCompare;
        }
        ArrayList arrayList = this.uploadDataItems;
        // Reached only when both lists are null or both are present; two nulls compare equal,
        // otherwise an item-by-item comparison in CollectionUtil decides.
        if (arrayList == null || (compareTo = CollectionUtil.compareLists(arrayList, clientUploadData.uploadDataItems)) == 0) {
            return 0;
        }
        return compareTo;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ClientUploadData)) {
            return false;
        }
        ClientUploadData clientUploadData = (ClientUploadData) obj;
        boolean hasItems = this.uploadDataItems != null;
        boolean otherHasItems = clientUploadData.uploadDataItems != null;
        // True when both lists are null, or when both are present and equal by ArrayList.equals;
        // one null and one present gives false.
        return !(hasItems || otherHasItems) || (hasItems && otherHasItems && this.uploadDataItems.equals(clientUploadData.uploadDataItems));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant result satisfies the equals contract for every pair of equal instances.
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("ClientUploadData(");
        sb.append("uploadDataItems:");
        ArrayList arrayList = this.uploadDataItems;
        if (arrayList == null) {
            sb.append("null");
        } else {
            sb.append(arrayList);
        }
        sb.append(")");
        return sb.toString();
    }

    @Override // app.device.IStatListener
    public final void addListener(BinaryProtocol thriftProtocol) throws ProtocolException {
        thriftProtocol.getClass();
        // Reads field headers until one of type 0 marks the end of the struct.
        while (true) {
            FieldHeader field = thriftProtocol.readFieldBegin();
            byte fieldType = field.type;
            if (fieldType == 0) {
                break;
            }
            // Only field 1 with the list type is decoded; any other id, or field 1 with another
            // type, is passed to FileUtils2.skip so the reader moves past it.
            if (field.id == 1) {
                if (fieldType == 15) {
                    int size = thriftProtocol.readListBegin().size;
                    // A negative count is rejected before allocating; a count of 0 gives an empty
                    // but present list, which passes the required-field check.
                    if (size < 0) {
                        throw new EndOfStreamException("Negative list size: " + size);
                    }
                    // A repeated field 1 replaces any list read earlier rather than appending to
                    // it.
                    this.uploadDataItems = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        UploadDataItem uploadDataItem = new UploadDataItem();
                        uploadDataItem.addListener(thriftProtocol);
                        this.uploadDataItems.add(uploadDataItem);
                    }
                } else {
                    FileUtils2.skip(thriftProtocol, fieldType);
                }
            } else {
                FileUtils2.skip(thriftProtocol, fieldType);
            }
        }
        // Checked after the terminator, so a struct without field 1 fails even when every other
        // field parsed.
        if (this.uploadDataItems == null) {
            throw new EndOfStreamException("Required field 'uploadDataItems' was not present! Struct: " + toString());
        }
    }

    @Override // app.device.IStatListener
    public final void removeListener(BinaryProtocol thriftProtocol) throws EndOfStreamException {
        // Validation comes before any byte is written, so a failing instance writes nothing.
        if (this.uploadDataItems == null) {
            throw new EndOfStreamException("Required field 'uploadDataItems' was not present! Struct: " + toString());
        }
        thriftProtocol.getClass();
        if (this.uploadDataItems != null) {
            thriftProtocol.writeFieldBegin(UPLOAD_DATA_DESCRIPTOR);
            ArrayList<UploadDataItem> arrayList = this.uploadDataItems;
            int size = arrayList.size();
            // The list header is an element-type byte followed by the item count as a 32-bit int;
            // three items write count 3, then three item bodies.
            thriftProtocol.writeByte((byte) 12);
            thriftProtocol.writeI32(size);
            for (UploadDataItem uploadDataItem : arrayList) {
                uploadDataItem.removeListener(thriftProtocol);
            }
        }
        // The zero byte ends the struct and matches the type-0 field that addListener stops on.
        thriftProtocol.writeByte((byte) 0);
    }
}
