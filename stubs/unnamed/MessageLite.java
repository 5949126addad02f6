/* Stand-in for protobuf-lite's MessageLite, here a plain message class: a message, holding its unknown fields (payloads by field number) and its extensions. */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MessageLite {
    public Map<Integer, List<ByteString>> unknownFields = new TreeMap<>();
    public FieldSet<?> extensions = new FieldSet<>();

    /** A new, empty message of this type to build on. */
    public MessageLite newBuilderForType() {
        return new MessageLite();
    }

    /** The message built so far. */
    public MessageLite buildPartial() {
        // Returns itself; protobuf-lite builds a separate message.
        return this;
    }
}
