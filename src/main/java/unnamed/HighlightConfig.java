/*
 * Supplies highlight data with a maximum highlight distance and visible count.
 */
package unnamed;

public interface HighlightConfig {
    HighlightData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
