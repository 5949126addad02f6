/* Stand-in for a protobuf-lite internal that can't be had here: the schema helpers that merge one message's fields into another. */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CJ {
    @SuppressWarnings("unchecked")
    public static <UT, UB> void a(SJ<UT, UB> schema, Object message, Object other) {
        Map<Integer, List<ByteString>> merged = new TreeMap<>((Map<Integer, List<ByteString>>) schema.c(message));
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) schema.c(other)).entrySet()) {
            List<ByteString> payloads = new ArrayList<>(merged.getOrDefault(field.getKey(), new ArrayList<>()));
            payloads.addAll(field.getValue());
            merged.put(field.getKey(), payloads);
        }
        schema.b(message, (UB) merged);
    }

    public static <ET extends xI<ET>> void a(sI<ET> schema, Object message, Object other) {
        vI<ET> extensions = schema.a(other);
        if (!extensions.fields.isEmpty()) {
            schema.b(message).fields.putAll(extensions.fields);
        }
    }
}
