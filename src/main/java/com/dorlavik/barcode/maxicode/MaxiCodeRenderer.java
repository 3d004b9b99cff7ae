/*
 * Renders an encoded MaxiCode module matrix as a list of drawing paths. executeRender takes the
 * first encoding result's matrix and picks a hexagon size, either from the requested symbol size
 * or from the requested module size (shrinking it when the policy asks for a fit). It then places
 * one octagon-shaped module path per dark cell, with odd rows shifted half a module right, adds
 * three concentric finder rings, and stores the result for getSymbolInfo. The size helpers share a
 * four-element layout: module width, unit width, module height, vertical row pitch.
 */
package com.dorlavik.barcode.maxicode;

import com.dorlavik.barcode.AbstractBarcodeRenderer;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.HumanReadableInfo;
import com.dorlavik.barcode.SymbolInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.path.AreaPath;
import com.dorlavik.barcode.path.DonutPath;
import com.dorlavik.barcode.path.OctagonPath;
import com.dorlavik.barcode.path.SymbolPath;
import com.dorlavik.barcode.util.UnitConverter;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last rendered SymbolInfo, so one instance holds one symbol at a time and getSymbolInfo
 * must follow executeRender.
 */
public class MaxiCodeRenderer extends AbstractBarcodeRenderer {
    
    // ====================================================
    //  Member Fields
    // ====================================================
    
    // Internal Fields
    private SymbolInfo symbolInfo = null;
    
    /**
     * Only the first entry of the list is drawn; an empty list fails in List.get with
     * IndexOutOfBoundsException.
     */
    @Override
    protected void executeRender(List<EncodeInfo> encodeInfoList, BarcodeProperties props) throws BarcodeRuntimeException {
        // Clearing first means an exception thrown while building leaves null rather than the
        // previous symbol.
        symbolInfo       = null;
        EncodeInfo encodeInfo = encodeInfoList.get(0);
        symbolInfo = createMaxiCodeSymbolInfo( encodeInfo.getMatrixPattern()
                                             , props
                                             );
    }

    /**
     * Returns null until executeRender has completed once.
     */
    @Override
    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /**
     * Always null: this renderer produces no human-readable text.
     */
    @Override
    public HumanReadableInfo getHumanReadableInfo() {
        return null;
    }

