/* Stand-in for a protobuf-lite internal that can't be had here: the schema of a message type. */
package unnamed;

import java.io.IOException;

public interface AJ<T> {
    int a(T message);

    T a();

    void a(T message, T other);

    void a(T message, mK writer);

    void a(T message, zJ input, rI extensionRegistry) throws IOException;

    boolean b(T message);

    boolean b(T message, T other);

    void c(T message);

    int d(T message);
}
