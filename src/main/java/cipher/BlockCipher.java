/*
 * Encrypts or decrypts one block with AES in ECB mode and no padding. Each call handles its block
 * on its own, so any chaining is left to the caller.
 */
package cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One AES block (16 bytes) with the given key; the chaining is done by CipherChainTransform.
 */
public final class BlockCipher {

    public static byte[] encryptBlock(byte[] block, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, block, key);
    }

    public static byte[] decryptBlock(byte[] block, byte[] key) {
        return run(Cipher.DECRYPT_MODE, block, key);
    }

    private static byte[] run(int mode, byte[] block, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            // A block whose length is not a multiple of 16, or a key that is not 16, 24 or 32
            // bytes long, ends up here as an unchecked exception.
            throw new IllegalArgumentException("AES failed on a block of " + block.length + " bytes with a key of " + key.length + " bytes.", e);
        }
    }
}
