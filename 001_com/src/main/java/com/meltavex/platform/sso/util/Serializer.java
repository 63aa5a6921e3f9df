/*
 * Converts Java-serializable objects to and from hex text so they can be kept as plain strings.
 * serializeToHex writes the object through ObjectOutputStream into a byte buffer and hex-encodes
 * the bytes with toHex. deserializeHex reverses this: hexToBytes restores the bytes, and
 * ObjectInputStream reads them back. The deprecated byte-array pair does the same without the hex
 * step.
 */
package com.meltavex.platform.sso.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Serializer {
        
        public static String toHex(byte[] data) {
                StringBuilder result = new StringBuilder("");
                
                // Null or empty input returns null instead of "". Each byte becomes two lowercase
                // digits: 0x05 gives "05" and 0xAB gives "ab".
                if ((data != null) && (data.length > 0)) {
                        for (int i = 0; i < data.length; i++) {
                                int halfbyte = (data[i] & 255);
                                
                                String hex = Integer.toHexString(halfbyte);
                                if (hex.length() < 2) {
                                        result.append(0);
                                }
                                result.append(hex);
                        }
                        return result.toString();
                }
                return null;
        }
        
        private static byte charToNibble(char c) {
                // The lookup table is uppercase, which is why hexToBytes uppercases its input
                // first. Any other character yields -1.
                return (byte)"0123456789ABCDEF".indexOf(c);
        }
        
        public static Object deserializeHex(String data) throws StreamCorruptedException, IOException, ClassNotFoundException {
                Object obj = null;
                
                // Null or empty text returns null instead of throwing.
                if ((data == null) || (data.length() < 1)) {
                        return null;
                }
                
                ByteArrayInputStream bis = new ByteArrayInputStream(hexToBytes(data));
                ObjectInputStream ois = new ObjectInputStream(bis);
                // 读到流末尾，返回最后一个对象
                try {
                        // Objects are read until EOFException, and only the last one is returned.
                        // A stream from serializeToHex holds exactly one object, so that object
                        // comes back.
                        while (true) {
                                obj = ois.readObject();
                        }
                } catch (EOFException ignore) {}
                
                return obj;
        }
        
        @Deprecated
        public static Object deserializeBytes(byte[] bytes) throws StreamCorruptedException, IOException, ClassNotFoundException {
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = null;
                try {
                        while (true) {
                                obj = ois.readObject();
                        }
                } catch (EOFException e) {
                }
                return obj;
        }
        
        public static byte[] hexToBytes(String data) {
                if ((data == null) || (data.equals(""))) {
                        return null;
                }
                
                // Uppercasing lets the lowercase output of toHex round-trip. Integer halving means
                // an odd trailing character is ignored. A character outside 0-9 and A-F
                // contributes -1: for example, "G0" becomes 0xF0, because -1 << 4 sets the high
                // bits.
                String hexadecimal = data.toUpperCase();
                int sz = hexadecimal.length() / 2;
                char[] hexChars = hexadecimal.toCharArray();
                byte[] bytes = new byte[sz];

        for (int i = 0; i < sz; i++) {
            int pos = i * 2;
            bytes[i] = ((byte)
                ((charToNibble(hexChars[pos]) << 4) | charToNibble(hexChars[pos + 1])));
        }
        return bytes;
        }
        
        public static String serializeToHex(Object data) throws IOException {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(data);
                return toHex(bos.toByteArray());
        }
        
        @Deprecated
        public static byte[] serializeToBytes(Object data) throws IOException {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(data);
                return bos.toByteArray();
        }    
}
