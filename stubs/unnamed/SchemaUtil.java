/* Stand-in for protobuf-lite's SchemaUtil, which is package-private there: the schema helpers that merge one message's fields into another. */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SchemaUtil {
    @SuppressWarnings("unchecked")
    public static <UT, UB> void mergeUnknownFields(UnknownFieldSchema<UT, UB> schema, Object message, Object other) {
        Map<Integer, List<ByteString>> merged = new TreeMap<>((Map<Integer, List<ByteString>>) schema.getFromMessage(message));
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) schema.getFromMessage(other)).entrySet()) {
            List<ByteString> payloads = new ArrayList<>(merged.getOrDefault(field.getKey(), new ArrayList<>()));
            payloads.addAll(field.getValue());
            merged.put(field.getKey(), payloads);
        }
        schema.setToMessage(message, (UB) merged);
    }

    public static <ET extends FieldDescriptorLite<ET>> void mergeExtensions(ExtensionSchema<ET> schema, Object message, Object other) {
        FieldSet<ET> extensions = schema.getExtensions(other);
        if (!extensions.fields.isEmpty()) {
            // Each extension from other replaces any entry with the same key in message here,
            // whereas protobuf-lite's FieldSet.mergeFrom appends repeated values and merges
            // message values.
            schema.getMutableExtensions(message).fields.putAll(extensions.fields);
        }
    }
}
