/*
 * A rectangle whose path is built by a custom iterator rather than Rectangle's own, and which
 * draws nothing. getPathIterator() hands the iterator this rectangle and no transform. The
 * iterator walks a fixed six-step sequence: the four corners in clockwise screen order, the first
 * corner again, then a close.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.NoSuchElementException;

public class AreaPath extends Rectangle implements SymbolPath {
  public AreaPath(int x, int y, int width, int height) {
    super(x, y, width, height);
  }
  
  public PathIterator getPathIterator() {
    return new SpacePathIterator(this, null);
  }
  
  /**
   * Intentionally empty, so the area is never painted and only its path is exposed.
   */
  public void draw(Graphics2D g) {}
  
  private static class SpacePathIterator implements PathIterator { 
    private Rectangle rect;
    private AffineTransform at;
    /**
     * Runs from 0 to 5; isDone is true once it passes 5, so six segments are reported, and
     * currentSegment throws NoSuchElementException past that.
     */
    private int index = 0;
    
    public SpacePathIterator(Rectangle rect, AffineTransform at) {
      this.rect = rect;
      this.at = at;
    }

    public int getWindingRule() {
      return PathIterator.WIND_NON_ZERO;
    }

    public boolean isDone() {
      return index > 5;
    }

    public void next() {
      index++;
    }

    /**
     * For rect (2,3,10,4), indices 0 to 4 give (2,3), (12,3), (12,7), (2,7), (2,3), each returned
     * as SEG_MOVETO, and index 5 gives SEG_CLOSE.
     */
    public int currentSegment(float[] coords) {
      if (index == 0) {
        coords[0] = rect.x;
        coords[1] = rect.y;
      } else if (index == 1) {
        coords[0] = (float) rect.x + rect.width;
        coords[1] = rect.y;
      } else if (index == 2) {
        coords[0] = (float) rect.x + rect.width;
        coords[1] = (float) rect.y + rect.height;
      } else if (index == 3) {
        coords[0] = rect.x;
        coords[1] = (float) rect.y + rect.height;
      } else if (index == 4) {
        coords[0] = rect.x;
        coords[1] = rect.y;
      } else if (index == 5) {
        return PathIterator.SEG_CLOSE;
      } else {
        throw new NoSuchElementException();
      }

      // Stays null when the iterator comes from getPathIterator(), so points are reported
      // untransformed.
      if (at != null) {
        at.transform(coords, 0, coords, 0, 1);
      }

      return PathIterator.SEG_MOVETO;
    }

    /**
     * Gives the same points as the float version, except that x+width is summed as int before
     * widening.
     */
    public int currentSegment(double[] coords) {
      if (index == 0) {
        coords[0] = rect.x;
        coords[1] = rect.y;
      } else if (index == 1) {
        coords[0] = rect.x + rect.width;
        coords[1] = rect.y;
      } else if (index == 2) {
        coords[0] = rect.x + rect.width;
        coords[1] = rect.y + rect.height;
      } else if (index == 3) {
        coords[0] = rect.x;
        coords[1] = rect.y + rect.height;
      } else if (index == 4) {
        coords[0] = rect.x;
        coords[1] = rect.y;
      } else if (index == 5) {
        return PathIterator.SEG_CLOSE;
      } else {
        throw new NoSuchElementException();
      }

      if (at != null) {
          at.transform(coords, 0, coords, 0, 1);
      }

      return PathIterator.SEG_MOVETO;
    }
  }
}
