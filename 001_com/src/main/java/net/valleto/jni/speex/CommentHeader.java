/*
 * Builds and parses a comment packet: a vendor string, then a count, then "key=value" entries,
 * each written as a 4-byte little-endian length followed by UTF-8 bytes. Comments are kept as two
 * parallel lists, so the same index in each list forms one pair. toPacket serializes the current
 * state. fromPacket replaces the comments with those read from a byte array and stops at the first
 * truncated or out-of-range length.
 */
package net.valleto.jni.speex;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommentHeader {

    private String vendor;
    /**
     * Parallel to values: entry i of names pairs with entry i of values, so both lists must always
     * be changed together.
     */
    private List<String> names;
    private List<String> values;

    private final static String ENCODING = "UTF-8";

    public CommentHeader() {
        super();
        vendor = "speexjni";
        names = new LinkedList<String>();
        values = new LinkedList<String>();
    }

    private static void appendBytes(List<Byte> l, byte[] arr) {
        for (byte b : arr) {
            l.add(b);
        }
    }

    private static void appendInt(List<Byte> l, int n) {
        // Least significant byte first; for example, 300 becomes 0x2C, 0x01, 0x00, 0x00.
        l.add((byte) (n & 0xff)); // byte 0
        l.add((byte) ((n >> 8) & 0xff)); // byte 1
        l.add((byte) ((n >> 16) & 0xff)); // byte 2
        l.add((byte) ((n >> 24) & 0xff)); // byte 3
    }

    private static void appendString(List<Byte> l, String s) {
        byte[] arr = string2bytes(s);
        appendInt(l, arr.length);
        appendBytes(l, arr);
    }

    private static String bytes2string(byte[] arr, int off, int len) {
        try {
            return new String(arr, off, len, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returned on decode failure; in fromPacket this splits into an empty key and an empty
            // value.
            return "=";
        }
    }

    // little-endian 32-bit int, counterpart of appendInt
    private static int getInt(byte[] arr, int off) {
        // Masking with 0xff stops sign extension of negative bytes; for example, 0x2C 0x01 0x00
        // 0x00 gives 0x2C | 0x100 = 300.
        return arr[off++] & 0xff | (arr[off++] & 0xff) << 8
                | (arr[off++] & 0xff) << 16 | (arr[off] & 0xff) << 24;
    }

    private static byte[] string2bytes(String s) {
        try {
            return s.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public void addComment(String key, String value) {
        names.add(key);
        values.add(value);
    }

    public void fromPacket(byte[] rawBytes) {
        // Comments are cleared first, but the vendor keeps its previous value if the packet ends
        // before a vendor length is read.
        names.clear();
        values.clear();

        int idx = 0;
        if (rawBytes == null || rawBytes.length - idx < 4) {
            return;
        }
        int vendorLen = getInt(rawBytes, idx);
        idx += 4;
        // A length with its top bit set reads as negative, so it is rejected along with lengths
        // that would run past the array end.
        if (vendorLen < 0 || vendorLen > rawBytes.length - idx) {
            return;
        }
        vendor = bytes2string(rawBytes, idx, vendorLen);
        idx += vendorLen;
        if (rawBytes.length - idx < 4) {
            return;
        }
        int count = getInt(rawBytes, idx);
        idx += 4;

        // count comes from the packet and is not trusted; the checks inside the loop end the loop
        // once the data runs out.
        for (int i = 0; i < count; i++) {
            if (rawBytes.length - idx < 4) {
                break;
            }
            int len = getInt(rawBytes, idx);
            idx += 4;
            if (len < 0 || len > rawBytes.length - idx) {
                break;
            }
            String keyValue = bytes2string(rawBytes, idx, len);
            idx += len;
            int equal = keyValue.indexOf("=");
            // The split is at the first '=', so values may themselves contain '='; entries with no
            // '=' are dropped.
            if (equal >= 0) {
                String key = keyValue.substring(0, equal);
                String value = keyValue.substring(equal + 1);
                names.add(key);
                values.add(value);
            }
        }

    }

    public String[] getComment(int index) {
        // An out-of-range index throws from List.get.
        return new String[] { names.get(index), values.get(index) };
    }

    public int getCommentCount() {
        return names.size();
    }

    public String getVendor() {
        return vendor;
    }

    public void reset() {
        // Leaves vendor unchanged.
        names.clear();
        values.clear();
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public byte[] toPacket() {
        List<Byte> l = new ArrayList<Byte>();
        appendString(l, vendor);
        appendInt(l, names.size());
        for (int i = 0; i < names.size(); i++) {
            // For example, key "TITLE" with value "x" is written as length 7 followed by the bytes
            // of "TITLE=x".
            appendString(l, String.format("%s=%s", names.get(i), values.get(i)));
        }
        // One extra byte comes after the last entry; fromPacket never reads past the entries, so
        // it ignores this byte.
        l.add((byte) 0xFF);
        byte[] rst = new byte[l.size()];
        for (int i = 0; i < rst.length; i++) {
            rst[i] = l.get(i).byteValue();
        }
        return rst;
    }

}
