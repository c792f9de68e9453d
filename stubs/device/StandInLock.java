// Stand-in for the NFC lock device: it is the tag service behind an NfcA tag, answers the app's
// frames on transceive, keeps a mailbox of 4-byte words, registers users with fresh keys and
// refuses sessions and commands under another key. Once taken away, its tag is lost.
package device;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInLock implements InvocationHandler {
    // Frame codes: requests 2 mailbox, 3 write word, 4 read word; answers ACK, REFUSED, CALLED.
    static final byte ACK = 0, REFUSED = 1, CALLED = 2;
    static final int BASE = 0x0100, WORDS = 64, VERSION = 5;
    // Header flags
    static final int RESPONSE_VALID = 0x0002, ENCRYPTED = 0x0004, INVALID_DATA = 0x0100, NOT_DEFINED = 0x0200;
    // App functions (data point index)
    static final int INFO = 0, REGISTER = 1, INIT_SESSION = 2, LOCK = 3, UNLOCK = 4;

    public final long id;
    private final byte[][] mailbox = new byte[WORDS][4];
    private final List<byte[]> keys = new ArrayList<>();
    private byte[] sessionKey;
    private boolean callPending;
    private boolean locked;
    private volatile boolean present = true;

    public StandInLock(long id) {
        this.id = id;
    }

    /** A new NfcA tag whose tag service is this lock. */
    public Tag tag() {
        Bundle extras = new Bundle();
        extras.putShort(NfcA.EXTRA_SAK, (short) 0x08);
        extras.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x44, 0x00});
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, this);
        Tag tag = new Tag(idWord(), new int[]{1 /* TagTechnology.NFC_A */}, new Bundle[]{extras}, 1, 0L, service);
        // Robolectric's NfcA.connect does not reach the tag service, so the tag starts out connected
        // to NfcA (transceive checks that).
        tag.setConnectedTechnology(1);
        return tag;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    /** Takes the lock out of range: each frame sent to it from then on finds the tag lost. */
    public void takeAway() {
        present = false;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "transceive": return present ? new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer((byte[]) args[1]))
                    : new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
            // Reports success without touching any link, where the platform service reconnects the
            // tag.
            case "reconnect": return 0;
            case "isPresent": return present;
            case "isTagUpToDate": return true;
            case "resetTimeouts": return null;
            case "getMaxTransceiveLength": return 253;
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "StandInLock(" + id + ")";
            // Any other tag service call, such as ndefRead or setTimeout, throws here instead of
            // reaching the NFC service.
            default: throw new UnsupportedOperationException(method.getName());
        }
    }

    synchronized byte[] answer(byte[] frame) {
        int word = ((frame[1] & 0xFF) << 8 | (frame[2] & 0xFF)) - BASE;
        byte[] data = Arrays.copyOfRange(frame, 3, frame.length);
        switch (frame[0]) {
            case 2:
                if (data.length == 4) {
                    return new byte[]{ACK, (byte) (BASE >> 8), (byte) BASE};
                }
                if (!callPending) {
                    return new byte[]{REFUSED};
                }
                callPending = false;
                run();
                return new byte[]{CALLED};
            case 3:
                if (word < 0 || word >= WORDS || data.length > 4) {
                    return new byte[]{REFUSED};
                }
                if (word == 0) {
                    callPending = true;
                } else {
                    mailbox[word] = Arrays.copyOf(data, 4);
                }
                return new byte[]{ACK};
            case 4:
                if (word < 0 || word >= WORDS) {
                    return new byte[]{REFUSED};
                }
                return new byte[]{ACK, mailbox[word][0], mailbox[word][1], mailbox[word][2], mailbox[word][3]};
            default:
                return new byte[]{REFUSED};
        }
    }

    // Runs the call in the mailbox: word 1 is its size and flags, words 2 on the arguments word (this
    // lock's id), the data point header (type, size, index, version) and the data.
    private void run() {
        ByteBuffer header = ByteBuffer.wrap(mailbox[1]);
        int size = header.getShort() & 0xFFFF;
        boolean encrypted = (header.getShort() & ENCRYPTED) != 0;
        byte[] body = new byte[(size + 3) / 4 * 4];
        for (int i = 0; i < body.length / 4 && i + 2 < WORDS; i++) {
            System.arraycopy(mailbox[i + 2], 0, body, i * 4, 4);
        }
        byte[] key = null;
        byte[] plain = encrypted ? null : body;
        for (byte[] candidate : encrypted ? keys : List.<byte[]>of()) {
            byte[] decrypted = aes(Cipher.DECRYPT_MODE, candidate, body);
            if (decrypted != null && Arrays.equals(Arrays.copyOf(decrypted, 4), idWord())) {
                key = candidate;
                plain = decrypted;
            }
        }
        int flags = encrypted ? ENCRYPTED : 0;
        if (plain == null || plain.length < 8 || plain[7] != VERSION) {
            refuse(flags | INVALID_DATA);
            return;
        }
        int function = plain[6];
        boolean forThisLock = Arrays.equals(Arrays.copyOf(plain, 4), idWord());
        byte[] data = Arrays.copyOfRange(plain, 8, 8 + Math.min(plain[5], plain.length - 8));
        if (function == INFO && !encrypted) {
            reply(plain, ByteBuffer.allocate(5).put(idWord()).put((byte) (keys.isEmpty() ? 1 : 0)).array(), null);
        } else if (function == REGISTER && !encrypted && forThisLock) {
            byte[] newKey = new byte[16];
            new SecureRandom().nextBytes(newKey);
            keys.add(newKey);
            reply(plain, newKey, null);
        } else if (function == INIT_SESSION && key != null) {
            sessionKey = key;
            reply(plain, data, key);
        } else if ((function == LOCK || function == UNLOCK) && key != null && key == sessionKey) {
            locked = function == LOCK;
            reply(plain, new byte[0], key);
        } else if (function > UNLOCK || function < 0) {
            refuse(flags | NOT_DEFINED);
        } else {
            refuse(flags | INVALID_DATA);
        }
    }

    // Answers with the request's data point type and index, encrypted under the request's key if any.
    private void reply(byte[] request, byte[] data, byte[] key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(idWord());
        out.writeBytes(new byte[]{request[4], (byte) data.length, request[6], VERSION});
        out.writeBytes(data);
        byte[] body = Arrays.copyOf(out.toByteArray(), key != null ? (out.size() + 15) / 16 * 16 : (out.size() + 3) / 4 * 4);
        if (key != null) {
            body = aes(Cipher.ENCRYPT_MODE, key, body);
        }
        writeHeader(body.length, RESPONSE_VALID | (key != null ? ENCRYPTED : 0));
        for (int i = 0; i < body.length / 4; i++) {
            mailbox[i + 2] = Arrays.copyOfRange(body, i * 4, i * 4 + 4);
        }
    }

    private void refuse(int flags) {
        writeHeader(0, flags);
    }

    private void writeHeader(int size, int flags) {
        mailbox[1] = ByteBuffer.allocate(4).putShort((short) size).putShort((short) flags).array();
    }

    private byte[] idWord() {
        return ByteBuffer.allocate(4).putInt((int) id).array();
    }

    // AES in CBC mode with a zero IV over whole blocks; null when the bytes are no whole blocks.
    private static byte[] aes(int mode, byte[] key, byte[] bytes) {
        if (bytes.length == 0 || bytes.length % 16 != 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
