/* Stand-in for a protobuf-lite internal that can't be had here: an extension entry whose value is still raw bytes. */
package unnamed;

import java.util.Map;

public class RI implements Map.Entry<Object, Object> {
    public final Object key;
    public final VH field;

    public RI(Object key, VH field) {
        this.key = key;
        this.field = field;
    }

    public VH a() {
        return field;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return field.a();
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
