// Stand-in for Flutter's channel reply: receives the answer to one message.
package messenger;

/**
 * Not generic, unlike Flutter's Reply<T>.
 */
public interface Reply {
    void reply(Object reply);
}
