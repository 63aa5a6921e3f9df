package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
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
 * The error a sync reply carries: code (id 1, i32) and msg (id 2, string), both optional. Reads
 * and writes the tagged form, or the tuple form when the protocol is a TTupleProtocol.
 */
public class ErrorInfo implements TBase, Serializable, Cloneable, Comparable {
    static final TStruct STRUCT_DESC = new TStruct("ErrorInfo");
    static final TField CODE_FIELD_DESC = new TField("code", (byte) 8, (short) 1);
    static final TField MSG_FIELD_DESC = new TField("msg", (byte) 11, (short) 2);

    public int code;
    public String msg;
    private boolean codeIsSet;

    public ErrorInfo() {
    }

    public ErrorInfo(ErrorInfo other) {
        this.code = other.code;
        this.codeIsSet = other.codeIsSet;
        this.msg = other.msg;
    }

    public boolean isSetCode() {
        return codeIsSet;
    }

    public boolean isSetMsg() {
        return msg != null;
    }

    public static void validate() {
    }

    public final TBase deepCopy() {
        return new ErrorInfo(this);
    }

    public final void clear() {
        code = 0;
        codeIsSet = false;
        msg = null;
    }

    public final TFieldIdEnum fieldForId(int fieldId) {
        return ErrorInfo$_Fields.findByThriftId(fieldId);
    }

    public final boolean isSet(TFieldIdEnum field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        return field == ErrorInfo$_Fields.CODE ? isSetCode() : isSetMsg();
    }

    public final Object getFieldValue(TFieldIdEnum field) {
        return field == ErrorInfo$_Fields.CODE ? (Object) Integer.valueOf(code) : msg;
    }

    public final void setFieldValue(TFieldIdEnum field, Object value) {
        if (field == ErrorInfo$_Fields.CODE) {
            codeIsSet = value != null;
            code = value == null ? 0 : ((Integer) value).intValue();
        } else {
            msg = (String) value;
        }
    }

    public final void read(TProtocol iprot) throws TException {
        if (TupleScheme.class.equals(iprot.getScheme())) {
            TTupleProtocol prot = (TTupleProtocol) iprot;
            BitSet incoming = prot.readBitSet(2);
            if (incoming.get(0)) {
                code = prot.readI32();
                codeIsSet = true;
            }
            if (incoming.get(1)) {
                msg = prot.readString();
            }
            return;
        }
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                code = iprot.readI32();
                codeIsSet = true;
            } else if (field.id == 2 && field.type == 11) {
                msg = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    public final void write(TProtocol oprot) throws TException {
        validate();
        if (TupleScheme.class.equals(oprot.getScheme())) {
            TTupleProtocol prot = (TTupleProtocol) oprot;
            BitSet optionals = new BitSet();
            if (isSetCode()) {
                optionals.set(0);
            }
            if (isSetMsg()) {
                optionals.set(1);
            }
            prot.writeBitSet(optionals, 2);
            if (isSetCode()) {
                prot.writeI32(code);
            }
            if (isSetMsg()) {
                prot.writeString(msg);
            }
            return;
        }
        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetCode()) {
            oprot.writeFieldBegin(CODE_FIELD_DESC);
            oprot.writeI32(code);
            oprot.writeFieldEnd();
        }
        if (isSetMsg()) {
            oprot.writeFieldBegin(MSG_FIELD_DESC);
            oprot.writeString(msg);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public final boolean isEqualTo(ErrorInfo that) {
        if (that == null) {
            return false;
        }
        if (isSetCode() != that.isSetCode() || (isSetCode() && code != that.code)) {
            return false;
        }
        if (isSetMsg() != that.isSetMsg()) {
            return false;
        }
        return !isSetMsg() || msg.equals(that.msg);
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof ErrorInfo && isEqualTo((ErrorInfo) that);
    }

    @Override
    public int hashCode() {
        return (isSetCode() ? code : 0) * 31 + (isSetMsg() ? msg.hashCode() : 0);
    }

    public int compareTo(Object obj) {
        ErrorInfo other = (ErrorInfo) obj;
        int c = Boolean.valueOf(isSetCode()).compareTo(Boolean.valueOf(other.isSetCode()));
        if (c != 0 || (isSetCode() && (c = TBaseHelper.compareTo(code, other.code)) != 0)) {
            return c;
        }
        c = Boolean.valueOf(isSetMsg()).compareTo(Boolean.valueOf(other.isSetMsg()));
        if (c != 0 || (isSetMsg() && (c = TBaseHelper.compareTo(msg, other.msg)) != 0)) {
            return c;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ErrorInfo(code:" + (isSetCode() ? String.valueOf(code) : "unset") + ", msg:" + msg + ")";
    }
}
