/*
 * An eight-vertex polygon that fills itself row by row instead of through fillPolygon. addPoint is
 * blocked, and clone rebuilds from the stored arrays. draw paints three bands: rows stepped upward
 * from vertex 0 toward vertex 1, a rectangle below them, and rows stepped downward from vertex 7
 * toward vertex 6, with each row mirrored about a center column.
 */
package com.dorlavik.barcode.path;

import java.awt.Graphics2D;
import java.awt.Polygon;

public class OctagonPath extends PolygonPath {
  public OctagonPath(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int x5, int y5, int x6, int y6, int x7, int y7, int x8, int y8) {
    super(new int[]{x1, x2, x3, x4, x5, x6, x7, x8},
          new int[]{y1, y2, y3, y4, y5, y6, y7, y8},
          8);
  }
  
  public Object clone() {
    return new OctagonPath(xpoints[0], ypoints[0], xpoints[1], ypoints[1], xpoints[2], ypoints[2], xpoints[3], ypoints[3], xpoints[4], ypoints[4], xpoints[5], ypoints[5], xpoints[6], ypoints[6], xpoints[7], ypoints[7]);
  }
  
  /**
   * Keeps npoints at eight, which clone and fillOctagon index directly.
   */
  public void addPoint(int x, int y) {
    throw new UnsupportedOperationException();
  }
  
  public void draw(Graphics2D g) {
    fillOctagon(g, this);
  }
  
  private static void fillOctagon(Graphics2D g, Polygon octagon) {
    // 上部左
    {
      int x1 = octagon.xpoints[0];
      int y1 = octagon.ypoints[0];
      int x2 = octagon.xpoints[1];
      int y2 = octagon.ypoints[1];
      // cx is the left-of-center column of the span from x0 to x3, and fx is 1 when that width is
      // odd. With x0=0 and x3=9 the width is 10, so cx=4 and fx=0, and a row starting at px1=2
      // ends at 2+2*3+0-1=7, symmetric about 4.5.
      int cx = x1 + (octagon.xpoints[3] - octagon.xpoints[0] + 1) / 2 - 1;
      int fx = (octagon.xpoints[3] - octagon.xpoints[0] + 1) % 2;
      int dx = Math.abs(x2 - x1);
      int dy = Math.abs(y2 - y1);
      // Shallow edges step x every pass but draw a row only right after y changes, so each row is
      // drawn once from its leftmost x.
      if (dx > dy) {
        for (int x = 0, y = 0, e = dx, px1, py1, px2, py2, newLine = 1; x <= dx; x++) {
          px1 = x1 + x;
          py1 = y1 - y;
          px2 = px1 + (cx - px1 + 1) + fx + (cx - px1  + 1) - 1;
          py2 = py1;
          if (newLine != 0) {
            g.drawLine(px1, py1, px2, py2);
            newLine = 0;
          }
  
          e += dy * 2;
          if (e >= dx * 2) {
            e -= dx * 2;
            y++;
            newLine = 1;
          }
        }
      } else {
        for (int x = 0, y = 0, e = dy, px1, py1, px2, py2; y <= dy; y++) {
          px1 = x1 + x;
          py1 = y1 - y;
          px2 = px1 + (cx - px1 + 1) * 2 + fx - 1;
          py2 = py1;
          g.drawLine(px1, py1, px2, py2);
  
          e += dx * 2;
          if (e >= dy * 2) {
            e -= dy * 2;
            x++;
          }
        }
      }
    }

    // 中部左
    {
      int x1 = octagon.xpoints[0];
      int y1 = octagon.ypoints[0] + 1;
      int x2 = octagon.xpoints[4];
      int y2 = octagon.ypoints[4] - 1;
      // Fills rows strictly below row y0, which the upper loop drew, down to just above y4.
      g.fillRect(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    // 下部左
    {
      int x1 = octagon.xpoints[7];
      int y1 = octagon.ypoints[7];
      int x2 = octagon.xpoints[6];
      int y2 = octagon.ypoints[6];
      
      int cx = x1 + (octagon.xpoints[4] - octagon.xpoints[7] + 1) / 2 - 1;
      int fx = (octagon.xpoints[4] - octagon.xpoints[7] + 1) % 2;
      int dx = Math.abs(x2 - x1);
      int dy = Math.abs(y2 - y1);
      if (dx > dy) {
        // Uses the same stepping as above, with e offset to start at -dx and tested against 0, and
        // rows go downward.
        for (int x = 0, y = 0, e = -dx, px1, py1, px2, py2, newLine = 1; x <= dx; x++) {
          px1 = x1 + x;
          py1 = y1 + y;
          px2 = px1 + (cx - px1 + 1) + fx + (cx - px1  + 1) - 1;
          py2 = py1;
          if (newLine != 0) {
            g.drawLine(px1, py1, px2, py2);
            newLine = 0;
          }
  
          e += dy * 2;
          if (e >= 0) {
            e -= dx * 2;
            y++;
            newLine = 1;
          }
        }
      } else {
        for (int x = 0, y = 0, e = -dy, px1, py1, px2, py2; y <= dy; y++) {
          px1 = x1 + x;
          py1 = y1 + y;
          px2 = px1 + (cx - px1 + 1) * 2 + fx - 1;
          py2 = py1;
          g.drawLine(px1, py1, px2, py2);
  
          e += dx * 2;
          if (e >= 0) {
            e -= dy * 2;
            x++;
          }
        }
      }
    }
  }
}
