/*
 * Turns each entry of a bar data set into rectangles through the inherited addBarRect, with x
 * setting the bar's band from x minus half the bar width to x plus half of it, and y values
 * setting the left and right edges. A plain entry yields one rectangle from zero to its value. A
 * stacked entry yields one rectangle per segment: positive segments pile up from zero and negative
 * ones from minus the entry's negative sum. Value edges are scaled by scaleY, and reset runs once
 * all entries are done.
 */
package unnamed;

public class StackedBarRenderer extends BarBuffer {

    public StackedBarRenderer(int initialCapacity, int dataSetCount, boolean containsStacks) {
        super(initialCapacity, dataSetCount, containsStacks);
    }

    @Override
    public void feedData(IBarDataSet dataSet) {
        // The loop bound scales with scaleX, so a fraction cuts how many entries are emitted, e.g.
        // 10 entries with scaleX 0.5 only process indices 0 to 4.
        final float size = dataSet.getEntryCount() * scaleX;
        final float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++) {
            final BarEntry e = dataSet.getEntryForIndex(i);
            // Null entries are skipped and produce no rectangle.
            if (e == null) continue;

            final float x = e.getX();
            final float y = e.getY();
            final float[] allVals = e.getYVals();

            // One rectangle per entry when stacking is off or the entry has no per-segment values.
            if (!stacked || allVals == null) {
                // Standard non-stacked bar

                final float bottom = x - barWidthHalf;
                final float top = x + barWidthHalf;

                float left;
                float right;

                // The bar runs from 0 to y, and inverted swaps which edge holds y: y = 5 gives
                // right 5, left 0, or when inverted left 5, right 0. Only one edge is then scaled
                // by scaleY: right if it is positive, otherwise left.
                if (inverted) {
                    left = y >= 0 ? y : 0;
                    right = y <= 0 ? y : 0;
                } else {
                    right = y >= 0 ? y : 0;
                    left = y <= 0 ? y : 0;
                }

                // multiply by phaseY since this is non-stacked, normal bar
                if (right > 0)
                    right *= scaleY;
                else
                    left *= scaleY;

                addBarRect(left, top, right, bottom);

            } else {

                // Positive segments start at 0 and climb; negative ones start at minus the
                // negative sum and climb toward 0. If getNegativeSum returns 3 for values {3, -2,
                // 4, -1}, the segments are [0,3], [-3,-1], [3,7], [-1,0].
                float posY = 0f;
                float negY = -e.getNegativeSum();

                // fill the stack
                for (int k = 0; k < allVals.length; k++) {

                    final float value = allVals[k];
                    float stackStart;
                    float stackEnd;

                    if (value >= 0f) {
                        stackStart = posY;
                        stackEnd = posY + value;
                        posY = stackEnd;
                    } else {
                        stackStart = negY;
                        stackEnd = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    final float bottom = x - barWidthHalf;
                    final float top = x + barWidthHalf;

                    float left;
                    float right;

                    // Left and right take the smaller and larger of the segment bounds, swapped
                    // when inverted.
                    if (inverted) {
                        left = stackStart >= stackEnd ? stackStart : stackEnd;
                        right = stackStart <= stackEnd ? stackStart : stackEnd;
                    } else {
                        right = stackStart >= stackEnd ? stackStart : stackEnd;
                        left = stackStart <= stackEnd ? stackStart : stackEnd;
                    }

                    // multiply by phaseY since this is stacked bar
                    right *= scaleY;
                    // Unlike the plain bar, both edges of each segment are scaled.
                    left *= scaleY;

                    addBarRect(left, top, right, bottom);
                }
            }
        }

        reset();
    }
}
