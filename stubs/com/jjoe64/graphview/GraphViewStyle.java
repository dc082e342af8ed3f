/* Stand-in for GraphView 3.x (jjoe64), not its code: only what this app calls. */
package com.jjoe64.graphview;

import android.graphics.Color;

/**
 * Label counts, text size and colours of a graph. A label count of 0 lets the graph choose.
 */
public class GraphViewStyle {
    /**
     * In this stub, a count of 0 always gives five labels. GraphView instead fits the automatic
     * count to the size of the view.
     */
    private int numHorizontalLabels;
    private int numVerticalLabels;
    private float textSize = 20f;
    private int gridColor = Color.DKGRAY;
    private int horizontalLabelsColor = Color.GRAY;
    private int verticalLabelsColor = Color.GRAY;

    public int getNumHorizontalLabels() {
        return numHorizontalLabels;
    }

    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }

    public int getNumVerticalLabels() {
        return numVerticalLabels;
    }

    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getHorizontalLabelsColor() {
        return horizontalLabelsColor;
    }

    public void setHorizontalLabelsColor(int horizontalLabelsColor) {
        this.horizontalLabelsColor = horizontalLabelsColor;
    }

    public int getVerticalLabelsColor() {
        return verticalLabelsColor;
    }

    public void setVerticalLabelsColor(int verticalLabelsColor) {
        this.verticalLabelsColor = verticalLabelsColor;
    }
}
