package unnamed;

/**
 * Declares no members; ContainingType must extend kJ.
 */
public class ExtensionHolder<ContainingType extends kJ, Type> {
}
