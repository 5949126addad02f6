/* Stand-in for a protobuf-lite internal that can't be had here: the extension registry, extensions by field number. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class rI {
    public final Map<Integer, Object> extensions = new HashMap<>();
}
