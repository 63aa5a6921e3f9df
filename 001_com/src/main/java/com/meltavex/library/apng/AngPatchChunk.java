/*
 * Parses a paCH chunk body: a length-prefixed blob that describes patches, then a content area
 * that each patch item points into by offset. readBody decodes the blob into patches, then
 * overwrites the same buffer with the content, so items hold valid data only until the next chunk
 * is read.
 */
package com.meltavex.library.apng;

import java.util.ArrayList;
import java.util.List;

public class AngPatchChunk extends ApngDataChunk {
    byte[] buffer;
    private DInt bitReader = new DInt();
    List<AngPatch> patches = new ArrayList<AngPatch>();
    private int itemOffset;

    @Override
    protected void readBody(ApngDataSupplier supplier) {
        bitReader.reset();
        // Header bytes go into bitReader until push reports the value complete, and its byte count
        // is then taken off the chunk length.
        while (bitReader.push(supplier.readByte())) {
        }
        int bodyLength = length - bitReader.getByteCount();
        if (bodyLength < 0) {
            bodyLength = 0;
        }
        int blobLength = bitReader.getValue();
        // A negative or oversized blob length takes the whole body, and the rest is content: chunk
        // length 110, 1 header byte and value 30 give a 30-byte blob and 79 bytes of content.
        if (blobLength < 0 || blobLength > bodyLength) {
            blobLength = bodyLength;
        }
        int contentLength = bodyLength - blobLength;
        int length = blobLength < contentLength ? contentLength : blobLength;
        if (buffer == null || buffer.length < length) {
            buffer = new byte[length];
        }
        supplier.read(buffer, 0, blobLength);
        // Patches must be parsed before the next read reuses the buffer for content.
        parsePatches(buffer, 0, blobLength);
        supplier.read(buffer, 0, contentLength);
    }

    private void parsePatches(byte[] buffer, int offset, int length) {
        int pointer = offset;
        int end = offset + length;

        patches.clear();
        itemOffset = 0;

        while (pointer < end) {
            pointer = readPatch(buffer, pointer);
        }
    }

    private int readPatch(byte[] buffer, int pointer) {
        int ptr = pointer;

        AngPatch patch = new AngPatch();
        bitReader.reset();
        ptr += bitReader.decode(buffer, ptr);
        patch.index = bitReader.getValue();

        // The blend type comes from how many bytes the index took, so a 1-byte index gives 0.
        patch.blendType = (byte) (bitReader.getByteCount() - 1);

        bitReader.reset();
        ptr += bitReader.decode(buffer, ptr);

        int itemCount = bitReader.getValue();

        ptr = readPatchItems(buffer, ptr, itemCount, patch);
        patches.add(patch);
        return ptr;
    }

    private int readPatchItems(byte[] buffer, int ptr, int itemCount, AngPatch patch) {
        patch.items = new AngPatchItem[itemCount];
        for (int i = 0; i < itemCount; i++) {
            patch.items[i] = new AngPatchItem();
            ptr = readPatchItem(buffer, ptr, patch.items[i]);
        }
        return ptr;
    }

    private int readPatchItem(byte[] buffer, int ptr, AngPatchItem item) {
        int pointer = ptr;
        bitReader.reset();
        pointer += bitReader.decode(buffer, pointer);
        item.dataFormat = bitReader.getValue();

        bitReader.reset();
        pointer += bitReader.decode(buffer, pointer);
        int length = bitReader.getValue();
        item.length = length;
        item.data = this.buffer;
        // Items get consecutive offsets into the content, and a zero length still reserves 2
        // bytes: lengths 10, 0, 5 give offsets 0, 10, 12.
        item.offset = itemOffset;
        if (length == 0) {
            itemOffset += 2;
        } else {
            itemOffset += length;
        }
        return pointer;
    }
}
