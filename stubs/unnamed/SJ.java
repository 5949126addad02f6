/* Stand-in for a protobuf-lite internal that can't be had here: the unknown-field schema; a message's unknown fields are payloads by field number. */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class SJ<UT, UB> {
    public UT c(Object message) {
        return (UT) ((kJ) message).unknownFields;
    }

    public UB d(Object message) {
        return (UB) ((kJ) message).unknownFields;
    }

    public void b(Object message, UB fields) {
        ((kJ) message).unknownFields = (Map<Integer, List<ByteString>>) fields;
    }

    public void f(Object message) {
        kJ target = (kJ) message;
        target.unknownFields = Collections.unmodifiableMap(target.unknownFields);
    }

    /** Size of the fields written as message set items. */
    public int e(UT fields) {
        int size = 0;
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) fields).entrySet()) {
            for (ByteString payload : field.getValue()) {
                size += CodedOutputStream.computeRawMessageSetExtensionSize(field.getKey(), payload);
            }
        }
        return size;
    }

    public void b(UT fields, mK writer) {
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) fields).entrySet()) {
            for (ByteString payload : field.getValue()) {
                writer.a(field.getKey(), payload);
            }
        }
    }

    public void a(UB fields, int number, VH bytes) {
        ((Map<Integer, List<ByteString>>) fields).computeIfAbsent(number, key -> new ArrayList<>()).add(bytes.a());
    }

    /** Keeps one length-delimited field, skips any other; false at the end of a group. */
    public boolean a(UB fields, zJ input) throws IOException {
        if ((input.getTag() & 7) == 2) {
            a(fields, input.getTag() >>> 3, input.h());
            return true;
        }
        return input.n();
    }
}
