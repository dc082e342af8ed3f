/* Stand-in for GraphView 3.x (jjoe64), not its code: only what this app calls. */
package com.jjoe64.graphview;

/**
 * One line of points, in the order given.
 */
public class GraphViewSeries {
    private final GraphView.GraphViewData[] values;

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }

    public GraphView.GraphViewData[] getValues() {
        return values;
    }
}
