/*
 * Formats floats with thousands grouping and exactly decimalPlaces fraction digits, rebuilding the
 * DecimalFormat whenever the count changes.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * 数字格式化： 根据传入的位数保留小数位数
 *
 */
public class PlaceValueFormatter extends NumberFormatter {
    public int decimalPlaces;

    public DecimalFormat format;

    public PlaceValueFormatter(int decimalPlaces) {
        setDecimalPlaces(decimalPlaces);
    }

    @Override
    public String formatValue(float n) {
        return format.format(n);
    }

    public void setDecimalPlaces(int places) {
        this.decimalPlaces = places;

        StringBuffer decimals = new StringBuffer();

        // The point is added only with the first zero, so 0 or negative places give an integer
        // pattern, while 2 gives "###,###,###,##0.00".
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                decimals.append(".");
            }

            decimals.append("0");
        }

        format = new DecimalFormat("###,###,###,##0" + decimals.toString());
    }
}
