/*
 * Holds an acknowledgement record with one required string id and several optional fields,
 * including a nested PushTarget, a long error code and a string-to-string map, and moves it
 * through a field-tagged BinaryProtocol stream. addListener reads field headers until a stop
 * header, fills the matching fields and then calls validate. removeListener calls validate first,
 * writes each present field after its header constant, then writes a stop byte. Presence means
 * non-null for object fields and bit 0 of __isset_bit_vector for the primitive errorCode, and
 * compareTo, equals and toString all rely on those same presence checks.
 */
package app.device;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AckNotification implements IStatListener, Serializable, Cloneable {
    /**
     * Each header pairs a wire type code with a field id; the reader below matches code 11 with
     * readString, 12 with a nested PushTarget, 10 with readI64 and 13 with a string map, and no
     * header uses field id 6.
     */
    public static final FieldHeader DEBUG_DESC       = new FieldHeader((byte)11, (short)1);
    public static final FieldHeader TARGET_DESC     = new FieldHeader((byte)12, (short)2);
    public static final FieldHeader ID_DESC         = new FieldHeader((byte)11, (short)3);
    public static final FieldHeader APP_ID_DESC     = new FieldHeader((byte)11, (short)4);
    public static final FieldHeader TYPE_DESC       = new FieldHeader((byte)11, (short)5);
    public static final FieldHeader ERROR_CODE_DESC = new FieldHeader((byte)10, (short)7);
    public static final FieldHeader REASON_DESC     = new FieldHeader((byte)11, (short)8);
    public static final FieldHeader EXTRA_DESC      = new FieldHeader((byte)13, (short)9);

    public static final FieldHeader PACKAGE_NAME_DESC   = new FieldHeader((byte)11, (short)10);
    public static final FieldHeader CATEGORY_DESC       = new FieldHeader((byte)11, (short)11);

    public String debug;
    public PushTarget target;
    /**
     * Required: validate throws whenever this is null, both after reading and before writing, and
     * toString prints it even when absent.
     */
    public String id;
    public String appId;
    public String type;
    /**
     * Bit 0 records whether errorCode was set, because a primitive long has no null to mark
     * absence; addListener sets it after reading field 7.
     */
    public final BitSet __isset_bit_vector = new BitSet(1);
    public long errorCode;
    public String reason;
    public HashMap extra;
    public String packageName;
    public String category;

    public AckNotification() {
        // errorCode starts at 0 but hasErrorCode stays false until bit 0 is set, so a fresh
        // instance neither writes nor compares its errorCode.
        this.errorCode = 0L;
    }

    @Override
    public int compareTo(Object other) {
        // Orders by each field in declaration order, first by presence and then by value,
        // returning the first nonzero result; an absent field sorts before a present one because
        // Boolean false compares below true. Example: this.debug null and other.debug "a" gives
        // false.compareTo(true) = -1 at once. The cast throws ClassCastException for an argument
        // of another type.
        AckNotification otherTyped = (AckNotification)other;
        if(!this.getClass().equals(otherTyped.getClass())) {
            return this.getClass().getName().compareTo(this.getClass().getName());
        }

        int lastComparison = Boolean.valueOf(this.hasDebug()).compareTo(Boolean.valueOf(otherTyped.hasDebug()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasDebug()) {
            lastComparison = this.debug.compareTo(otherTyped.debug);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasTarget()).compareTo(Boolean.valueOf(otherTyped.hasTarget()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasTarget()) {
            lastComparison = this.target.compareTo(otherTyped.target);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        // id has no has* method, so its presence is tested directly against null here and in
        // equals.
        lastComparison = Boolean.valueOf(this.id != null).compareTo(Boolean.valueOf(otherTyped.id != null));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.id != null) {
            lastComparison = this.id.compareTo(otherTyped.id);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasAppId()).compareTo(Boolean.valueOf(otherTyped.hasAppId()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasAppId()) {
            lastComparison = this.appId.compareTo(otherTyped.appId);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasType()).compareTo(Boolean.valueOf(otherTyped.hasType()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasType()) {
            lastComparison = this.type.compareTo(otherTyped.type);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        // errorCode counts as present only through its isset bit, so an explicitly set value of 0
        // sorts after an unset one.
        lastComparison = Boolean.valueOf(this.hasErrorCode()).compareTo(Boolean.valueOf(otherTyped.hasErrorCode()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasErrorCode()) {
            lastComparison = CollectionUtil.compareLongs(this.errorCode, otherTyped.errorCode);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasReason()).compareTo(Boolean.valueOf(otherTyped.hasReason()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasReason()) {
            lastComparison = this.reason.compareTo(otherTyped.reason);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasExtra()).compareTo(Boolean.valueOf(otherTyped.hasExtra()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasExtra()) {
            lastComparison = CollectionUtil.compareMaps(this.extra, otherTyped.extra);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasPackageName()).compareTo(Boolean.valueOf(otherTyped.hasPackageName()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasPackageName()) {
            lastComparison = this.packageName.compareTo(otherTyped.packageName);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(this.hasCategory()).compareTo(Boolean.valueOf(otherTyped.hasCategory()));
        if(lastComparison != 0) {
            return lastComparison;
        }
        if(this.hasCategory()) {
            lastComparison = this.category.compareTo(otherTyped.category);
            if(lastComparison != 0) {
                return lastComparison;
            }
        }

        return 0;
    }

    @Override
    public void addListener(BinaryProtocol iprot) throws ProtocolException {
        // Each pass of the outer loop handles one field header; the inner do/while(false) runs
        // once, so a break from the switch falls back here to read the next header.
        while(true) {
            FieldHeader schemeField;
            do {
                schemeField = iprot.readFieldBegin();
                // Type 0 is the stop header: the struct is complete, so validate checks the
                // required id before returning, and a stream that never carried field 3 fails at
                // this point.
                if(schemeField.type == 0) {
                    this.validate();
                    return;
                }

                int i;
                String value;
                String key;
                // Unknown field ids, and known ids whose type code differs from the expected one,
                // go to FileUtils2.skip so the stream stays aligned for the next header.
                switch(schemeField.id) {
                    case 1:
                        if(schemeField.type == 11) {
                            this.debug = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        // Field 2 is a nested struct: a fresh PushTarget reads itself from the
                        // same stream, replacing any earlier target.
                        if(schemeField.type == 12) {
                            this.target = new PushTarget();
                            this.target.addListener(iprot);
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if(schemeField.type == 11) {
                            this.id = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if(schemeField.type == 11) {
                            this.appId = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if(schemeField.type == 11) {
                            this.type = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    // Field id 6 has no member here and shares the skip path with any unknown id.
                    case 6:
                    default:
                        FileUtils2.skip(iprot, schemeField.type);
                        break;
                    case 7:
                        if(schemeField.type == 10) {
                            this.errorCode = iprot.readI64();
                            // Marks errorCode present; without this, hasErrorCode would stay false
                            // and the value would be neither written, compared nor printed.
                            this.__isset_bit_vector.set(0, true);
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if(schemeField.type == 11) {
                            this.reason = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if(schemeField.type == 13) {
                            // The map header's size drives the entry loop; a negative count is
                            // rejected before any entry is read.
                            int size = iprot.readMapBegin().size;
                            if(size < 0) {
                                throw new EndOfStreamException("Negative map size: " + size);
                            }
                            // A new map replaces any earlier extra, so a repeated field 9 keeps
                            // only the last one; within one map a duplicate key keeps its later
                            // value because put overwrites.
                            this.extra = new HashMap();

                            for(i = 0; i < size; ++i) {
                                key = iprot.readString();
                                value = iprot.readString();
                                this.extra.put(key, value);
                            }
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if(schemeField.type == 11) {
                            this.packageName = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }

                        break;
                    // As the last case, this one needs no break because the switch ends right
                    // after it.
                    case 11:
                        if(schemeField.type == 11) {
                            this.category = iprot.readString();
                        } else {
                            FileUtils2.skip(iprot, schemeField.type);
                        }
                }
            } while(false);
        }
    }

    @Override
    public void removeListener(BinaryProtocol oprot) throws EndOfStreamException {
        // Validation runs before any bytes are written, so an instance without id throws and
        // leaves the output stream untouched.
        this.validate();
        // Each optional field is written only when present, in ascending field-id order matching
        // the header constants.
        if(this.debug != null && this.hasDebug()) {
            oprot.writeFieldBegin(DEBUG_DESC);
            oprot.writeString(this.debug);
        }

        if(this.target != null && this.hasTarget()) {
            oprot.writeFieldBegin(TARGET_DESC);
            this.target.removeListener(oprot);
        }

        // validate has already guaranteed id is non-null, so this field is always written.
        if(this.id != null) {
            oprot.writeFieldBegin(ID_DESC);
            oprot.writeString(this.id);
        }

        if(this.appId != null && this.hasAppId()) {
            oprot.writeFieldBegin(APP_ID_DESC);
            oprot.writeString(this.appId);
        }

        if(this.type != null && this.hasType()) {
            oprot.writeFieldBegin(TYPE_DESC);
            oprot.writeString(this.type);
        }

        // errorCode is written only when its isset bit is on, whatever its value.
        if(this.hasErrorCode()) {
            oprot.writeFieldBegin(ERROR_CODE_DESC);
            oprot.writeI64(this.errorCode);
        }

        if(this.reason != null && this.hasReason()) {
            oprot.writeFieldBegin(REASON_DESC);
            oprot.writeString(this.reason);
        }

        if(this.extra != null && this.hasExtra()) {
            oprot.writeFieldBegin(EXTRA_DESC);
            // map header: key type, value type, entry count
            oprot.writeByte((byte)11);
            oprot.writeByte((byte)11);
            // The count written is the live map size, and the loop below emits exactly that many
            // key/value string pairs; keys and values are cast to String, so a non-String entry
            // throws ClassCastException.
            oprot.writeI32(this.extra.size());

            for (Map.Entry entry : (Set<Map.Entry>) this.extra.entrySet()) {
                oprot.writeString((String) entry.getKey());
                oprot.writeString((String) entry.getValue());
            }
        }

        if(this.packageName != null && this.hasPackageName()) {
            oprot.writeFieldBegin(PACKAGE_NAME_DESC);
            oprot.writeString(this.packageName);
        }

        if(this.category != null && this.hasCategory()) {
            oprot.writeFieldBegin(CATEGORY_DESC);
            oprot.writeString(this.category);
        }

        // field stop
        oprot.writeByte((byte)0);
    }

    public boolean hasDebug() {
        return this.debug != null;
    }

    public boolean hasTarget() {
        return this.target != null;
    }

    public boolean hasAppId() {
        return this.appId != null;
    }

    public boolean hasType() {
        return this.type != null;
    }

    /**
     * Presence comes from the bit vector rather than the value, so 0 can be a real, present error
     * code.
     */
    public boolean hasErrorCode() {
        return this.__isset_bit_vector.get(0);
    }

    public boolean hasReason() {
        return this.reason != null;
    }

    public boolean hasExtra() {
        return this.extra != null;
    }

    public boolean hasPackageName() {
        return this.packageName != null;
    }

    public boolean hasCategory() {
        return this.category != null;
    }

    @Override
    public boolean equals(Object that) {
        // Two instances are equal when, field by field, both lack the field or both have it with
        // equal values; the chain returns false at the first mismatch and for null or a
        // non-AckNotification argument. errorCode is compared only when both isset bits are on, so
        // two unset codes of 5 and 7 still match.
        if(that == null) {
            return false;
        } else if(that instanceof AckNotification) {
            AckNotification that1 = (AckNotification)that;
            boolean this_present_debug = this.hasDebug();
            boolean that_present_debug = that1.hasDebug();
            if(!this_present_debug && !that_present_debug || this_present_debug && that_present_debug && this.debug.equals(that1.debug)) {
                boolean this_present_target = this.hasTarget();
                boolean that_present_target = that1.hasTarget();
                // target equality uses PushTarget.isEqualTo rather than equals.
                if(!this_present_target && !that_present_target || this_present_target && that_present_target && this.target.isEqualTo(that1.target)) {
                    boolean this_present_id = this.id != null;
                    boolean that_present_id = that1.id != null;
                    if(!this_present_id && !that_present_id || this_present_id && that_present_id && this.id.equals(that1.id)) {
                        boolean this_present_appId = this.hasAppId();
                        boolean that_present_appId = that1.hasAppId();
                        if(!this_present_appId && !that_present_appId || this_present_appId && that_present_appId && this.appId.equals(that1.appId)) {
                            boolean this_present_type = this.hasType();
                            boolean that_present_type = that1.hasType();
                            if(!this_present_type && !that_present_type || this_present_type && that_present_type && this.type.equals(that1.type)) {
                                boolean this_present_errorCode = this.hasErrorCode();
                                boolean that_present_errorCode = that1.hasErrorCode();
                                if(!this_present_errorCode && !that_present_errorCode || this_present_errorCode && that_present_errorCode && this.errorCode == that1.errorCode) {
                                    boolean this_present_reason = this.hasReason();
                                    boolean that_present_reason = that1.hasReason();
                                    if(!this_present_reason && !that_present_reason || this_present_reason && that_present_reason && this.reason.equals(that1.reason)) {
                                        boolean this_present_extra = this.hasExtra();
                                        boolean that_present_extra = that1.hasExtra();
                                        // extra is compared with HashMap.equals, so entry order
                                        // has no effect.
                                        if(!this_present_extra && !that_present_extra || this_present_extra && that_present_extra && this.extra.equals(that1.extra)) {
                                            boolean this_present_packageName = this.hasPackageName();
                                            boolean that_present_packageName = that1.hasPackageName();
                                            if(!this_present_packageName && !that_present_packageName || this_present_packageName && that_present_packageName && this.packageName.equals(that1.packageName)) {
                                                boolean this_present_category = this.hasCategory();
                                                boolean that_present_category = that1.hasCategory();
                                                if(!this_present_category && !that_present_category || this_present_category && that_present_category && this.category.equals(that1.category)) {
                                                    return true;
                                                }

                                                return false;
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, which keeps equal objects hashing alike but places all of them
        // in the same hash bucket.
        return 0;
    }

    @Override
    public String toString() {
        // Builds a readable dump: id is always printed, even when null, while optional fields
        // appear only when present. Example: only id "7" and errorCode 3 set gives the prefix
        // followed by "id:7, errorCode:3)".
        StringBuilder sb = new StringBuilder("XmPushActionAckNotification(");
        boolean first = true;
        if(this.hasDebug()) {
            sb.append("debug:");
            if(this.debug == null) {
                sb.append("null");
            } else {
                sb.append(this.debug);
            }

            first = false;
        }

        if(this.hasTarget()) {
            if(!first) {
                sb.append(", ");
            }

            sb.append("target:");
            if(this.target == null) {
                sb.append("null");
            } else {
               sb.append(this.target);
            }

            first = false;
        }

        // The separator before id depends on whether debug or target was printed; every later
        // field starts with its own ", ".
        if(!first) {
            sb.append(", ");
        }

        sb.append("id:");
        if(this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }

        if(this.hasAppId()) {
            sb.append(", appId:");
            if(this.appId == null) {
                sb.append("null");
            } else {
                sb.append(this.appId);
            }
        }

        if(this.hasType()) {
            sb.append(", type:");
            if(this.type == null) {
                sb.append("null");
            } else {
                sb.append(this.type);
            }
        }

        if(this.hasErrorCode()) {
            sb.append(", errorCode:");
            sb.append(this.errorCode);
        }

        if(this.hasReason()) {
            sb.append(", reason:");
            if(this.reason == null) {
                sb.append("null");
            } else {
               sb.append(this.reason);
            }
        }

        if(this.hasExtra()) {
            sb.append(", extra:");
            if(this.extra == null) {
                sb.append("null");
            } else {
                sb.append(this.extra);
            }
        }

        if(this.hasPackageName()) {
            sb.append(", packageName:");
            if(this.packageName == null) {
                sb.append("null");
            } else {
                sb.append(this.packageName);
            }
        }

        if(this.hasCategory()) {
            sb.append(", category:");
            if(this.category == null) {
                sb.append("null");
            } else {
                sb.append(this.category);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the one required field; its message is built through toString, which prints id as
     * null in this case.
     */
    public void validate() throws EndOfStreamException {
        if(this.id == null) {
            throw new EndOfStreamException("Required field \'id\' was not present! Struct: " + this.toString());
        }
    }
}
