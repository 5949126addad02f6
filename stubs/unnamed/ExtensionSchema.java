/* Stand-in for protobuf-lite's ExtensionSchema, which is package-private there: the extension schema that finds, reads and stores a message's extensions. */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.LazyFieldLite;

import java.io.IOException;
import java.util.Collections;

public class ExtensionSchema<ET extends FieldDescriptorLite<ET>> {
    /** Whether messages of this type carry extensions. */
    public boolean hasExtensions(MessageLite defaultInstance) {
        return defaultInstance.extensions != null;
    }

    @SuppressWarnings("unchecked")
    public FieldSet<ET> getExtensions(Object message) {
        return (FieldSet<ET>) ((MessageLite) message).extensions;
    }

    public FieldSet<ET> getMutableExtensions(Object message) {
        return getExtensions(message);
    }

    public void makeImmutable(Object message) {
        FieldSet<ET> extensions = getExtensions(message);
        extensions.fields = Collections.unmodifiableMap(extensions.fields);
    }

    /** The extension registered for this field number, or null. */
    public Object findExtensionByNumber(ExtensionRegistryLite extensionRegistry, MessageLite defaultInstance, int number) {
        // Ignores defaultInstance, unlike protobuf-lite, which looks an extension up by containing
        // type and number.
        return extensionRegistry.extensions.get(number);
    }

    public void parseMessageSetItem(Reader input, Object extension, ExtensionRegistryLite extensionRegistry, FieldSet<ET> extensions) throws IOException {
        extensions.fields.put(extension, input.readBytes());
    }

    /** Keeps the payload unparsed in a LazyFieldLite, which takes protobuf-lite's own empty registry. */
    public void parseMessageSetItem(ByteString bytes, Object extension, ExtensionRegistryLite extensionRegistry, FieldSet<ET> extensions) {
        extensions.fields.put(extension, new LazyFieldLite(com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry(), bytes));
    }
}
