/*
 * Encodes and decodes a protobuf-style message with four optional integer or boolean fields, each
 * paired with a has* flag, plus a repeated string list. writeTo emits only flagged fields and then
 * every list item, and getSerializedSize counts bytes for that same set and stores the total in
 * cachedSize. mergeFrom reads tags until tag 0, setting each flag together with its value.
 */
package app.device;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import proto.ProtoWriter;

public final class MessageOptions extends ProtoMessage {
    /**
     * -1 means not yet computed; getCachedSize fills it on first use, and it is refreshed only by
     * another getSerializedSize call.
     */
    public int cachedSize = -1;
    public boolean hasCode;
    public int code = 0;
    public boolean hasFlag;
    public boolean flag = false;
    public boolean hasCount;
    public int count = 0;
    public boolean hasEnabled;
    public boolean enabled = false;
    public List items;

    public MessageOptions() {
        // Starts as the immutable empty list; mergeFrom swaps in an ArrayList before its first
        // add.
        items = Collections.emptyList();
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public ProtoMessage readFrom(ProtoReader input){
        // Merging means fields absent from the input keep their current values and list items are
        // appended.
        mergeFrom(input);
        return this;
    }

    @Override
    public void writeTo(ProtoWriter output) throws IOException {
        if(hasCode) {
            output.writeTag(1, 0);
            output.writeRawVarint32(this.code);
        }

        if(hasFlag) {
            output.writeTag(2, 0);
            // A boolean goes out as one raw byte, 1 or 0, which is why getSerializedSize counts
            // exactly one byte for it.
            boolean flag = this.flag;
            int value = flag?1:0;
            output.writeRawByte(value);
        }

        if(hasCount) {
            int field = 3;
            int count = this.count;
            output.writeInt32(field, count);
        }

        if(hasEnabled) {
            output.writeTag(4, 0);
            boolean enabled = this.enabled;
            int value = enabled?1:0;
            output.writeRawByte(value);
        }

        Iterator itr = items.iterator();
        while(itr.hasNext()) {
            String value = (String)itr.next();
            int field = 5;
            output.writeString(field, value);
        }

    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasCode) {
            int field = 1;
            int code = this.code;
            size += ProtoWriter.computeTagSize(field);
            size += ProtoWriter.computeRawVarint32Size(code);
        }

        if(hasFlag) {
            size += ProtoWriter.computeTagSize(2);
            size += 1;
        }

        if (hasCount) {
            int field = 3;
            int count = this.count;
            int computed = ProtoWriter.computeInt32Size(field, count);
            size += computed;
        }

        if (hasEnabled) {
            size += ProtoWriter.computeTagSize(4);
            size += 1;
        }

        Iterator itr = items.iterator();
        while(itr.hasNext()) {

            String item = (String)itr.next();
            String enc = "UTF-8";
            byte[] bytes = null;
            try {
                bytes = item.getBytes(enc);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UTF-8 not supported.");
            }
            // Each item costs its UTF-8 byte count plus a varint length prefix; for "abc" that is
            // 3 + 1, and with the tag byte added below, 5 bytes.
            size += bytes.length;
            size += ProtoWriter.computeRawVarint32Size(bytes.length);

        }
        // one tag byte per repeated string
        size += 1 * items.size();

        cachedSize = size;
        return size;
    }

    public void mergeFrom(ProtoReader input){
        do{
            // tag = (field number << 3) | wire type
            int tag = input.readTag();
            // By that rule 8, 16, 24 and 32 are fields 1 to 4 as varints, and 42 is field 5 as (5
            // << 3) | 2, a length-delimited string; tag 0 ends the message.
            switch (tag) {
                case 0:
                    return;
                case 8: {
                    hasCode = true;
                    code = input.readInt32();
                    break;
                }
                case 16: {
                    hasFlag = true;
                    // Any nonzero value decodes as true.
                    boolean value = (0 != input.readInt32());
                    flag = value;
                    break;
                }
                case 24: {
                    hasCount = true;
                    count = input.readInt32();
                    break;
                }
                case 32: {
                    hasEnabled = true;
                    int effectObject = input.readInt32();
                    boolean value = (0 != effectObject);
                    enabled = value;
                    break;
                }
                case 42: {
                    String item = input.readString();

                    // Replacing the empty list is required because Collections.emptyList rejects
                    // add; an empty ArrayList gets replaced too, which loses nothing.
                    if(items.isEmpty()){
                        items = new ArrayList();
                    }

                    items.add(item);
                    break;
                }
                default:
                    // Unknown tags are skipped; if skipField reports false, reading stops as if
                    // the message had ended.
                    if(input.skipField(tag) == false)
                        return;
            }
        }while (true);
    }
}
