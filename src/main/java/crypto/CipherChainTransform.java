package crypto;

import arrays.ArrayUtils;

import util.bytes.ByteArrays;

import cipher.BlockCipher;

import functions.TwoArgFunction;

import result.VoidResult;

import runtime.Checks;
import runtime.LambdaBase;
import runtime.ObjectHolder;

public final class CipherChainTransform extends LambdaBase implements TwoArgFunction {
    public final int mode;
    public final ObjectHolder ivHolder;
    public final ObjectHolder chainHolder;
    public final byte[] key;

    /**
     * Parameter order picks the mode: holders first means mode 0, which unchains blocks.
     */
    public CipherChainTransform(ObjectHolder ivHolder, ObjectHolder chainHolder, byte[] key) {
        super(2);
        this.mode = 0;
        this.ivHolder = ivHolder;
        this.chainHolder = chainHolder;
        this.key = key;
    }

    /**
     * Key in the middle means mode 1, which chains blocks. The holders swap roles: ivHolder keeps
     * the last output block and chainHolder gathers the output.
     */
    public CipherChainTransform(ObjectHolder ivHolder, byte[] key, ObjectHolder chainHolder) {
        super(2);
        this.mode = 1;
        this.ivHolder = ivHolder;
        this.key = key;
        this.chainHolder = chainHolder;
    }

    // Mode 0 unchains each block against the previous input block and appends the result;
    // mode 1 chains each block with the previous output block and appends the result.
    @Override // TwoArgFunction
    public final Object process(Object index, Object input) {
        int i = this.mode;
        ObjectHolder chain = this.chainHolder;
        ObjectHolder iv = this.ivHolder;
        switch (i) {
            case 0:
                ((Number) index).intValue();
                byte[] block = (byte[]) input;
                Checks.checkNotNullArgument(block, "block");
                byte[] output = (byte[]) iv.value;
                byte[] previous = (byte[]) chain.value;
                // A null previous block means this is the first block, so it is decrypted without
                // XOR. The result is appended to the output gathered in ivHolder.
                iv.value = ArrayUtils.concat(output, previous != null ? ByteArrays.xor(BlockCipher.decryptBlock(block, this.key), previous) : BlockCipher.decryptBlock(block, this.key));
                // This must stay after the decrypt, so the next block XORs against this input
                // block rather than its own.
                chain.value = block;
                return VoidResult.INSTANCE;
            default:
                ((Number) index).intValue();
                byte[] plainBlock = (byte[]) input;
                Checks.checkNotNullArgument(plainBlock, "block");
                byte[] previousOutput = (byte[]) iv.value;
                byte[] blockKey = this.key;
                // With no earlier output block, the first block is encrypted without XOR.
                byte[] encrypted = previousOutput != null ? BlockCipher.encryptBlock(ByteArrays.xor(plainBlock, previousOutput), blockKey) : BlockCipher.encryptBlock(plainBlock, blockKey);
                chain.value = ArrayUtils.concat((byte[]) chain.value, encrypted);
                // The next block is XORed with this ciphertext before it is encrypted.
                iv.value = encrypted;
                return VoidResult.INSTANCE;
        }
    }
}
