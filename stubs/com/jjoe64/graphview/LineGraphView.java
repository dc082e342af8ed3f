/* Stand-in for GraphView 3.x (jjoe64), not its code: only what this app calls. */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws each series as straight lines between its points, with a dot on each point when asked.
 */
public class LineGraphView extends GraphView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawDataPoints;
    private float dataPointsRadius = 10f;

    public LineGraphView(Context context, String title) {
        super(context, title);
        // Every series is drawn with this one colour and stroke width, because this stub's series
        // carry no style. In GraphView, each series can have its own colour and thickness through
        // a series style.
        linePaint.setColor(Color.rgb(0, 119, 204));
        linePaint.setStrokeWidth(3f);
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
        invalidate();
    }

    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
        invalidate();
    }

    @Override
    protected void drawSeries(Canvas canvas, RectF area,
                              double minX, double maxX, double minY, double maxY) {
        for (GraphViewSeries series : getSeries()) {
            GraphViewData[] values = series.getValues();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < values.length; i++) {
                float x = area.left + (float) ((values[i].getX() - minX) / (maxX - minX)) * area.width();
                float y = area.bottom - (float) ((values[i].getY() - minY) / (maxY - minY)) * area.height();
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                if (drawDataPoints) {
                    canvas.drawCircle(x, y, dataPointsRadius, linePaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
