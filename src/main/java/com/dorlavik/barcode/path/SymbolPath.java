/*
 * A shape that can return an untransformed path and paint itself.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.PathIterator;

public interface SymbolPath extends Shape {
  public PathIterator getPathIterator();
  public void draw(Graphics2D g);
}
