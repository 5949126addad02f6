/* Stand-in for protobuf-lite's FieldSet, which is package-private there: a message's extensions, each descriptor with its payload (bytes, or a LazyFieldLite while lazy). */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.LazyFieldLite;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FieldSet<ET extends FieldDescriptorLite<ET>> {
    public Map<Object, Object> fields = new LinkedHashMap<>();

    public static ByteString bytes(Object value) {
        return value instanceof LazyFieldLite ? ((LazyFieldLite) value).toByteString() : (ByteString) value;
    }

    /** Size of the extensions written as message set items. */
    public int getMessageSetSerializedSize() {
        int size = 0;
        // Counts every entry as a message set item, whatever its type.
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            size += CodedOutputStream.computeRawMessageSetExtensionSize(((FieldDescriptorLite<?>) field.getKey()).getNumber(), bytes(field.getValue()));
        }
        return size;
    }

    /** The entries in order; lazy payloads come as LazyEntry entries. */
    public Iterator<Map.Entry<Object, Object>> iterator() {
        List<Map.Entry<Object, Object>> entries = new ArrayList<>();
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            entries.add(field.getValue() instanceof LazyFieldLite ? new LazyEntry(field.getKey(), (LazyFieldLite) field.getValue())
                    : new AbstractMap.SimpleImmutableEntry<>(field.getKey(), field.getValue()));
        }
        return entries.iterator();
    }

    /** Initialized when every extension has a payload. */
    public boolean isInitialized() {
        // Only looks for null payloads, where protobuf-lite checks each message-valued field's
        // isInitialized.
        return !fields.containsValue(null);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FieldSet) || !fields.keySet().equals(((FieldSet<?>) other).fields.keySet())) {
            return false;
        }
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            if (!bytes(field.getValue()).equals(bytes(((FieldSet<?>) other).fields.get(field.getKey())))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            hash += field.getKey().hashCode() ^ bytes(field.getValue()).hashCode();
        }
        return hash;
    }
}
