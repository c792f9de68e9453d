/*
 * send builds one frame per request, connects the tag when needed and exchanges the frame through
 * NfcA.transceive. It then splits the answer into a Response. writeWords sends one write request
 * per WordSpec through send, so both share the same connection handling and empty-answer check.
 */
package transport;

import android.nfc.tech.NfcA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.content.res.FontCallback;
import arguments.WordSpec;
import kotlin.collections.ArraysKt;
import provider.Provider;
import request.Request;
import response.Response;

/**
 * Kind 16: the font callback holder (fontCallback). Kind 12: the lock transport, which sends each request
 * as one frame over the provider's NfcA tag: the request code, two address bytes, the payload.
 * The lock answers with its response code followed by the data.
 */
public final class LockTransportOrCallbackHolder {
    public final int kind;
    public final Provider provider;
    public FontCallback fontCallback;

    public LockTransportOrCallbackHolder(int kind) {
        this(kind, null);
    }

    public LockTransportOrCallbackHolder(int kind, Provider provider) {
        this.kind = kind;
        this.provider = provider;
    }

    public Object send(Request request) throws IOException {
        // Needs the two-argument constructor: with the one-argument one, provider is null and this
        // line throws NullPointerException.
        NfcA tag = provider.getTag();
        if (tag == null) {
            throw new IOException("No lock tag in range.");
        }
        if (!tag.isConnected()) {
            // The connection stays open after the exchange; Reader.read closes it when a different
            // tag arrives.
            tag.connect();
        }
        byte[] address = request.getAddress() != null ? request.getAddress() : new byte[2];
        byte[] payload = request.getPayload() != null ? request.getPayload() : new byte[0];
        // Code 3 with address 00 10 and payload 01 02 gives the frame 03 00 10 01 02. A missing
        // address becomes 00 00, and a missing payload adds nothing.
        byte[] frame = ArraysKt.plus(ArraysKt.plus(new byte[]{(byte) request.getCode()}, address), payload);
        byte[] answer = tag.transceive(frame);
        if (answer.length == 0) {
            throw new IOException("The lock sent an empty answer.");
        }
        // answer[0] widens with its sign, so codes above 127 become negative; a one-byte answer
        // gives null data.
        return new Response(answer[0], answer.length > 1 ? Arrays.copyOfRange(answer, 1, answer.length) : null);
    }

    /** Writes the words in order (request 3 each) and returns the lock's responses. */
    public Object writeWords(List words) throws IOException {
        List<Object> responses = new ArrayList<>();
        // Words go out in list order. An IOException ends the loop, leaving the earlier words
        // written and their responses unreturned.
        for (Object word : words) {
            WordSpec spec = (WordSpec) word;
            responses.add(send(new Request(3, spec.getAddress(), spec.getData())));
        }
        return responses;
    }
}
