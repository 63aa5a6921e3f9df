/*
 * Holds a DSA public key's y, parameters, algorithm name and format, and converts them to and from
 * Base64 text. decodeKey and encodeKey use the same order of length-prefixed fields, through
 * EncodeInputStream and EncodeOutputStream, so text from encodeKey reads back through the String
 * constructor. JsonExtraData builds one of these from its public-key string to verify signatures.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

public class DSAPublicKeyWrapper implements DSAPublicKey {
    private BigInteger y;
    private DSAParams params;
    private String algorithm;
    private String format;

    /**
     * Copies the fields of an existing key so that encodeKey can then serialize them.
     */
    public DSAPublicKeyWrapper(DSAPublicKey key) {
        y = key.getY();
        params = key.getParams();
        algorithm = key.getAlgorithm();
        format = key.getFormat();
    }
    
    /**
     * Reads fields in the order y, g, p, q, algorithm, format, which is the order encodeKey
     * writes. Reordering either side breaks the round trip.
     */
    public void decodeKey(String data) throws IOException {
        byte[] base64 = ApkExtraUtils.decodeBase64(data);
        EncodeInputStream input = new EncodeInputStream(base64);
        y = input.readBigInteger();

        BigInteger g = input.readBigInteger();
        BigInteger p = input.readBigInteger();
        BigInteger q = input.readBigInteger();
        params = new DSAParamsImpl(g, p, q);
        algorithm = input.readString();
        format = input.readString();
    }
    
    /**
     * The output is Base64 over the length-prefixed bytes, so its length is a multiple of four
     * characters.
     */
    public String encodeKey() throws IOException {
        EncodeOutputStream output = new EncodeOutputStream();
        output.writeBigInteger(y);
        output.writeBigInteger(params.getG());
        output.writeBigInteger(params.getP());
        output.writeBigInteger(params.getQ());
        output.writeString(algorithm);
        output.writeString(format);
        return ApkExtraUtils.encodeBase64(output.toByteArray());
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public DSAParams getParams() {
        return params;
    }

    @Override
    public BigInteger getY() {
        return y;
    }
    
    /**
     * Decodes at once; a field cut short at its length prefix surfaces as an EOFException from the
     * stream.
     */
    public DSAPublicKeyWrapper(String key) throws IOException {
        decodeKey(key);
    }

}