    /**
     * Create SymbolInfo for MaxiCode.
     * Make Polygon for Symbol as aggregation of Module Polygon.
     * Create the Symbol of MaxiCode from Pattern of symbol.
     * @param matrixPattern Pattern of symbol
     * @param props Setting values for generating Polygon coordinates
     * @return SymbolInfo for MaxiCode
     * @throws BarcodeRuntimeException Incorrect parameter settings
     */
    private static SymbolInfo createMaxiCodeSymbolInfo(byte matrixPattern[][], BarcodeProperties props) {
        
        // ----------------------------------------------
        // Definition of used variable
        // ----------------------------------------------
        
        List<SymbolPath> pathList                  = new ArrayList<>(); // path of module
        
        // The column count comes from row 0, so the matrix needs at least one row; the drawing
        // loop below walks each row's own length, while the reported width uses this count.
        int colCount                         = matrixPattern[0].length;
        int rowCount                         = matrixPattern.length;
        
        int symbolWidth                      = props.symbolWidth;
        int symbolHeight                     = props.symbolHeight;
        int moduleWidth                      = props.moduleWidths[0];
        int moduleHeight                     = props.moduleHeight;
        BarcodeConstants.ModuleSizePolicy moduleSizePolicy = props.moduleSizePolicy;
        BarcodeProperties.SizeType sizeType  = props.sizeType;

        int verticalDistance                 = 0; // A space to add vertical direction (Y axis distance)
        int hexWidth                         = 0; // A module size of width direction
        int unitWidth                        = 0; // The actual width of a hexagon.
        int hexHeight                        = 0; // A module size of height direction
        int symbolWidthCalculated            = 0; // Symbol width
        
        // ----------------------------------------------
        // Hexagonal aspect ratio is changed if necessary
        // ----------------------------------------------
        
        // Calculate the width and height from the input value and the result of the calculation of width and height.
        if ( sizeType == BarcodeProperties.SizeType.SYMBOL ) {
            
            // Start from the width-derived sizes; for symbolWidth 290, round(290/29) = 10 gives
            // width 10, height 12, pitch 9. With a 30-column matrix that is 300 dots wide, which
            // overflows 290, so the loop below runs.
            int[] size = getModuleSizeBySymbol(symbolWidth, symbolHeight);
            hexWidth         = size[0];
            unitWidth        = size[1];
            hexHeight        = size[2];
            verticalDistance = size[3];
            symbolWidthCalculated = hexWidth * colCount;

            // Hexagonal aspect ratio is changed if necessary.
            // If the symbol size exceeds the symbol area, reduce one until it fits in the symbol area.
            while( symbolWidthCalculated > symbolWidth // Over symbolWidth
                || verticalDistance * (rowCount - 1) + hexHeight > symbolHeight // Over symbolHeight
                ) {
                
                // Shrinks the width one dot and rederives height and pitch from it; continuing the
                // example, width 9 gives height 10 and pitch 8, so 30 columns need 270 dots and 33
                // rows need 8*32+10 = 266 dots. The loop ends once both fit.
                hexWidth--;
                getModuleSizeByModule(hexWidth, hexHeight, size);
                hexWidth         = size[0];
                unitWidth        = size[1];
                hexHeight        = size[2];
                verticalDistance = size[3];
                symbolWidthCalculated = hexWidth * colCount;
            }
            
        } else if ( sizeType == BarcodeProperties.SizeType.MODULE ) {
            
            // The given height must equal round(2/sqrt(3)*width), the height getModuleSizeByModule
            // derives; width 6 accepts only height 7, and any other pair is rejected with
            // COMMON_INVALID_MODULE_SIZE.
            int[] size = getModuleSizeByModule(moduleWidth, moduleHeight);
            if ( moduleHeight != size[2] ) {
                throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_INVALID_MODULE_SIZE, moduleWidth, moduleHeight));
            }
            hexWidth         = moduleWidth;
            unitWidth        = moduleWidth;
            hexHeight        = moduleHeight;
            verticalDistance = size[3];
            symbolWidthCalculated = hexWidth * colCount;
            
