// Stand-in for the AAChartCore chart library (com.github.AAChartModel.AAChartCore), which renders
// through a WebView and is not served; written from this app's calls only. This view keeps the
// options it was given and draws them plainly on a Canvas instead.
package com.github.AAChartModel.AAChartCore.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAOptions;
import com.github.AAChartModel.AAChartCore.AAOptionsModel.AAYAxis;

/**
 * Draws the series of the options it was given: columns (stacked when stacking is "normal"),
 * column ranges, lines, areas and scatter points over category labels and a value axis, with the
 * legend when enabled. A touch over the plot reports the point index to callBack and shows that
 * point's values.
 */
public class AAChartView extends View {

    public interface AAChartViewCallBack {
        void chartViewDidFinishLoad(AAChartView aaChartView);

        void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel);
    }

    private static final int[] DEFAULT_COLORS = {
            0xFF1E90FF, 0xFFEF476F, 0xFFFFD066, 0xFF04D69F, 0xFF25547C
    };

    public AAChartViewCallBack callBack;

    private AAOptions options;
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private final float density;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        aa_drawChartWithChartOptions(chartModel.aa_toAAOptions());
    }

    public void aa_drawChartWithChartOptions(AAOptions chartOptions) {
        options = chartOptions;
        selectedIndex = -1;
        invalidate();
        // The callback fires at once, before any drawing; the library calls it only after its web
        // page has finished loading.
        if (callBack != null) {
            callBack.chartViewDidFinishLoad(this);
        }
    }

    // ---- data helpers ----

    private Object[] series() {
        return options == null || options.series == null ? new Object[0] : options.series;
    }

    private int pointCount() {
        int n = options == null || options.categories == null ? 0 : options.categories.length;
        for (Object s : series()) {
            if (s instanceof AASeriesElement && ((AASeriesElement) s).data != null) {
                n = Math.max(n, ((AASeriesElement) s).data.length);
            }
        }
        return n;
    }

    private String typeOf(AASeriesElement element) {
        String type = element.type != null ? element.type : options.chartType;
        return type == null ? "line" : type;
    }

    private static boolean isColumn(String type) {
        // A bar series is drawn upright like a column here, where the library draws bars
        // horizontally.
        return "column".equals(type) || "bar".equals(type);
    }

    /** {low, high} of a data entry: a number gives {0 or value, value}, an array its first two values; null when empty. */
    private static double[] valueOf(Object entry) {
        if (entry instanceof Number) {
            double v = ((Number) entry).doubleValue();
            return new double[]{v, v};
        }
        if (entry instanceof Object[]) {
            Object[] pair = (Object[]) entry;
            if (pair.length >= 2 && pair[0] instanceof Number && pair[1] instanceof Number) {
                return new double[]{((Number) pair[0]).doubleValue(), ((Number) pair[1]).doubleValue()};
            }
            if (pair.length == 1 && pair[0] instanceof Number) {
                double v = ((Number) pair[0]).doubleValue();
                return new double[]{v, v};
            }
        }
        return null;
    }

    private int colorOf(AASeriesElement element, int seriesIndex) {
        // Gradient colour objects are neither a number nor a string, so they fall back to the
        // theme or default colour here; the library renders them as gradients.
        Integer color = parseColor(element.color);
        if (color != null) {
            return color;
        }
        Object[] theme = options.colorsTheme;
        if (theme != null && theme.length > 0) {
            color = parseColor(theme[seriesIndex % theme.length]);
            if (color != null) {
                return color;
            }
        }
        return DEFAULT_COLORS[seriesIndex % DEFAULT_COLORS.length];
    }

    private static Integer parseColor(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (!(value instanceof String)) {
            return null;
        }
        String s = ((String) value).trim();
        try {
            if (s.startsWith("#")) {
                if (s.length() == 4) {
                    s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
                }
                return Color.parseColor(s);
            }
            if (s.startsWith("rgb")) {
                String[] parts = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static String format(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e9) {
            return String.valueOf((long) v);
        }
        return String.valueOf(Math.round(v * 100) / 100.0);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data labels are never drawn, whatever dataLabelsEnabled says, whereas the library writes
        // each point's value when it is true.
        canvas.drawColor(Color.WHITE);
        if (options == null) {
            return;
        }
        Object[] series = series();
        int n = pointCount();
        // Only normal stacking is applied here; percent stacking, which the library scales to a
        // share of 100, is drawn unstacked.
        boolean stacked = "normal".equals(options.stacking);

        // value range: from the data (stacked columns summed), unless the y axis fixes it
        double min = 0, max = 0;
        double[] stackTotals = new double[n];
        for (Object s : series) {
            if (!(s instanceof AASeriesElement) || ((AASeriesElement) s).data == null) continue;
            AASeriesElement element = (AASeriesElement) s;
            boolean stack = stacked && isColumn(typeOf(element));
            for (int i = 0; i < element.data.length; i++) {
                double[] v = valueOf(element.data[i]);
                if (v == null) continue;
                if (stack) {
                    stackTotals[i] += v[1];
                    max = Math.max(max, stackTotals[i]);
                } else {
                    min = Math.min(min, Math.min(v[0], v[1]));
                    max = Math.max(max, Math.max(v[0], v[1]));
                }
            }
        }
        AAYAxis yAxis = options.yAxisArray != null && options.yAxisArray.length > 0 ? options.yAxisArray[0] : null;
        if (yAxis != null && yAxis.min != null) min = yAxis.min.doubleValue();
        if (yAxis != null && yAxis.max != null) max = yAxis.max.doubleValue();
        if (max <= min) max = min + 1;
        double step = yAxis != null && yAxis.tickInterval != null && yAxis.tickInterval.doubleValue() > 0
                ? yAxis.tickInterval.doubleValue() : niceStep((max - min) / 5);
        if (yAxis == null || yAxis.max == null) max = Math.ceil(max / step) * step;

        // layout: value labels left, category labels below, legend on top
        float textH = textPaint.getTextSize();
        float pad = 8 * density;
        float labelW = Math.max(textPaint.measureText(format(max)), textPaint.measureText(format(min)));
        boolean legend = Boolean.TRUE.equals(options.legendEnabled) && hasNames(series);
        plot.set(pad + labelW + pad, pad + (legend ? textH * 2 : textH / 2),
                getWidth() - pad, getHeight() - pad - textH * 1.5f);
        if (plot.width() <= 0 || plot.height() <= 0) return;

        // grid lines and value labels
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFFE6E6E6);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        int ticks = (int) Math.min(50, Math.floor((max - min) / step + 1e-9));
        for (int t = 0; t <= ticks; t++) {
            double value = min + t * step;
            float y = yOf(value, min, max);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            canvas.drawText(format(value), plot.left - pad / 2, y + textH / 3, textPaint);
        }

        if (n == 0) return;
        float slot = plot.width() / n;

        // category labels, every xAxisTickInterval-th, spaced so they do not overlap
        String[] categories = options.categories;
        if (categories != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            int interval = options.xAxisTickInterval != null ? Math.max(1, options.xAxisTickInterval.intValue()) : 1;
            float widest = 0;
            for (String c : categories) widest = Math.max(widest, c == null ? 0 : textPaint.measureText(c));
            while (interval * slot < widest + pad / 2 && interval < n) interval++;
            for (int i = 0; i < categories.length; i += interval) {
                if (categories[i] != null) {
                    canvas.drawText(categories[i], plot.left + slot * (i + 0.5f), plot.bottom + textH * 1.2f, textPaint);
                }
            }
        }

        // series
        int columnSeries = 0;
        for (Object s : series) {
            if (s instanceof AASeriesElement) {
                String type = typeOf((AASeriesElement) s);
                if (isColumn(type) || "columnrange".equals(type)) columnSeries++;
            }
        }
        int groups = stacked ? 1 : Math.max(1, columnSeries);
        float barW = slot * 0.6f / groups;
        double minPointLength = options.plotOptions != null && options.plotOptions.series != null
                && options.plotOptions.series.minPointLength != null
                ? options.plotOptions.series.minPointLength.doubleValue() : 0;
        double[] stackBase = new double[n];
        int column = 0;
        canvas.save();
        canvas.clipRect(plot.left, plot.top - density * 4, plot.right, plot.bottom + density);
        for (int si = 0; si < series.length; si++) {
            if (!(series[si] instanceof AASeriesElement)) continue;
            AASeriesElement element = (AASeriesElement) series[si];
            if (element.data == null) continue;
            String type = typeOf(element);
            int color = colorOf(element, si);
            paint.setColor(color);
            if (isColumn(type) || "columnrange".equals(type)) {
                paint.setStyle(Paint.Style.FILL);
                float radius = element.borderRadius != null ? element.borderRadius.floatValue() * density : 0;
                float offset = stacked ? 0 : (column - (groups - 1) / 2f) * barW;
                for (int i = 0; i < element.data.length; i++) {
                    double[] v = valueOf(element.data[i]);
                    if (v == null) continue;
                    double low = "columnrange".equals(type) ? v[0] : 0;
                    double high = v[1];
                    if (stacked && isColumn(type)) {
                        low = stackBase[i];
                        high = stackBase[i] + v[1];
                        stackBase[i] = high;
                    }
                    float top = yOf(high, min, max);
                    float bottom = yOf(low, min, max);
                    if (bottom - top < minPointLength * density) top = bottom - (float) (minPointLength * density);
                    float cx = plot.left + slot * (i + 0.5f) + offset;
                    canvas.drawRoundRect(new RectF(cx - barW / 2, top, cx + barW / 2, bottom), radius, radius, paint);
                }
                column++;
            } else if ("scatter".equals(type)) {
                paint.setStyle(Paint.Style.FILL);
                float r = (options.markerRadius != null ? options.markerRadius.floatValue() / 2 : 3) * density;
                for (int i = 0; i < element.data.length; i++) {
                    double[] v = valueOf(element.data[i]);
                    if (v == null) continue;
                    canvas.drawCircle(plot.left + slot * (i + 0.5f), yOf(v[1], min, max), r, paint);
                }
            } else {
                // line, spline, area, areaspline: a line through the points, areas filled below it
                Path line = new Path();
                Path area = new Path();
                float firstX = 0, lastX = 0;
                boolean started = false;
                // Spline and areaspline series get straight segments here, where the library draws
                // them as curves.
                for (int i = 0; i < element.data.length; i++) {
                    double[] v = valueOf(element.data[i]);
                    if (v == null) continue;
                    float x = plot.left + slot * (i + 0.5f);
                    float y = yOf(v[1], min, max);
                    if (!started) {
                        line.moveTo(x, y);
                        area.moveTo(x, y);
                        firstX = x;
                        started = true;
                    } else {
                        line.lineTo(x, y);
                        area.lineTo(x, y);
                    }
                    lastX = x;
                }
                if (!started) continue;
                if (type.startsWith("area")) {
                    float base = yOf(Math.max(min, 0), min, max);
                    area.lineTo(lastX, base);
                    area.lineTo(firstX, base);
                    area.close();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(0x40);
                    canvas.drawPath(area, paint);
                    paint.setColor(color);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                canvas.drawPath(line, paint);
            }
        }
        canvas.restore();

        if (legend) drawLegend(canvas, series, textH, pad);
        // The touched point's values show even when tooltipEnabled is false, whereas the library
        // shows no tooltip then.
        if (selectedIndex >= 0 && selectedIndex < n) drawSelection(canvas, series, slot, textH, pad);
    }

    private boolean hasNames(Object[] series) {
        for (Object s : series) {
            if (s instanceof AASeriesElement && ((AASeriesElement) s).name != null
                    && !((AASeriesElement) s).name.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas, Object[] series, float textH, float pad) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = plot.left;
        float y = pad + textH;
        for (int si = 0; si < series.length; si++) {
            if (!(series[si] instanceof AASeriesElement)) continue;
            AASeriesElement element = (AASeriesElement) series[si];
            if (element.name == null || element.name.isEmpty()) continue;
            paint.setColor(colorOf(element, si));
            canvas.drawCircle(x + textH / 3, y - textH / 3, textH / 3, paint);
            canvas.drawText(element.name, x + textH, y, textPaint);
            x += textH * 2 + textPaint.measureText(element.name);
        }
    }

    /** The touched point: a guide line and its category with each series' value. */
    private void drawSelection(Canvas canvas, Object[] series, float slot, float textH, float pad) {
        float x = plot.left + slot * (selectedIndex + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFF999999);
        canvas.drawLine(x, plot.top, x, plot.bottom, paint);

        StringBuilder text = new StringBuilder();
        if (options.categories != null && selectedIndex < options.categories.length && options.categories[selectedIndex] != null) {
            text.append(options.categories[selectedIndex]);
        }
        String suffix = options.tooltip != null && options.tooltip.valueSuffix != null ? options.tooltip.valueSuffix : "";
        for (Object s : series) {
            if (!(s instanceof AASeriesElement)) continue;
            AASeriesElement element = (AASeriesElement) s;
            if (element.data == null || selectedIndex >= element.data.length) continue;
            double[] v = valueOf(element.data[selectedIndex]);
            if (v == null) continue;
            if (text.length() > 0) text.append("  ");
            if (element.name != null && !element.name.isEmpty()) text.append(element.name).append(": ");
            text.append(v[0] == v[1] ? format(v[1]) : format(v[0]) + "-" + format(v[1])).append(suffix);
        }
        if (text.length() == 0) return;
        float w = textPaint.measureText(text.toString()) + pad;
        float left = Math.max(plot.left, Math.min(x - w / 2, plot.right - w));
        RectF box = new RectF(left, plot.top, left + w, plot.top + textH * 1.6f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEEFFFFFF);
        canvas.drawRoundRect(box, density * 3, density * 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        canvas.drawRoundRect(box, density * 3, density * 3, paint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xFF333333);
        canvas.drawText(text.toString(), left + pad / 2, box.bottom - textH * 0.45f, textPaint);
        textPaint.setColor(0xFF666666);
    }

    private float yOf(double value, double min, double max) {
        return (float) (plot.bottom - (value - min) / (max - min) * plot.height());
    }

    private static double niceStep(double raw) {
        if (raw <= 0) return 1;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = pointCount();
        // A null touchEventEnabled counts as on here, whereas the library sends move-over messages
        // only when it is true.
        if (options == null || n == 0 || Boolean.FALSE.equals(options.touchEventEnabled) || plot.width() <= 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) ((event.getX() - plot.left) / (plot.width() / n));
            index = Math.max(0, Math.min(n - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (callBack != null) {
                    AAMoveOverEventMessageModel message = new AAMoveOverEventMessageModel();
                    // Only the index is filled in; the library's message also carries the point's
                    // name, category, x, y and offset.
                    message.index = index;
                    callBack.chartViewMoveOverEventMessage(this, message);
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
