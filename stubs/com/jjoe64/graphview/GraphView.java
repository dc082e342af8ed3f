/* Stand-in for GraphView 3.x (jjoe64), not its code: only what this app calls. */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of one or more series: the grid and axis labels are drawn here, each series by the
 * subclass. The axes span the data; a flat X span is widened by one to the right, a flat Y
 * span by one on each side.
 */
public abstract class GraphView extends View {

    /**
     * One point of a series.
     */
    public static class GraphViewData {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        public double getX() {
            return valueX;
        }

        public double getY() {
            return valueY;
        }
    }

    private static final int DEFAULT_NUM_LABELS = 5;

    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final GraphViewStyle graphViewStyle = new GraphViewStyle();
    private CustomLabelFormatter customLabelFormatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void addSeries(GraphViewSeries series) {
        this.series.add(series);
        invalidate();
    }

    public List<GraphViewSeries> getSeries() {
        return series;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
        this.customLabelFormatter = customLabelFormatter;
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return graphViewStyle;
    }

    /**
     * Draws the series inside area, where minX..maxX and minY..maxY map to its edges.
     */
    protected abstract void drawSeries(Canvas canvas, RectF area,
                                       double minX, double maxX, double minY, double maxY);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.getValues()) {
                minX = Math.min(minX, d.getX());
                maxX = Math.max(maxX, d.getX());
                minY = Math.min(minY, d.getY());
                maxY = Math.max(maxY, d.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (minX == maxX) {
            maxX = minX + 1;
        }
        if (minY == maxY) {
            minY -= 1;
            maxY += 1;
        }

        float textSize = graphViewStyle.getTextSize();
        paint.setTextSize(textSize);
        float top = textSize;
        if (title != null && title.length() > 0) {
            paint.setColor(graphViewStyle.getHorizontalLabelsColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, getWidth() / 2f, textSize, paint);
            top += textSize;
        }
        RectF area = new RectF(textSize * 3, top, getWidth() - textSize * 2, getHeight() - textSize * 2);

        int numVertical = numLabels(graphViewStyle.getNumVerticalLabels());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < numVertical; i++) {
            double value = minY + (maxY - minY) * i / (numVertical - 1);
            float y = area.bottom - area.height() * i / (numVertical - 1);
            paint.setColor(graphViewStyle.getGridColor());
            canvas.drawLine(area.left, y, area.right, y, paint);
            paint.setColor(graphViewStyle.getVerticalLabelsColor());
            canvas.drawText(formatLabel(value, false), area.left - textSize / 2, y + textSize / 3, paint);
        }
        int numHorizontal = numLabels(graphViewStyle.getNumHorizontalLabels());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < numHorizontal; i++) {
            double value = minX + (maxX - minX) * i / (numHorizontal - 1);
            float x = area.left + area.width() * i / (numHorizontal - 1);
            paint.setColor(graphViewStyle.getGridColor());
            canvas.drawLine(x, area.top, x, area.bottom, paint);
            paint.setColor(graphViewStyle.getHorizontalLabelsColor());
            canvas.drawText(formatLabel(value, true), x, area.bottom + textSize * 1.5f, paint);
        }

        drawSeries(canvas, area, minX, maxX, minY, maxY);
    }

    /**
     * At least two labels, so both ends of an axis are named.
     */
    private int numLabels(int styleCount) {
        return styleCount > 0 ? Math.max(styleCount, 2) : DEFAULT_NUM_LABELS;
    }

    private String formatLabel(double value, boolean isValueX) {
        String label = customLabelFormatter == null ? null : customLabelFormatter.formatLabel(value, isValueX);
        if (label == null) {
            // Without a formatter, every label here gets exactly one decimal place, whatever the
            // axis range. GraphView instead picks how many fraction digits to show from the span
            // of the axis.
            label = String.format("%.1f", value);
        }
        return label;
    }
}
