/* Stand-in for protobuf-lite's Schema, which is package-private there: the schema of a message type. */
package unnamed;

import java.io.IOException;

public interface Schema<T> {
    int getSerializedSize(T message);

    T newInstance();

    void mergeFrom(T message, T other);

    void writeTo(T message, Writer writer);

    void mergeFrom(T message, Reader input, ExtensionRegistryLite extensionRegistry) throws IOException;

    boolean isInitialized(T message);

    boolean equals(T message, T other);

    void makeImmutable(T message);

    int hashCode(T message);
}
