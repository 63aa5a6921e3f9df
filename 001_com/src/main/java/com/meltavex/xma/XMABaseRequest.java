/*
 * Holds a Thrift struct with a required string ticket and long version plus an optional
 * string-to-string map and boolean. Presence of reference fields is their non-null state; the two
 * primitives use bits in __isset_bitfield, which setters, unsetters, copy, equality and the
 * schemes all consult. read and write look up a factory in the static scheme table by the
 * protocol's scheme class, so tagged protocols use the standard scheme and TTupleProtocol uses the
 * tuple scheme. Java serialization is routed through TCompactProtocol, and field metadata is
 * registered with Thrift in the static block.
 */
package com.meltavex.xma;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class XMABaseRequest implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Struct descriptor passed to writeStructBegin by the standard scheme.
     */
    static final TStruct STRUCT_DESC = new TStruct("XMABaseRequest");

    /**
     * Each descriptor carries name, type code and id; the id is what the standard scheme switches
     * on when reading.
     */
    static final TField TICKET_FIELD_DESC = new TField("ticket", (byte) 11, (short) 1);
    static final TField VERSION_FIELD_DESC = new TField("version", (byte) 10, (short) 2);
    static final TField CLIENT_IDENTITY_FIELD_DESC = new TField("clientIdentity", (byte) 13, (short) 3);
    static final TField BOOK_COMMUNITY_INFO_FIELD_DESC = new TField("bookCommunityInfo", (byte) 2, (short) 4);

    /**
     * Filled only in the static block with StandardScheme and TupleScheme entries, so a lookup for
     * any other scheme class returns null.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    /**
     * Required: validate rejects null, and the tuple scheme writes it unconditionally.
     */
    public String ticket; // required
    /**
     * A long cannot be null, so presence lives in bit 0 of __isset_bitfield and 0 remains a valid
     * set value.
     */
    public long version; // required
    /**
     * Presence is non-null, so an empty map counts as set and is serialized.
     */
    public Map<String, String> clientIdentity; // optional
    /**
     * Presence lives in bit 1 of __isset_bitfield, separate from the stored boolean.
     */
    public boolean bookCommunityInfo; // optional
    private static Map<XMABaseRequest$_Fields, FieldMetaData> metaDataMap;

    static {
        // Keys are the classes that TProtocol.getScheme reports, which is how read and write pick
        // a layout.
        schemes.put(StandardScheme.class, new XMABaseRequest$XMABaseRequestStandardSchemeFactory());
        schemes.put(TupleScheme.class, new XMABaseRequest$XMABaseRequestTupleSchemeFactory());

        Map<XMABaseRequest$_Fields, FieldMetaData> tmpMap = new EnumMap<XMABaseRequest$_Fields, FieldMetaData>(XMABaseRequest$_Fields.class);
        // In these FieldMetaData calls, 1 marks a field required and 2 optional, matching the
        // notes on the field declarations.
        tmpMap.put(XMABaseRequest$_Fields.TICKET, new FieldMetaData("ticket", (byte) 1,
                new FieldValueMetaData((byte) 11)));
        tmpMap.put(XMABaseRequest$_Fields.VERSION, new FieldMetaData("version", (byte) 1,
                new FieldValueMetaData((byte) 10, "VersionType")));
        tmpMap.put(XMABaseRequest$_Fields.CLIENT_IDENTITY, new FieldMetaData("clientIdentity", (byte) 2,
                new MapMetaData((byte) 13,
                        new FieldValueMetaData((byte) 11),
                        new FieldValueMetaData((byte) 11))));
        tmpMap.put(XMABaseRequest$_Fields.BOOK_COMMUNITY_INFO, new FieldMetaData("bookCommunityInfo", (byte) 2,
                new FieldValueMetaData((byte) 2)));
        // Published read-only and registered with FieldMetaData so Thrift tooling can look up this
        // struct's fields by class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(XMABaseRequest.class, metaDataMap);
    }

    // isset id assignments
    private static final int __VERSION_ISSET_ID = 0;
    /**
     * Bit index in __isset_bitfield; with both bits set the byte holds 3.
     */
    private static final int __BOOKCOMMUNITYINFO_ISSET_ID = 1;
    private byte __isset_bitfield = 0;
    private XMABaseRequest$_Fields[] optionals = {XMABaseRequest$_Fields.CLIENT_IDENTITY, XMABaseRequest$_Fields.BOOK_COMMUNITY_INFO};

    /**
     * Leaves ticket null and version's bit clear, so validate and the standard write throw until
     * setTicket is called.
     */
    public XMABaseRequest() {
    }

    /**
     * Sets both required fields and marks version present, so only the optional fields start
     * unset.
     */
    private XMABaseRequest(
            String ticket,
            long version) {
        this();
        this.ticket = ticket;
        this.version = version;
        setVersionIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public XMABaseRequest(XMABaseRequest other) {
        // Copying the whole bitfield first carries over the presence of version and
        // bookCommunityInfo before their values are assigned.
        __isset_bitfield = other.__isset_bitfield;
        // Strings are immutable, so sharing the reference is enough for a deep copy.
        if (other.isSetTicket()) {
            this.ticket = other.ticket;
        }
        this.version = other.version;
        if (other.isSetClientIdentity()) {
            // A new map makes later puts on either object invisible to the other; keys and values
            // are shared immutable Strings.
            Map<String, String> __this__clientIdentity = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.clientIdentity.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__clientIdentity_copy_key = other_element_key;

                String __this__clientIdentity_copy_value = other_element_value;

                __this__clientIdentity.put(__this__clientIdentity_copy_key, __this__clientIdentity_copy_value);
            }
            this.clientIdentity = __this__clientIdentity;
        }
        // Copied regardless of presence; whether it counts as set already came over with the
        // bitfield.
        this.bookCommunityInfo = other.bookCommunityInfo;
    }


    // deep copy
    @Override
    public final TBase deepCopy() {
        return new XMABaseRequest(this);
    }

    @Override
    public final void clear() {
        // Leaves the object in the same state as a new instance: references null, primitives zero
        // and both bits clear.
        this.ticket = null;
        setVersionIsSet(false);
        this.version = 0;
        this.clientIdentity = null;
        setBookCommunityInfoIsSet(false);
        this.bookCommunityInfo = false;
    }

    private String getTicket() {
        return this.ticket;
    }

    public final XMABaseRequest setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    private void unsetTicket() {
        this.ticket = null;
    }

    /**
     * Returns true if field ticket is set (has been assigned a value) and false otherwise
     */
    private boolean isSetTicket() {
        return this.ticket != null;
    }

    /**
     * Does nothing because ticket presence is just non-null; passing false does not clear it, use
     * setTicket(null) or setFieldValue with null.
     */
    public final void setTicketIsSet(boolean value) {
    }

    private long getVersion() {
        return this.version;
    }

    public final XMABaseRequest setVersion(long version) {
        this.version = version;
        // Marking the bit means a value of 0 still counts as set and passes the required check on
        // read.
        setVersionIsSet(true);
        return this;
    }

    private void unsetVersion() {
        // Clears only the bit; the stored number stays, getFieldValue still returns it and the
        // standard scheme still writes it.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VERSION_ISSET_ID);
    }

    /**
     * Returns true if field version is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetVersion() {
        return EncodingUtils.testBit(__isset_bitfield, __VERSION_ISSET_ID);
    }

    public final void setVersionIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VERSION_ISSET_ID, value);
    }

    private int getClientIdentitySize() {
        // Returns 0 both when the map is absent and when it is empty, so it cannot tell the two
        // apart.
        return (this.clientIdentity == null) ? 0 : this.clientIdentity.size();
    }

    private void putToClientIdentity(String key, String val) {
        // The map is created on first put, which also makes the field count as set.
        if (this.clientIdentity == null) {
            this.clientIdentity = new HashMap<String, String>();
        }
        this.clientIdentity.put(key, val);
    }

    private Map<String, String> getClientIdentity() {
        return this.clientIdentity;
    }

    private XMABaseRequest setClientIdentity(Map<String, String> clientIdentity) {
        this.clientIdentity = clientIdentity;
        return this;
    }

    private void unsetClientIdentity() {
        this.clientIdentity = null;
    }

    /**
     * Returns true if field clientIdentity is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetClientIdentity() {
        return this.clientIdentity != null;
    }

    /**
     * Does nothing because presence is non-null; use setClientIdentity(null) to unset.
     */
    public final void setClientIdentityIsSet(boolean value) {
    }

    private boolean isBookCommunityInfo() {
        return this.bookCommunityInfo;
    }

    public final XMABaseRequest setBookCommunityInfo(boolean bookCommunityInfo) {
        this.bookCommunityInfo = bookCommunityInfo;
        setBookCommunityInfoIsSet(true);
        return this;
    }

    private void unsetBookCommunityInfo() {
        // Clears only the bit, so the stored boolean stays but neither scheme writes it.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __BOOKCOMMUNITYINFO_ISSET_ID);
    }

    /**
     * Returns true if field bookCommunityInfo is set (has been assigned a value) and false otherwise
     */
    public final boolean isSetBookCommunityInfo() {
        return EncodingUtils.testBit(__isset_bitfield, __BOOKCOMMUNITYINFO_ISSET_ID);
    }

    public final void setBookCommunityInfoIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __BOOKCOMMUNITYINFO_ISSET_ID, value);
    }

    /**
     * Null unsets the field; any other value is cast, so a value of the wrong type, such as an
     * Integer for VERSION, throws ClassCastException.
     */
    private void setFieldValue(XMABaseRequest$_Fields field, Object value) {
        switch (field) {
            case TICKET:
                if (value == null) {
                    unsetTicket();
                } else {
                    setTicket((String) value);
                }
                break;

            case VERSION:
                if (value == null) {
                    unsetVersion();
                } else {
                    setVersion((Long) value);
                }
                break;

            case CLIENT_IDENTITY:
                if (value == null) {
                    unsetClientIdentity();
                } else {
                    setClientIdentity((Map<String, String>) value);
                }
                break;

            case BOOK_COMMUNITY_INFO:
                if (value == null) {
                    unsetBookCommunityInfo();
                } else {
                    setBookCommunityInfo((Boolean) value);
                }
                break;

        }
    }

    // sets a field's value; null unsets it
    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((XMABaseRequest$_Fields) field, value);
    }

    /**
     * Returns the stored value whether or not the field is set, boxing primitives, so an unset
     * version comes back as 0.
     */
    private Object getFieldValue(XMABaseRequest$_Fields field) {
        switch (field) {
            case TICKET:
                return getTicket();

            case VERSION:
                return Long.valueOf(getVersion());

            case CLIENT_IDENTITY:
                return getClientIdentity();

            case BOOK_COMMUNITY_INFO:
                return Boolean.valueOf(isBookCommunityInfo());

        }
        // Reached only if a constant is added to the enum without a case here.
        throw new IllegalStateException();
    }

    // returns a field's value
    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((XMABaseRequest$_Fields) field);
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    private boolean isSet(XMABaseRequest$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case TICKET:
                return isSetTicket();
            case VERSION:
                return isSetVersion();
            case CLIENT_IDENTITY:
                return isSetClientIdentity();
            case BOOK_COMMUNITY_INFO:
                return isSetBookCommunityInfo();
        }
        throw new IllegalStateException();
    }

    // whether a field is set
    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSet((XMABaseRequest$_Fields) field);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof XMABaseRequest) {
            return this.isEqualTo((XMABaseRequest) that);
        }
        return false;
    }

    /**
     * Ticket and clientIdentity must match in presence and then in value. Version is compared by
     * value alone, ignoring its bit. The boolean is compared only when either side has its bit
     * set, so two objects with the bit clear but different stored booleans are equal.
     */
    public final boolean isEqualTo(XMABaseRequest that) {
        if (that == null) {
            return false;
        }

        boolean this_present_ticket = this.isSetTicket();
        boolean that_present_ticket = that.isSetTicket();
        if (this_present_ticket || that_present_ticket) {
            if (!(this_present_ticket && that_present_ticket)) {
                return false;
            }
            if (!this.ticket.equals(that.ticket)) {
                return false;
            }
        }

        if (this.version != that.version) {
            return false;
        }

        boolean this_present_clientIdentity = this.isSetClientIdentity();
        boolean that_present_clientIdentity = that.isSetClientIdentity();
        if (this_present_clientIdentity || that_present_clientIdentity) {
            if (!(this_present_clientIdentity && that_present_clientIdentity)) {
                return false;
            }
            if (!this.clientIdentity.equals(that.clientIdentity)) {
                return false;
            }
        }

        boolean this_present_bookCommunityInfo = this.isSetBookCommunityInfo();
        boolean that_present_bookCommunityInfo = that.isSetBookCommunityInfo();
        if (this_present_bookCommunityInfo || that_present_bookCommunityInfo) {
            if (!(this_present_bookCommunityInfo && that_present_bookCommunityInfo)) {
                return false;
            }
            if (this.bookCommunityInfo != that.bookCommunityInfo) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, which keeps equal objects with equal hashes but puts all
        // instances in one hash bucket.
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException when other is not an XMABaseRequest.
        return compareTo((XMABaseRequest) other);
    }

    /**
     * Orders by class name first, then field by field in id order: an unset field sorts before a
     * set one because false precedes true, and two set fields are compared by value. A null ticket
     * sorts before "a". Unlike isEqualTo, version's bit takes part here.
     */
    private int compareTo(XMABaseRequest other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        XMABaseRequest typedOther = other;

        lastComparison = Boolean.valueOf(isSetTicket()).compareTo(typedOther.isSetTicket());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTicket()) {
            lastComparison = TBaseHelper.compareTo(this.ticket, typedOther.ticket);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersion()).compareTo(typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClientIdentity()).compareTo(typedOther.isSetClientIdentity());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientIdentity()) {
            lastComparison = TBaseHelper.compareTo(this.clientIdentity, typedOther.clientIdentity);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetBookCommunityInfo()).compareTo(typedOther.isSetBookCommunityInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBookCommunityInfo()) {
            lastComparison = TBaseHelper.compareTo(this.bookCommunityInfo, typedOther.bookCommunityInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }


    // field for a Thrift field id, or null
    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        // Returns null for ids outside 1 to 4.
        return XMABaseRequest$_Fields.findByThriftId(fieldId);
    }

    // reads this struct from the protocol
    @Override
    public final void read(TProtocol iprot) throws TException {
        // The protocol's scheme class picks the layout: tagged protocols use the standard scheme,
        // TTupleProtocol the tuple scheme.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    // writes this struct to the protocol
    @Override
    public final void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Required fields always print and optional ones only when set, so a struct with ticket
        // abc and version 5 prints XMABaseRequest(ticket:abc, version:5).
        StringBuilder sb = new StringBuilder("XMABaseRequest(");

        sb.append("ticket:");
        if (this.ticket == null) {
            sb.append("null");
        } else {
            sb.append(this.ticket);
        }
        sb.append(", ");
        sb.append("version:");
        sb.append(this.version);
        if (isSetClientIdentity()) {
            sb.append(", ");
            sb.append("clientIdentity:");
            if (this.clientIdentity == null) {
                sb.append("null");
            } else {
                sb.append(this.clientIdentity);
            }
        }
        if (isSetBookCommunityInfo()) {
            sb.append(", ");
            sb.append("bookCommunityInfo:");
            sb.append(this.bookCommunityInfo);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only ticket is checked because a missing primitive version cannot be seen here; the standard
     * read checks its bit instead.
     */
    public final void validate() throws TProtocolException {
        // check for required fields
        if (ticket == null) {
            throw new TProtocolException("Required field 'ticket' was not present! Struct: " + toString());
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // TCompactProtocol uses the standard scheme, so validate runs and a null ticket
            // surfaces as an IOException wrapping the TException.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // java serialization doesn't call the default constructor, so the isset bits are reset here
            __isset_bitfield = 0;
            // Uses the same compact layout as writeObject, so the two must stay paired.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

}
