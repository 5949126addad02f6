/* Stand-in for a protobuf-lite internal that can't be had here: the parse errors it raises. */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public class MI extends InvalidProtocolBufferException {
    public MI(String description) {
        super(description);
    }

    public static MI d() {
        return new MI("Protocol message end-group tag did not match expected tag.");
    }
}
