/* Stand-in for GraphView 3.x (jjoe64), not its code: only what this app calls. */
package com.jjoe64.graphview;

/**
 * Gives the text of an axis label; null lets the graph write the number itself.
 */
public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
