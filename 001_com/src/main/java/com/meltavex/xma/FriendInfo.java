package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.io.Serializable;
import java.util.BitSet;

/**
 * One friend in a sync reply; the same fields that FriendMiddleItem hands on to the app. id (1,
 * i64), star (8) and zhubo (9) are bools, the rest strings. Every field is optional: a string
 * counts as set when non-null, id, star and zhubo by their bits. The tagged form is used, or the
 * tuple form when the protocol is a TTupleProtocol.
 */
public class FriendInfo implements TBase, Serializable, Cloneable, Comparable {
    static final TStruct STRUCT_DESC = new TStruct("FriendInfo");
    // field ids 1..12, in this order
    static final String[] NAMES = {"id", "name", "pinyin", "phoneNumber", "group", "gender",
            "mainHeadUrl", "star", "zhubo", "vipUrl", "network", "url"};
    static final byte[] TYPES = {10, 11, 11, 11, 11, 11, 11, 2, 2, 11, 11, 11};

    public long id;
    public String name;
    public String pinyin;
    public String phoneNumber;
    public String group;
    public String gender;
    public String mainHeadUrl;
    public boolean star;
    public boolean zhubo;
    public String vipUrl;
    public String network;
    public String url;
    // bit 0 id, 1 star, 2 zhubo
    private byte issetBitfield = 0;

    public FriendInfo() {
    }

    public FriendInfo(FriendInfo other) {
        for (int i = 1; i <= NAMES.length; i++) {
            if (other.isSetId(i)) {
                setValue(i, other.getValue(i));
            }
        }
    }

    private int bitOf(int id) {
        return id == 1 ? 0 : id == 8 ? 1 : id == 9 ? 2 : -1;
    }

    final boolean isSetId(int fieldId) {
        int bit = bitOf(fieldId);
        return bit >= 0 ? (issetBitfield & (1 << bit)) != 0 : getValue(fieldId) != null;
    }

    final Object getValue(int fieldId) {
        switch (fieldId) {
            case 1: return Long.valueOf(id);
            case 2: return name;
            case 3: return pinyin;
            case 4: return phoneNumber;
            case 5: return group;
            case 6: return gender;
            case 7: return mainHeadUrl;
            case 8: return Boolean.valueOf(star);
            case 9: return Boolean.valueOf(zhubo);
            case 10: return vipUrl;
            case 11: return network;
            case 12: return url;
            default: throw new IllegalArgumentException("no field " + fieldId);
        }
    }

    final void setValue(int fieldId, Object v) {
        int bit = bitOf(fieldId);
        if (bit >= 0) {
            issetBitfield = (byte) (v == null ? issetBitfield & ~(1 << bit) : issetBitfield | (1 << bit));
        }
        switch (fieldId) {
            case 1: id = v == null ? 0 : ((Long) v).longValue(); break;
            case 2: name = (String) v; break;
            case 3: pinyin = (String) v; break;
            case 4: phoneNumber = (String) v; break;
            case 5: group = (String) v; break;
            case 6: gender = (String) v; break;
            case 7: mainHeadUrl = (String) v; break;
            case 8: star = v != null && ((Boolean) v).booleanValue(); break;
            case 9: zhubo = v != null && ((Boolean) v).booleanValue(); break;
            case 10: vipUrl = (String) v; break;
            case 11: network = (String) v; break;
            case 12: url = (String) v; break;
            default: throw new IllegalArgumentException("no field " + fieldId);
        }
    }

    private static Object readValue(TProtocol iprot, byte type) throws TException {
        return type == 10 ? (Object) Long.valueOf(iprot.readI64())
                : type == 2 ? (Object) Boolean.valueOf(iprot.readBool()) : iprot.readString();
    }

    private void writeValue(TProtocol oprot, int fieldId) throws TException {
        byte type = TYPES[fieldId - 1];
        if (type == 10) {
            oprot.writeI64(id);
        } else if (type == 2) {
            oprot.writeBool(((Boolean) getValue(fieldId)).booleanValue());
        } else {
            oprot.writeString((String) getValue(fieldId));
        }
    }

    public final void read(TProtocol iprot) throws TException {
        clear();
        if (TupleScheme.class.equals(iprot.getScheme())) {
            TTupleProtocol prot = (TTupleProtocol) iprot;
            BitSet incoming = prot.readBitSet(NAMES.length);
            for (int i = 1; i <= NAMES.length; i++) {
                if (incoming.get(i - 1)) {
                    setValue(i, readValue(prot, TYPES[i - 1]));
                }
            }
            return;
        }
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id >= 1 && field.id <= NAMES.length && field.type == TYPES[field.id - 1]) {
                setValue(field.id, readValue(iprot, field.type));
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public final void write(TProtocol oprot) throws TException {
        if (TupleScheme.class.equals(oprot.getScheme())) {
            TTupleProtocol prot = (TTupleProtocol) oprot;
            BitSet optionals = new BitSet();
            for (int i = 1; i <= NAMES.length; i++) {
                if (isSetId(i)) {
                    optionals.set(i - 1);
                }
            }
            prot.writeBitSet(optionals, NAMES.length);
            for (int i = 1; i <= NAMES.length; i++) {
                if (isSetId(i)) {
                    writeValue(prot, i);
                }
            }
            return;
        }
        oprot.writeStructBegin(STRUCT_DESC);
        for (int i = 1; i <= NAMES.length; i++) {
            if (isSetId(i)) {
                oprot.writeFieldBegin(new TField(NAMES[i - 1], TYPES[i - 1], (short) i));
                writeValue(oprot, i);
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public final TBase deepCopy() {
        return new FriendInfo(this);
    }

    public final void clear() {
        for (int i = 1; i <= NAMES.length; i++) {
            setValue(i, null);
        }
    }

    public final TFieldIdEnum fieldForId(int fieldId) {
        return FriendInfo$_Fields.findByThriftId(fieldId);
    }

    public final boolean isSet(TFieldIdEnum field) {
        return isSetId(field.getThriftFieldId());
    }

    public final Object getFieldValue(TFieldIdEnum field) {
        return getValue(field.getThriftFieldId());
    }

    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setValue(field.getThriftFieldId(), value);
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof FriendInfo && compareTo(that) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 1; i <= NAMES.length; i++) {
            h = h * 31 + (isSetId(i) ? getValue(i).hashCode() : 0);
        }
        return h;
    }

    /**
     * Field by field in id order: an unset field sorts before a set one, set values by their
     * natural order.
     */
    public int compareTo(Object obj) {
        FriendInfo other = (FriendInfo) obj;
        for (int i = 1; i <= NAMES.length; i++) {
            int c = Boolean.valueOf(isSetId(i)).compareTo(Boolean.valueOf(other.isSetId(i)));
            if (c == 0 && isSetId(i)) {
                c = ((Comparable) getValue(i)).compareTo(other.getValue(i));
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FriendInfo(");
        for (int i = 1; i <= NAMES.length; i++) {
            if (isSetId(i)) {
                sb.append(sb.length() > 11 ? ", " : "").append(NAMES[i - 1]).append(':').append(getValue(i));
            }
        }
        return sb.append(')').toString();
    }
}
