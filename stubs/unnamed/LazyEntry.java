/* Stand-in for protobuf-lite's LazyField.LazyEntry, which is package-private there: an extension entry whose value is still raw bytes. */
package unnamed;

import com.google.protobuf.LazyFieldLite;

import java.util.Map;

public class LazyEntry implements Map.Entry<Object, Object> {
    public final Object key;
    public final LazyFieldLite field;

    public LazyEntry(Object key, LazyFieldLite field) {
        this.key = key;
        this.field = field;
    }

    public LazyFieldLite getField() {
        return field;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        // Gives bytes; protobuf-lite gives the parsed message.
        return field.toByteString();
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
