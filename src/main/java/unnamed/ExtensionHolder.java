package unnamed;

/**
 * Declares no members; ContainingType must extend MessageLite.
 */
public class ExtensionHolder<ContainingType extends MessageLite, Type> {
}
