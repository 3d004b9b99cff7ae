/*
 * A general polygon path; drawing fills it with fillPolygon, and the no-argument iterator applies
 * no transform.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.PathIterator;

public class PolygonPath extends Polygon implements SymbolPath {
  public PolygonPath(int[] xpoints, int[] ypoints, int npoints) {
    super(xpoints, ypoints, npoints);
  }
  
  public PathIterator getPathIterator() {
    return getPathIterator(null);
  }
  
  public void draw(Graphics2D g) {
    g.fillPolygon(this);
  }
}
