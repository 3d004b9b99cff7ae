/*
 * A rectangular frame area: the outer rectangle minus the inner one, filled as one shape when
 * drawn.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;

public class FramePath extends Area implements SymbolPath {
  public FramePath(int inX, int inY, int inW, int inH, int outX, int outY, int outW, int outH) {
    Rectangle inner = new Rectangle(inX, inY, inW, inH);
    Rectangle outer = new Rectangle(outX, outY, outW, outH);

    // Adding before subtracting matters, because subtracting from an empty area removes nothing.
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
