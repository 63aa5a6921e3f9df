/*
 * Reads one trailing extra block laid out as data, then a two-byte size, then the magic.
 * findEndOffset locates the magic, and read steps back from it through the size to the data.
 * Before parseExtra, the certificate CRC is set as the salt in hex text, so verification can
 * include it. Subclasses override only findEndOffset.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EndExtraReader implements IExtraReader {
    /**
     * 数据位于文件最后，且仅有一个区域
     * 
     * data格式为:
     * [extraData][extraSize(2字节)][magic]
     * 
     */
    @Override
    public void read(File apkFile, IExtraData data) throws Exception {
        // Null or missing inputs leave data untouched and return without an error.
        if (apkFile == null || data == null)
            return;

        if (!apkFile.exists())
            return;

        // 随机读文件，方便定位某偏移量
        RandomAccessFile raf = new RandomAccessFile(apkFile, "");
        try {
            long endOffset = findEndOffset(raf, data.getMagic());

            // magic not found
            if (endOffset < 0)
                return;

            // 读取证书crc，作为校验签名时的salt
            long crc = ApkExtraUtils.getCertCrc(apkFile.getAbsolutePath());
            // For example, a CRC of 0x1A2B becomes "1a2b": lowercase and with no leading zeros.
            // getBytes then uses the platform charset.
            String saltStr = Long.toHexString(crc);

            data.setSalt(saltStr.getBytes());

            long sizeOffset = endOffset - IExtraData.SHORT_SIZE;
            if (sizeOffset < 0)
                throw new FormatErrorException("Extra size offset < 0");

            raf.seek(sizeOffset);
            // An unsigned short caps the block at 0..65535 bytes.
            int extraSize = raf.readUnsignedShort();

            // Trace: a magic at offset 1000 puts the size at 998, and a size of 300 puts the data
            // at 698..997.
            long extraOffset = sizeOffset - extraSize;
            if (extraOffset < 0)
                throw new FormatErrorException("Extra data offset < 0");

            raf.seek(extraOffset);
            byte[] bytes = new byte[extraSize];
            raf.read(bytes, 0, extraSize);

            data.parseExtra(bytes);

        } finally {
            raf.close();
        }
    }


    /**
     * 查找附加数据结束偏移量
     */
    protected long findEndOffset(RandomAccessFile raf, int magic) throws IOException {
        // Only the last four bytes are compared, read big-endian by readInt; a file shorter than
        // four bytes gives -1.
        long tailerOffset = raf.length() - IExtraData.INT_SIZE;
        if (tailerOffset < 0)
            return -1;

        raf.seek(tailerOffset);

        int m = raf.readInt();
        if (magic == m)
            return tailerOffset;

        return -1;
    }

}
