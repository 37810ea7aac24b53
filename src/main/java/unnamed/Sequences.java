package unnamed;

/**
 * Base shared by {@link DefaultBase}; it adds no members. (Java, since Sequences.kt already holds
 * the top-level sequence builders.)
 */
public class Sequences {
}
