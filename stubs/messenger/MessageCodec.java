// Stand-in for Flutter's MessageCodec: turns channel messages into bytes and back.
package messenger;

import java.nio.ByteBuffer;

/**
 * Not generic, unlike Flutter's MessageCodec<T>.
 */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
