/* Stand-in for protobuf-lite's Writer, which is package-private there: the writer that a schema writes a message through (here into bytes). */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class Writer {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final CodedOutputStream output = CodedOutputStream.newInstance(bytes);

    /** Writes one message set item: the type id and the payload inside a group. */
    public void writeMessageSetItem(int number, Object value) {
        try {
            // Takes only ByteString; protobuf-lite also accepts messages.
            output.writeRawMessageSetExtension(number, (ByteString) value);
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
