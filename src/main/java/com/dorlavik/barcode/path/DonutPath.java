/*
 * A ring-shaped area: the outer ellipse minus the inner one, filled as a single shape when drawn.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

public class DonutPath extends Area implements SymbolPath {
  public DonutPath(int inX, int inY, int inW, int inH, int outX, int outY, int outW, int outH) {
    Ellipse2D inner = new Ellipse2D.Double(inX, inY, inW, inH);
    Ellipse2D outer = new Ellipse2D.Double(outX, outY, outW, outH);

    // The outer ellipse must be added first, since subtracting from the still empty area would
    // remove nothing.
    add(new Area(outer));
    subtract(new Area(inner));
  }

  public PathIterator getPathIterator() {
    return getPathIterator(null);
  }

  public void draw(Graphics2D g) {
    g.fill(this);
  }
}
