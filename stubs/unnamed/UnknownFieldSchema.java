/* Stand-in for protobuf-lite's UnknownFieldSchema, which is package-private there: the unknown-field schema; a message's unknown fields are payloads by field number. */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class UnknownFieldSchema<UT, UB> {
    public UT getFromMessage(Object message) {
        return (UT) ((MessageLite) message).unknownFields;
    }

    public UB getBuilderFromMessage(Object message) {
        return (UB) ((MessageLite) message).unknownFields;
    }

    public void setToMessage(Object message, UB fields) {
        ((MessageLite) message).unknownFields = (Map<Integer, List<ByteString>>) fields;
    }

    public void makeImmutable(Object message) {
        MessageLite target = (MessageLite) message;
        target.unknownFields = Collections.unmodifiableMap(target.unknownFields);
    }

    /** Size of the fields written as message set items. */
    public int getSerializedSizeAsMessageSet(UT fields) {
        int size = 0;
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) fields).entrySet()) {
            for (ByteString payload : field.getValue()) {
                size += CodedOutputStream.computeRawMessageSetExtensionSize(field.getKey(), payload);
            }
        }
        return size;
    }

    public void writeAsMessageSetTo(UT fields, Writer writer) {
        for (Map.Entry<Integer, List<ByteString>> field : ((Map<Integer, List<ByteString>>) fields).entrySet()) {
            for (ByteString payload : field.getValue()) {
                writer.writeMessageSetItem(field.getKey(), payload);
            }
        }
    }

    public void addLengthDelimited(UB fields, int number, ByteString bytes) {
        ((Map<Integer, List<ByteString>>) fields).computeIfAbsent(number, key -> new ArrayList<>()).add(bytes);
    }

    /** Keeps one length-delimited field, skips any other; false at the end of a group. */
    public boolean mergeOneFieldFrom(UB fields, Reader input) throws IOException {
        // Fields of any other wire type are dropped here, unlike protobuf-lite, whose
        // mergeOneFieldFrom keeps varint, fixed-width and group fields too.
        if ((input.getTag() & 7) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            addLengthDelimited(fields, input.getTag() >>> 3, input.readBytes());
            return true;
        }
        return input.skipField();
    }
}
