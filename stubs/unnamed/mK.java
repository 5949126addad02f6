/* Stand-in for a protobuf-lite internal that can't be had here: the writer that a schema writes a message through (here into bytes). */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class mK {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final CodedOutputStream output = CodedOutputStream.newInstance(bytes);

    /** Writes one message set item: the type id and the payload inside a group. */
    public void a(int number, Object value) {
        try {
            output.writeRawMessageSetExtension(number, (ByteString) value);
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
