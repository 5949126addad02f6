/* Stand-in for a protobuf-lite internal that can't be had here: a message's extensions, each descriptor with its payload (bytes, or VH while lazy). */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class vI<ET extends xI<ET>> {
    public Map<Object, Object> fields = new LinkedHashMap<>();

    public static ByteString bytes(Object value) {
        return value instanceof VH ? ((VH) value).a() : (ByteString) value;
    }

    /** Size of the extensions written as message set items. */
    public int i() {
        int size = 0;
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            size += CodedOutputStream.computeRawMessageSetExtensionSize(((xI<?>) field.getKey()).d(), bytes(field.getValue()));
        }
        return size;
    }

    /** The entries in order; lazy payloads come as RI entries. */
    public Iterator<Map.Entry<Object, Object>> e() {
        List<Map.Entry<Object, Object>> entries = new ArrayList<>();
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            entries.add(field.getValue() instanceof VH ? new RI(field.getKey(), (VH) field.getValue())
                    : new AbstractMap.SimpleImmutableEntry<>(field.getKey(), field.getValue()));
        }
        return entries.iterator();
    }

    /** Initialized when every extension has a payload. */
    public boolean d() {
        return !fields.containsValue(null);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof vI) || !fields.keySet().equals(((vI<?>) other).fields.keySet())) {
            return false;
        }
        for (Map.Entry<Object, Object> field : fields.entrySet()) {
            if (!bytes(field.getValue()).equals(bytes(((vI<?>) other).fields.get(field.getKey())))) {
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
