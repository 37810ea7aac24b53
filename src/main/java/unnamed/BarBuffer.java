package unnamed;

/**
 * Class representing the bars in one index in the BarChart.
 */
public class BarBuffer extends ScaledBuffer<IBarDataSet> {

    /**
     * see setDataSetIndex(...)
     */
    public int dataSetIndex = 0;

    /**
     * whether the bars are drawn inverted
     */
    public boolean inverted = false;

    /**
     * width of the bar on the x-axis, in values (not pixels)
     */
    public float barWidth = 1f;

    /**
     * groupSize is stored but never used in feedData.
     */
    public int groupSize;
    public boolean stacked;

    public BarBuffer(int size, int groupSize, boolean stacked) {
        super(size);
        this.groupSize = groupSize;
        this.stacked = stacked;
    }

    /**
     * Each bar takes four floats in the order left, top, right, bottom; the buffer must hold 4 per
     * rect.
     */
    public void addBarRect(float left, float top, float right, float bottom) {
        data[position++] = left;
        data[position++] = top;
        data[position++] = right;
        data[position++] = bottom;
    }

    public void feedData(IBarDataSet container) {
        // phaseX animates by cutting the entry count, e.g. 10 entries at phase 0.5 draws the first
        // 5.
        float size = container.getEntryCount() * scaleX;
        float barWidthHalf = barWidth / 2f;
        for (int i = 0; i < size; i += 1) {

            BarEntry e = container.getEntryForIndex(i);
            if (e == null) {
                continue;
            }

            float x = e.getX();
            float y = e.getY();
            float[] vals = e.getYVals();
            // Non-stacked entries, or entries without stacked values, become a single rect from
            // zero to y.
            if (!stacked || vals == null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // Inverted swaps top and bottom, so negative values draw upward.
                if (inverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= scaleY;
                else
                    bottom *= scaleY;

                addBarRect(left, top, right, bottom);

            } else {

                // Positive values stack up from zero and negative ones stack down from minus the
                // negative sum.
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (float value : vals) {

                    // A zero value while one side is still empty gets a zero-height rect at 0.
                    if (value == 0 && (posY == 0 || negY == 0)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        // Negative segments advance toward zero, e.g. with values -2 and -3: -5 to
                        // -3, then -3 to 0.
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    if (inverted) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= scaleY;
                    bottom *= scaleY;

                    addBarRect(left, top, right, bottom);
                }
            }
        }

        // Resets the write position so the next feed starts again at index 0.
        reset();
    }

    /**
     * Sets the width of one single bar.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
