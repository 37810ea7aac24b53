/*
 * Describes an integer range with bounds, a step count and a default value, all left to
 * subclasses.
 */
package unnamed;

public abstract class WatchFeature {
    public abstract int getMinValue();

    public abstract int getMaxValue();

    public abstract int getStepCount();

    public abstract int getDefaultValue();
}
