// Stand-in for Flutter's basic message channel handler: answers one decoded message through reply.
package S3;

import messenger.Reply;

public interface b_2 {
    void f(Object message, Reply reply);
}
