/*
 * Byte-array helpers: reading a two-byte big-endian short, walking an array in fixed-size chunks,
 * and XOR of two equal-length arrays. forEachWord builds on forEachChunk, handing each 4-byte
 * slice through a PaddingAdapter so the callback's last word is padded out to 4 bytes. Bad sizes
 * or steps surface as IllegalArgumentException.
 */
package util.bytes;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.IntRange;

public final class ByteArrays {

    public static final ByteArrays instance = new ByteArrays();

    /**
     * ByteBuffer reads big-endian by default, so {0x01, 0x02} gives 258; the result is a signed
     * Java short.
     */
    public static final short halfWordToUShort(byte[] word) {
        if (word.length != 2) {
            throw new IllegalArgumentException("halfWordToUShort() can only convert words with a size of 2 bytes. The given size was " + word.length + ".");
        }
        return ByteBuffer.wrap(word).getShort();
    }

    public static final void forEachChunk(byte[] bytes, int step, Function2 block) {
        int size = bytes.length - 1;
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        // Start index of the last chunk: for 10 bytes and step 4 it is 8, so the chunks are
        // [0..3], [4..7] and [8..9]. An empty array gives -1, and the loop never runs.
        int indexToYield = ProgressionUtilKt.getProgressionLastElement(0, size, step);
        if (indexToYield >= 0) {
            int i = 0;
            int indexFrom = 0;
            while (true) {
                int nextIndex = i + 1;
                int nextFrom = indexFrom + step;
                int chunkEnd = nextFrom - 1;
                Integer next = chunkEnd;
                // The last chunk ends at the last byte of the array
                if (chunkEnd > new IntRange(0, bytes.length - 1).getLast()) {
                    next = null;
                }
                int indexTo = next != null ? next.intValue() : new IntRange(0, bytes.length - 1).getLast();
                block.invoke(i, ArraysKt.sliceArray(bytes, new IntRange(indexFrom, indexTo)));
                if (indexFrom == indexToYield) {
                    return;
                }
                i = nextIndex;
                indexFrom = nextFrom;
            }
        }
    }

    public static final void forEachWord(byte[] bytes, Function2 block) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        // Each callback gets the chunk index and a word; a trailing chunk shorter than 4 bytes
        // goes through PaddingAdapter's word case first.
        forEachChunk(bytes, 4, new PaddingAdapter(block, 1));
    }

    public static final byte[] xor(byte[] bytes, byte[] other) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        int otherIndex = 0;

        // Unequal lengths throw before any output is built; two empty arrays give an empty result.
        if (bytes.length != other.length) {
            throw new IllegalArgumentException("xor needs byte arrays of equal sizes. The sizes were " + bytes.length + " and " + other.length + " respectively.");
        } else {
            ArrayList result = new ArrayList(bytes.length);
            int index = 0;

            for (int length = bytes.length; index < length; ++index) {
                byte value = bytes[index];
                // Byte i of the result is bytes[i] ^ other[i], e.g. 0x0F ^ 0xFF gives 0xF0.
                result.add((byte) (other[otherIndex++] ^ value));
            }

            return CollectionsKt.toByteArray(result);
        }
    }
}
