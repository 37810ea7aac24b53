package unnamed;

/**
 * Produces a {@link Transformation} from a given one.
 */
public interface Transformer {

    /**
     * @param transform the input transformation.
     * @return the resulting transformation.
     */
    Transformation transform(Transformation transform);

}
