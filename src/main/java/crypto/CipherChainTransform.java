/*
 * Applies one block of a chained encryption or decryption on each call. The key is fixed at
 * construction, and all state between blocks lives in the two caller-owned Ref holders, so the
 * caller reads the result from a holder after feeding every block in order. The constructor's
 * argument order picks the mode. The index argument is not read.
 */
package crypto;

import kotlin.collections.ArraysKt;

import util.bytes.ByteArrays;

import cipher.BlockCipher;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CipherChainTransform extends Lambda implements Function2 {
    public final int mode;
    public final Ref.ObjectRef ivHolder;
    public final Ref.ObjectRef chainHolder;
    public final byte[] key;

    public CipherChainTransform(Ref.ObjectRef ivHolder, Ref.ObjectRef chainHolder, byte[] key) {
        super(2);
        this.mode = 0;
        this.ivHolder = ivHolder;
        this.chainHolder = chainHolder;
        this.key = key;
    }

    public CipherChainTransform(Ref.ObjectRef ivHolder, byte[] key, Ref.ObjectRef chainHolder) {
        super(2);
        this.mode = 1;
        this.ivHolder = ivHolder;
        this.key = key;
        this.chainHolder = chainHolder;
    }

    // Mode 0 unchains each block against the previous input block and appends the result;
    // mode 1 chains each block with the previous output block and appends the result.
    @Override // Function2
    public final Object invoke(Object index, Object input) {
        Ref.ObjectRef chain = this.chainHolder;
        Ref.ObjectRef iv = this.ivHolder;
        switch (this.mode) {
            case 0:
                byte[] block = (byte[]) input;
                Intrinsics.checkNotNullParameter(block, "block");
                byte[] output = (byte[]) iv.element;
                byte[] previous = (byte[]) chain.element;
                // If no earlier block was stored, the first block is only decrypted. ivHolder must
                // already hold an array, since the output is appended to it.
                iv.element = ArraysKt.plus(output, previous != null ? ByteArrays.xor(BlockCipher.decryptBlock(block, this.key), previous) : BlockCipher.decryptBlock(block, this.key));
                chain.element = block;
                return Unit.INSTANCE;
            default:
                byte[] plainBlock = (byte[]) input;
                Intrinsics.checkNotNullParameter(plainBlock, "block");
                byte[] previousOutput = (byte[]) iv.element;
                // Example: blocks P1 and P2 with ivHolder null give C1 = encrypt(P1), then C2 =
                // encrypt(P2 xor C1), and chainHolder grows to C1 followed by C2.
                byte[] encrypted = previousOutput != null ? BlockCipher.encryptBlock(ByteArrays.xor(plainBlock, previousOutput), this.key) : BlockCipher.encryptBlock(plainBlock, this.key);
                chain.element = ArraysKt.plus((byte[]) chain.element, encrypted);
                iv.element = encrypted;
                return Unit.INSTANCE;
        }
    }
}
