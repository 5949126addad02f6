/* Stand-in for a protobuf-lite internal that can't be had here: the extension schema that finds, reads and stores a message's extensions. */
package unnamed;

import java.io.IOException;
import java.util.Collections;

public class sI<ET extends xI<ET>> {
    /** Whether messages of this type carry extensions. */
    public boolean a(kJ defaultInstance) {
        return defaultInstance.extensions != null;
    }

    @SuppressWarnings("unchecked")
    public vI<ET> a(Object message) {
        return (vI<ET>) ((kJ) message).extensions;
    }

    public vI<ET> b(Object message) {
        return a(message);
    }

    public void c(Object message) {
        vI<ET> extensions = a(message);
        extensions.fields = Collections.unmodifiableMap(extensions.fields);
    }

    /** The extension registered for this field number, or null. */
    public Object a(rI extensionRegistry, kJ defaultInstance, int number) {
        return extensionRegistry.extensions.get(number);
    }

    public void a(zJ input, Object extension, rI extensionRegistry, vI<ET> extensions) throws IOException {
        extensions.fields.put(extension, input.h().a());
    }

    public void a(VH bytes, Object extension, rI extensionRegistry, vI<ET> extensions) {
        extensions.fields.put(extension, bytes);
    }
}
