package unnamed;

/**
 * Second argument of {@link ToStringHelper}'s constructor, which ignores it.
 */
public class ClientHelper {
}
