/* Stand-in for a protobuf-lite internal that can't be had here: the reader that a schema parses a message from (here from bytes). */
package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public class zJ {
    public final CodedInputStream input;
    public int tag;

    public zJ(byte[] bytes) {
        input = CodedInputStream.newInstance(bytes);
    }

    /** Reads the next tag; its field number, or Integer.MAX_VALUE at the end. */
    public int p() throws IOException {
        tag = input.readTag();
        return tag == 0 ? Integer.MAX_VALUE : tag >>> 3;
    }

    public int getTag() {
        return tag;
    }

    public int f() throws IOException {
        return input.readUInt32();
    }

    public VH h() throws IOException {
        return new VH(input.readBytes());
    }

    /** Skips the current field; false at the end of a group or of the input. */
    public boolean n() throws IOException {
        return tag != 0 && (tag & 7) != 4 && input.skipField(tag);
    }
}
