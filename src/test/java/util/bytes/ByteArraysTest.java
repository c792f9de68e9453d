/*
 * Tests ByteArrays' chunking, word splitting, XOR and half-word conversion together with their
 * size checks. It then feeds CipherChainTransform chunk by chunk and compares the result with the
 * JDK's AES/CBC/NoPadding. The Kotlin callbacks are called from Java, so the lambdas return
 * Unit.INSTANCE and outputs travel in Ref.ObjectRef holders.
 */
package util.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.CipherChainTransform;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

public class ByteArraysTest {

    @Test
    public void cutsPadsAndCombinesBytes() {
        List<byte[]> chunks = new ArrayList<>();
        // 10 bytes in steps of 4 give chunks of 4, 4 and a short 2; the last chunk is not padded.
        ByteArrays.forEachChunk(new byte[10], 4, (i, chunk) -> add(chunks, chunk));
        assertEquals(List.of(4, 4, 2), chunks.stream().map(c -> c.length).toList());

        List<byte[]> words = new ArrayList<>();
        ByteArrays.forEachWord(new byte[]{1, 2, 3, 4, 5, 6}, (i, word) -> add(words, word));
        // Words are 4 bytes long, so the second word of 6 bytes is 5, 6 followed by two zeros.
        assertArrayEquals(new byte[]{5, 6, 0, 0}, words.get(1));

        assertArrayEquals(new byte[]{(byte) 0xF0}, ByteArrays.xor(new byte[]{0x0F}, new byte[]{(byte) 0xFF}));
        // The first byte is the high one, so 1, 2 gives 0x0102.
        assertEquals((short) 0x0102, ByteArrays.halfWordToUShort(new byte[]{1, 2}));
        // -1 prints as 0xff, one unsigned byte in lowercase.
        assertEquals("0xff", HexFormatter.prefixed.invoke(-1));
    }

    private static Unit add(List<byte[]> list, Object bytes) {
        list.add((byte[]) bytes);
        return Unit.INSTANCE;
    }

    @Test
    public void refusesWrongSizesAndSteps() {
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.halfWordToUShort(new byte[3]));
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.forEachChunk(new byte[4], 0, (i, c) -> Unit.INSTANCE));
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.xor(new byte[2], new byte[3]));
    }

    @Test
    public void chainsAndUnchainsAesBlocks() throws Exception {
        byte[] key = new byte[16];
        key[0] = 7;
        byte[] plain = new byte[20];
        plain[19] = 9;
        Ref.ObjectRef<byte[]> encrypted = new Ref.ObjectRef<>();
        encrypted.element = new byte[0];
        // PaddingAdapter fills the short last chunk with zeros up to 16 bytes, so 20 plain bytes
        // encrypt as two blocks. The JDK cipher run on a 32-byte zero-padded copy confirms this.
        ByteArrays.forEachChunk(plain, 16, new PaddingAdapter(new CipherChainTransform(new Ref.ObjectRef<>(), key, encrypted), 0));

        Cipher cbc = Cipher.getInstance("AES/CBC/NoPadding");
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        assertArrayEquals(cbc.doFinal(java.util.Arrays.copyOf(plain, 32)), encrypted.element);

        Ref.ObjectRef<byte[]> decrypted = new Ref.ObjectRef<>();
        decrypted.element = new byte[0];
        // With the output holder first rather than third, the same transform reverses the chain,
        // and the 12 padding bytes stay in the result.
        ByteArrays.forEachChunk(encrypted.element, 16, new CipherChainTransform(decrypted, new Ref.ObjectRef<>(), key));
        assertArrayEquals(java.util.Arrays.copyOf(plain, 32), decrypted.element);
    }
}
