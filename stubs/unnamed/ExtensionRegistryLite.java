/* Stand-in for protobuf-lite's ExtensionRegistryLite, whose lookup needs generated messages: the extension registry, extensions by field number. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistryLite {
    public final Map<Integer, Object> extensions = new HashMap<>();
}
