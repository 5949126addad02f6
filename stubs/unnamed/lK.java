/* Stand-in for a protobuf-lite internal that can't be had here: the field types a descriptor names. */
package unnamed;

public enum lK {
    MESSAGE
}
