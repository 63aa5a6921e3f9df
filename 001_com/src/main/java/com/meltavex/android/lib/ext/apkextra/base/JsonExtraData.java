/*
 * Parses a signed, zlib-compressed JSON block. The last byte gives the signature length, the
 * signature sits just before that byte, and everything in front of it is the compressed JSON. The
 * signature is checked over the compressed bytes followed by the salt, using a key that
 * DSAPublicKeyWrapper builds from the static public-key string. Only after that check passes is
 * the block inflated and kept as the JSONObject that getData returns.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import com.meltavex.android.lib.ext.apkextra.base.pk.DSAPublicKeyWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class JsonExtraData implements IExtraData<JSONObject> {

    /**
     * Null until parseExtra succeeds or setData is called.
     */
    protected JSONObject data;

    /**
     * Fed to the verifier after the signed bytes; null or empty means no salt is added.
     */
    protected byte[] salt;

    private static final String EMPTY = "";

    /**
     * EndExtraReader compares the file's last four bytes against this value.
     */
    public static final int MAGIC = -395006640;

    @Override
    public int getMagic() {
        return MAGIC;
    }

    /**
     * Trace: with 110 bytes whose last byte is 46, jsonLen is 109 and jsonOffset 63, so bytes
     * 0..62 are compressed JSON and 63..108 the signature. The length byte is read as a signed
     * byte, so a positive length is at most 127. Verification comes first, so unverified bytes are
     * never inflated or parsed.
     */
    private JSONObject decodeJson(byte[] json) throws Exception {
        int jsonLen = json.length - 1;
        int sigLen = json[jsonLen];
        int jsonOffset = jsonLen - sigLen;
        if (!verifySignature(json, 0, jsonOffset, json, jsonOffset, sigLen))
            throw new FormatErrorException("extra verify failed");

        String jsonString = inflate(json, 0, jsonOffset);

        return new JSONObject(jsonString);
    }

    /**
     * Reads 1024-byte chunks until read returns 0 or less, then builds the text with the platform
     * default charset.
     */
    private String inflate(byte[] json, int offset, int len) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(json, offset, len);
        InflaterInputStream iis = new InflaterInputStream(bais);

        byte[] buf = new byte[1024];
        int readBytes;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        while ((readBytes = iis.read(buf, 0, 1024)) > 0)
            bytes.write(buf, 0, readBytes);

        return bytes.toString();
    }

    /**
     * Built on each call by passing an encoded literal through decodeString.
     */
    public static String getSignatureAlgorithm() {
        return decodeString("");
    }

    /**
     * Base64 text in the field layout that DSAPublicKeyWrapper reads. setPublicKey replaces it for
     * every instance, so it must be set before parseExtra runs.
     */
    private static String publicKey = "";

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    // 按字符位置还原被混淆的字符串
    private static String decodeString(String str) {
        String output = EMPTY;

        for (int i = 0; i < str.length(); i++) {
            output += (char) (158 - str.charAt(i) - i);
        }

        return output;
    }

    /**
     * Builds a new Signature and key on each call. The salt is fed after the signed range, so
     * verification passes only if the signer signed the data followed by the salt.
     */
    private boolean verifySignature(byte[] signedData, int dataOffset,
            int dataLen, byte[] signature, int sigOffset, int sigLen)
            throws NoSuchAlgorithmException, InvalidKeyException,
            SignatureException, IOException {
        Signature sig = Signature.getInstance(JsonExtraData
                .getSignatureAlgorithm());
        PublicKey pubkey = new DSAPublicKeyWrapper(JsonExtraData.getPublicKey());
        sig.initVerify(pubkey);

        sig.update(signedData, dataOffset, dataLen);

        if (salt != null && salt.length > 0)
            sig.update(salt);

        return sig.verify(signature, sigOffset, sigLen);
    }

    @Override
    public void parseExtra(byte[] bytes) throws Exception {
        data = decodeJson(bytes);
    }

    @Override
    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    @Override
    public byte[] getRawBytes() throws Exception {
        throw new FormatErrorException("no implement");
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
    }


}