            // Hexagonal aspect ratio is changed if necessary.
            if ( moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.IGNORE_ON_OVERFLOW ) {
                // Do nothing
            } else if ( moduleSizePolicy == BarcodeConstants.ModuleSizePolicy.ADJUST_ON_OVERFLOW ) {
                // If the symbol size exceeds the symbol area, reduce one until it fits in the symbol area.
                if ( symbolWidthCalculated > symbolWidth // Over symbolWidth
                  || verticalDistance * (rowCount - 1) + hexHeight > symbolHeight // Over symbolHeight
                  ) {
                    
                    // On overflow the requested module size is abandoned and sizing restarts from
                    // the symbol dimensions, then shrinks exactly as in the SYMBOL branch.
                    size = getModuleSizeBySymbol(symbolWidth, symbolHeight);
                    hexWidth         = size[0];
                    unitWidth        = size[1];
                    hexHeight        = size[2];
                    verticalDistance = size[3];
                    symbolWidthCalculated = hexWidth * colCount;
                    
                    // If the symbol size exceeds the symbol area, reduce one until it fits in the symbol area.
                    while ( symbolWidthCalculated > symbolWidth // Over symbolWidth
                         || verticalDistance * (rowCount - 1) + hexHeight > symbolHeight // Over symbolHeight
                         ) {
                        
                        hexWidth--;
                        getModuleSizeByModule(hexWidth, hexHeight, size);
                        hexWidth         = size[0];
                        unitWidth        = size[1];
                        hexHeight        = size[2];
                        verticalDistance          = size[3];
                        symbolWidthCalculated     = hexWidth * colCount;
                    }
                }
            } else {
				// Any other policy value is unexpected.
				throw new AssertionError(moduleSizePolicy);
			}
            
        } else {
			// Any other size type is unexpected.
			throw new AssertionError(sizeType);
		}
        
        // A width of 0 derives height and pitch of 0, which this rejects; width 1 yields height 1
        // and pitch 1, the smallest accepted module.
        if (!( hexWidth          >= 1
            && hexHeight         >= 1
            && verticalDistance  >= 1  
            )) {
            throw new BarcodeRuntimeException(Msg.msg(Msg.COMMON_MODULE_SIZE_TOO_SMALL, hexWidth, hexHeight, verticalDistance));
        }
        
        // ----------------------------------------------
        // transformation of the Symbol -> Polygon
        // ----------------------------------------------
        
        // Polygon of one module
        int x = 0;
        int y = 0;
        // One template path is built around the origin and cloned per dark module, so every module
        // has the same shape.
        OctagonPath path = createModulePath(hexWidth, hexHeight, verticalDistance);
        
        // Coordinates (x, y) is set depending on the module pattern array.
        for (int row = 0; row < rowCount; ++row) {
            
            byte[] rowPattern = matrixPattern[row];
            
            // Odd rows start half a module (integer division) to the right, giving the hexagonal
            // stagger; width 9 offsets them by 4.
            if ( (row % 2) == 1 ) {
                // Odd rows are offset by half a module
                x = hexWidth / 2;
            } else {
                x = 0;
            }
            
            for (int col = 0; col < rowPattern.length; ++col) {
                
                // Any nonzero cell is a dark module; zero cells only advance x.
                if (rowPattern[col] != 0) {
                    // dot
                    OctagonPath moduleInstance = (OctagonPath) path.clone();
                    
                    moduleInstance.translate(x, y);
                    pathList.add(moduleInstance);
                }
                x += hexWidth;
            }
            // Rows are stacked at the vertical pitch, but the last row adds the full module
            // height, so y ends at pitch*(rowCount-1)+height, the same height passed to
            // SymbolInfo.
            if ( (row + 1) == rowCount ) {
                y += hexHeight;
            } else {
                y += verticalDistance;
            }
        }
        
        // ----------------------------------------------
        // Finder pattern
        // ----------------------------------------------
        
        // Finders
        int cx = 14 * hexWidth + ((hexWidth+1)/2);
        // The finder centre is the centre of the cell at column 14 of row 16 (an even row, so
        // unshifted), with the half module rounded up; width 9, height 10, pitch 8 give (131,
        // 133).
        int cy = 16 * verticalDistance + ((hexHeight+1)/2);
        
        // inner and outer radius of each ring
        int[] radius = new int[6];
        
        // Candidate outer radius scaled from the symbol width by 3.87/25.5; a 270-dot symbol gives
        // (int) 40.98 = 40.
        int diameterByWidth = (int) (symbolWidthCalculated * 3.87 / 25.5);
        // Candidate limited by the module grid: half of nine module widths, or of nine pitches
        // plus one height, whichever is smaller; width 9, height 10, pitch 8 give min(40, 41) =
        // 40.
        int diameterByHeight = Math.min((9 * hexWidth) / 2, (9 * verticalDistance + hexHeight) / 2 );
        
        // The smaller candidate wins; on a tie, as in the example, the width-based branch is used.
        if ( diameterByHeight < diameterByWidth ) {
            // Based on the module size, if the width-based rings do not fit.
            int inRingWidth = (int) (diameterByHeight * 0.67 / 3.87);
            // Ring thickness is floored to 1 dot so each inner radius stays below its outer
            // radius.
            if ( inRingWidth == 0 ) {
                inRingWidth = 1;
            }
            
            // Radii keep the same 1.18 : 2.53 : 3.87 proportions as the width branch, scaled so
            // the outermost radius comes out at about diameterByHeight.
            radius[0] = ((int) (diameterByHeight * 1.18 / 3.87)) - inRingWidth;
            radius[1] =  (int) (diameterByHeight * 1.18 / 3.87);
            radius[2] = ((int) (diameterByHeight * 2.53 / 3.87)) - inRingWidth;
            radius[3] =  (int) (diameterByHeight * 2.53 / 3.87);
            radius[4] = ((int) (diameterByHeight * 3.87 / 3.87)) - inRingWidth;
            radius[5] =  (int) (diameterByHeight * 3.87 / 3.87);
            
        } else {
            // Based on the symbol width.
            
            int inRingWidth = (int) (symbolWidthCalculated * 0.67 / 25.5);
            if ( inRingWidth == 0 ) {
                inRingWidth = 1;
            }
            
            // Continuing with a 270-dot symbol and thickness (int) 7.09 = 7, the three rings get
            // radii 5 to 12, 19 to 26 and 33 to 40.
            radius[0] = ( (int) (symbolWidthCalculated * 1.18 / 25.5)) - inRingWidth;
            radius[1] =   (int) (symbolWidthCalculated * 1.18 / 25.5);
            radius[2] = ( (int) (symbolWidthCalculated * 2.53 / 25.5)) - inRingWidth;
            radius[3] =   (int) (symbolWidthCalculated * 2.53 / 25.5);
            radius[4] = ( (int) (symbolWidthCalculated * 3.87 / 25.5)) - inRingWidth;
            radius[5] =   (int) (symbolWidthCalculated * 3.87 / 25.5);
        }
        
        // Finder pattern 0
        DonutPath pathcenter = createFinderPatternPath(cx, cy, radius[0], radius[1]);
        // Radius pairs 0 and 1, 2 and 3, 4 and 5 each become one ring around the same centre,
        // added after all modules.
        pathList.add(pathcenter);
        // Finder pattern 1
        pathcenter = createFinderPatternPath(cx, cy, radius[2], radius[3]);
        pathList.add(pathcenter);
        // Finder pattern 2
        pathcenter = createFinderPatternPath(cx, cy, radius[4], radius[5]);
        pathList.add(pathcenter);
        
        // Built from the origin and the x, y where the module loop stopped: y is the full symbol
        // height and x is the last row's start offset plus that row's width.
        AreaPath dot1 = new AreaPath(0,    0 ,    x ,     y);
        pathList.add(dot1);
        
        
        // Width is the column count times the module width; height matches the final y above.
        return new SymbolInfo(
                  pathList
                , symbolWidthCalculated
                , verticalDistance * (rowCount - 1) + hexHeight
                , hexWidth
                , hexHeight
                , null
                , 0
                );
    }
    

    /**
     * 
     * @param symbolLengthMm Symbol length in millimeters
     * @param dpi resolution
     * @param size Output parameters (must be at least int [] size = new int [3];)
     */
    private static void calculateModuleSizeBySymbolWidth(double symbolLengthMm, int dpi, int[] size) {
        
        int symbolLengthDots = UnitConverter.mmToDot(symbolLengthMm, dpi);
        
        // Module width is the symbol width divided by 29
        int hexWidth = (int) Math.round(symbolLengthDots / 29.0);
        int unitWidth = hexWidth;
        int hexHeight  = (int) Math.round( (2 / Math.sqrt(3)) * hexWidth); // 揃える 
        int verticalDistance    = (int) Math.round( (1.5 / Math.sqrt(3)) * hexWidth); // 下半分の縦広がり
        
        size[0] = hexWidth;
        size[1] = hexHeight;
        size[2] = verticalDistance;
        
    }
    
    /**
     * 
     * @param symbolWidth Symbol width
     * @param symbolHeight Symbol height
     * @return module width, unit width, module height and vertical distance
     */
    protected static int[] getModuleSizeBySymbol(int symbolWidth, int symbolHeight) {
        // ----------------------------------------------
        // Determine the size of the symbol.
        // ----------------------------------------------
        
        int symbolLengthDots = symbolWidth;
        // All four values depend only on symbolWidth divided by 29 and rounded; unit width always
        // equals module width.
        int hexHeight  = 0;
        int verticalDistance    = 0; // 下半分の縦広がり
        
        // Module width is the symbol width divided by 29
        int hexWidth = (int) Math.round(symbolLengthDots / 29.0);
        int unitWidth = hexWidth;
        // Height 2/sqrt(3) of the width matches a regular hexagon with pointed top and bottom
        // whose flat sides are width apart; pitch 1.5/sqrt(3) of the width is three quarters of
        // that height, the vertical spacing at which such hexagons interlock.
        hexHeight  = (int) Math.round( (2 / Math.sqrt(3)) * hexWidth); // 揃える 
        verticalDistance    = (int) Math.round( (1.5 / Math.sqrt(3)) * hexWidth); // 下半分の縦広がり
        
        // Example: symbolWidth 290 returns {10, 10, 12, 9}.
        return new int[] {
                  hexWidth
                , unitWidth
                , hexHeight
                , verticalDistance};
    }
    
    /**
     * Convenience form that allocates the four-element array for the three-argument overload.
     */
    private static int[] getModuleSizeByModule(int hexWidth, int hexHeight) {
        int[] size = new int[4];
        getModuleSizeByModule(hexWidth, hexHeight, size);
        return size;
    }
    
    /**
     * 
     * @param hexWidth モジュール幅
     * @param hexHeight モジュール高さ
     * @param size Output parameters (module width, unit width, module height, vertical distance)
     */
    private static void getModuleSizeByModule(int hexWidth, int hexHeight, int[] size) {
        // ----------------------------------------------
        // Determine the size of the symbol.
        // ----------------------------------------------
        int unitWidth = hexWidth;
        // The hexHeight argument is overwritten here, so the output depends on hexWidth alone and
        // callers compare or reuse size[2]; width 6 gives height 7 and pitch 5.
        hexHeight  = (int) Math.round( (2 / Math.sqrt(3)) * hexWidth); // 揃える 
        int verticalDistance    = (int) Math.round( (1.5 / Math.sqrt(3)) * hexWidth); // 下半分の縦広がり
        
        size[0] = hexWidth;
        size[1] = unitWidth;
        size[2] = hexHeight;
        size[3] = verticalDistance;
    }

    /**
     * Widths above 6 with heights above 7 use computed vertices; smaller sizes use fixed tables.
     * Widths 1 to 6 derive heights 1, 2, 3, 5, 6, 7, all tabled, and width 7 derives height 8, so
     * sizes from getModuleSizeByModule always reach one of the two builders.
     */
    private static OctagonPath createModulePath(int hexWidth, int hexHeight, int verticalDistance) {
        
        Point[] points;
        
        if ( hexWidth > 6 && hexHeight > 7 ) {
            
            points = createModulePathForHighResolution(hexWidth, hexHeight, verticalDistance);
            
        } else {
            points = createModulePathForLowResolution(hexWidth, hexHeight, verticalDistance);
        }
        
        int mx = 0;
        int my = 0;
        // Shift so the left vertex (0) and top vertex (1) are not negative, then add half the
        // spare room within the module cell, putting an odd leftover dot on the right or bottom.
        mx += points[0].x < 0 ? Math.abs(points[0].x) : 0;
        my += points[1].y < 0 ? Math.abs(points[1].y) : 0;
        int hw = (points[3].x - points[0].x) + 1;
        // Pixel extent of the shape, inclusive of both ends: right minus left vertex and bottom
        // minus top vertex, plus one.
        int hh = (points[6].y - points[1].y) + 1;
        mx += (hexWidth - hw) / 2;
        mx += (hexWidth - hw) % 2;
        my += (hexHeight - hh) / 2;
        my += (hexHeight - hh) % 2;
        
        // For the 6x7 table, mx = 2 + 0 + 1 = 3 and my = 3 + 0 + 1 = 4 (extent 5 by 6), so the
        // vertices land within x 1..5 and y 1..6 of the 6x7 cell.
        for ( int i = 0; i < points.length; ++i ) {
            // 六角形中央がモジュールの中央部になるよう移動
            points[i].translate(mx, my);
        }
        
        Polygon polygon = new Polygon();
        for (int i = 0; i < points.length; ++i) {
            polygon.addPoint(points[i].x, points[i].y);
        }
        
        // Vertex order is upper-left, two top points, upper-right, lower-right, two bottom points,
        // lower-left; where a pair coincides the outline is a hexagon.
        return new OctagonPath(
                  points[0].x, points[0].y
                , points[1].x, points[1].y 
                , points[2].x, points[2].y 
                , points[3].x, points[3].y
                , points[4].x, points[4].y
                , points[5].x, points[5].y 
                , points[6].x, points[6].y
                , points[7].x, points[7].y
                );
    }
    
    /**
     * Hand-set vertex offsets around the module centre for each size the derivation produces at
     * widths 1 to 6; any other pair throws AssertionError.
     */
    private static Point[] createModulePathForLowResolution(int hexWidth, int hexHeight, int verticalDistance) {
        
        Point[] points = new Point[8];
        for (int i = 0; i < points.length; ++i) {
            points[i] = new Point();
        }

        // Fixed vertex tables for small module sizes
        if ( hexWidth == 6 && hexHeight == 7 ) {
            points[0].x  = -2; points[0].y  = -1;
            points[1].x  =  0; points[1].y  = -3;
            points[2].x  =  0; points[2].y  = -3;
            points[3].x  =  2; points[3].y  = -1;
            points[4].x  =  2; points[4].y  =  0;
            points[5].x  =  0; points[5].y  =  2;
            points[6].x  =  0; points[6].y  =  2;
            points[7].x  = -2; points[7].y  =  0;
        } else if ( hexWidth == 5 && hexHeight == 6 ) {
            points[0].x  = -2; points[0].y  = -1;
            points[1].x  = -1; points[1].y  = -2;
            points[2].x  =  0; points[2].y  = -2;
            points[3].x  =  1; points[3].y  = -1;
            points[4].x  =  1; points[4].y  =  0;
            points[5].x  =  0; points[5].y  =  1;
            points[6].x  = -1; points[6].y  =  1;
            points[7].x  = -2; points[7].y  =  0;
        } else if ( hexWidth == 4 && hexHeight == 5 ) {
            points[0].x  = -1; points[0].y  = -1;
            points[1].x  =  0; points[1].y  = -2;
            points[2].x  =  0; points[2].y  = -2;
            points[3].x  =  1; points[3].y  = -1;
            points[4].x  =  1; points[4].y  =  0;
            points[5].x  =  0; points[5].y  =  1;
            points[6].x  =  0; points[6].y  =  1;
            points[7].x  = -1; points[7].y  =  0;
        } else if ( hexWidth == 3 && hexHeight == 3 ) {
            points[0].x  = -1; points[0].y  =  0;
            points[1].x  =  0; points[1].y  = -1;
            points[2].x  =  0; points[2].y  = -1;
            points[3].x  =  1; points[3].y  =  0;
            points[4].x  =  1; points[4].y  =  0;
            points[5].x  =  0; points[5].y  =  1;
            points[6].x  =  0; points[6].y  =  1;
            points[7].x  = -1; points[7].y  =  0;
        } else if ( hexWidth == 2 && hexHeight == 2 ) {
            // At 2x2 and 1x1 all eight vertices coincide, so the module is a single point; after
            // centring it sits at (1,1) or (0,0).
            points[0].x  =  0; points[0].y  = -1;
            points[1].x  =  0; points[1].y  = -1;
            points[2].x  =  0; points[2].y  = -1;
            points[3].x  =  0; points[3].y  = -1;
            points[4].x  =  0; points[4].y  = -1;
            points[5].x  =  0; points[5].y  = -1;
            points[6].x  =  0; points[6].y  = -1;
            points[7].x  =  0; points[7].y  = -1;
        } else if ( hexWidth == 1 && hexHeight == 1 ) {
            points[0].x  =  0; points[0].y  = -1;
            points[1].x  =  0; points[1].y  = -1;
            points[2].x  =  0; points[2].y  = -1;
            points[3].x  =  0; points[3].y  = -1;
            points[4].x  =  0; points[4].y  = -1;
            points[5].x  =  0; points[5].y  = -1;
            points[6].x  =  0; points[6].y  = -1;
            points[7].x  =  0; points[7].y  = -1;
        } else {
			throw new AssertionError(hexWidth + "," + hexHeight);
		}
        
        return points;
    }
    
    /**
     * Computes a hexagon whose vertex radius leaves a gap of one sixth of the height (integer
     * division); the upper half comes from angles and the lower half mirrors it.
     */
    private static Point[] createModulePathForHighResolution(int hexWidth, int hexHeight, int verticalDistance) {
        
        Point[] points = new Point[8];
        for (int i = 0; i < points.length; ++i) {
            points[i] = new Point();
        }
        
        // 間隔取る (1方向6分の1)
        int space = hexHeight / 6;
        
        // 六角形の中心から頂点までの距離
        double r = (hexHeight - space) / 2.0;
        
        // 210度(or -150度)の位置の点を求める
        double cos210 = Math.cos(Math.toRadians(210));
        double sin210 = Math.sin(Math.toRadians(210));
        
        Point2D.Double point0 = new Point2D.Double();
        // 六角形中心=座標0とする場合
        point0.x = cos210 * r;
        // Vertex at 210 degrees, left of and above the centre by r*cos30 and r/2; for height 10,
        // space is 1 and r is 4.5, giving (-3.90, -2.25).
        point0.y = sin210 * r;
        
        // Top vertex
        Point2D.Double point1 = new Point2D.Double();
        point1.x = 0.0;
        // Top vertex straight above the centre.
        point1.y = -r;
        
        // Upper half: left, top-left, top-right, right
        points[0].x = (int) point0.x;
        // The cast truncates toward zero; the example gives points 0 to 3 as (-3,-2), (-1,-4),
        // (0,-4), (2,-2) before correction.
        points[0].y = (int) point0.y;
        points[1].x = -1;
        points[1].y = (int) point1.y;
        points[2].x = points[1].x + 1;
        points[2].y = points[1].y;
        points[3].x = Math.abs(points[0].x) - 1;
        points[3].y = points[0].y;
        
        // Shift the right side when the truncated half width lost a fraction
        double fraction = (Math.abs(point0.x) * 2.0) - ( Math.floor(Math.abs(point0.x)) * 2.0 );
        // Twice the fraction dropped when truncating the half width, rounded; 2*3.897 - 2*3 = 1.79
        // rounds to 2, so the right side moves one dot.
        int correctx = (int) Math.round(fraction);
        
        // In the example points 2 and 3 become (1,-4) and (3,-2).
        if ( correctx > 0 ) {
            points[2].x++;
            points[3].x++;
            points[4].x++;
            points[5].x++;
        }
        
        // Lower half mirrors the upper half
        points[4].x = points[3].x;
        // Each lower vertex takes its upper partner's x and mirrors y as |y| - 1, so the lower
        // half starts on the row just below the centre row.
        points[4].y = Math.abs(points[3].y) - 1;
        points[5].x = points[2].x;
        points[5].y = Math.abs(points[2].y) - 1;
        points[6].x = points[1].x;
        points[6].y = Math.abs(points[1].y) - 1;
        points[7].x = points[0].x;
        points[7].y = Math.abs(points[0].y) - 1;
        
        // When r has a fraction the lower half moves one dot further down; with r 4.5 the lower
        // vertices end as (3,2), (1,4), (-1,4), (-3,2), an outline 7 wide and 9 tall.
        if ( r - Math.floor(r) > 0.0 ) {
            points[4].y++;
            points[5].y++;
            points[6].y++;
            points[7].y++;
        }
        
        return points;
    }
    
    /**
     * Passes inner and outer circles each as the top-left corner of a square centred on (cx, cy)
     * followed by its side, 2r.
     */
    private static DonutPath createFinderPatternPath(int cx, int cy, int inR, int outR) {
        
        int innerWidth = inR * 2;
        int innerHeight = inR * 2;
        
        int outterWidth = outR * 2;
        int outterHeight = outR * 2;
        
        return new DonutPath(
                  cx - inR
                , cy - inR
                , innerWidth
                , innerHeight
                , cx - outR
                , cy - outR
                , outterWidth
                , outterHeight
                );
    }
    
}
