/* Stand-in for a protobuf-lite internal that can't be had here: an item's payload kept as raw bytes until it is needed. */
package unnamed;

import com.google.protobuf.ByteString;

public class VH {
    public final ByteString bytes;

    public VH(ByteString bytes) {
        this.bytes = bytes;
    }

    public ByteString a() {
        return bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VH && bytes.equals(((VH) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
