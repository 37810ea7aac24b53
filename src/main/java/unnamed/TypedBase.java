package unnamed;

/**
 * Generic base that carries only a type parameter.
 */
public abstract class TypedBase<T> {
}
