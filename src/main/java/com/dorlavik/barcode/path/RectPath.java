/*
 * A rectangle path; drawing fills exactly its bounds, and the no-argument iterator applies no
 * transform.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.PathIterator;

public class RectPath extends Rectangle implements SymbolPath {
  public RectPath(int x, int y, int width, int height) {
    super(x, y, width, height);
  }

  public PathIterator getPathIterator() {
    return getPathIterator(null);
  }

  public void draw(Graphics2D g) {
    g.fillRect(x, y, width, height);
  }
}
