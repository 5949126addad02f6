/* Stand-in for a protobuf-lite internal that can't be had here: a message, holding its unknown fields (payloads by field number) and its extensions. */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class kJ {
    public Map<Integer, List<ByteString>> unknownFields = new TreeMap<>();
    public vI<?> extensions = new vI<>();

    /** A new, empty message of this type to build on. */
    public kJ f() {
        return new kJ();
    }

    /** The message built so far. */
    public kJ c() {
        return this;
    }
}
