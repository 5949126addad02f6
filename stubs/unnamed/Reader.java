/* Stand-in for protobuf-lite's Reader, which is package-private there: the reader that a schema parses a message from (here from bytes). */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public class Reader {
    public final CodedInputStream input;
    public int tag;

    public Reader(byte[] bytes) {
        input = CodedInputStream.newInstance(bytes);
    }

    /** Reads the next tag; its field number, or Integer.MAX_VALUE at the end. */
    public int getFieldNumber() throws IOException {
        tag = input.readTag();
        return tag == 0 ? Integer.MAX_VALUE : tag >>> 3;
    }

    public int getTag() {
        return tag;
    }

    public int readUInt32() throws IOException {
        return input.readUInt32();
    }

    public ByteString readBytes() throws IOException {
        return input.readBytes();
    }

    /** Skips the current field; false at the end of a group or of the input. */
    public boolean skipField() throws IOException {
        return tag != 0 && (tag & 7) != WireFormat.WIRETYPE_END_GROUP && input.skipField(tag);
    }
}
