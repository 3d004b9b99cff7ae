/*
 * Encodes data as a Micro PDF417 symbol and produces a matrix of modules in which each byte is 1
 * or 0. executeEncode reads the properties first, then compacts the data into codewords and picks
 * a row, column and error-correction size. It then pads the codewords, adds Reed-Solomon check
 * codewords and lays the rows out with their row address patterns. The result is kept in fields
 * rather than returned, so getEncodeInfoList and getEncodeResult only give results after
 * executeEncode has run; each run replaces what the last run stored.
 */
package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexEncodeResult;
import com.dorlavik.barcode.util.IntArrayBuffer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Micro PDF417のエンコーダです。<br>
 *
 */
public class MicroPDF417Encoder extends PDF417Encoder
{

    /**
     * The symbol size chosen by generateEncodeParam and consumed by generateMatrix; rowCount and
     * colCount are always a pair listed in ROW_COUNTS.
     */
    private static class EncodeParam
    {
        int rowCount;
        int colCount;
        /**
         * Number of error-correction codewords, taken from EC_CODEWORD_COUNTS for the chosen row
         * and column pair.
         */
        int ecSize;
        /**
         * How many matrix rows each logical symbol row fills; 1 when the size type is MODULE.
         */
        int moduleAspectRatio;
    }


    protected static final double DEFAULT_SYMBOL_ASPECT_RATIO = 0.5;
    protected static final int DEFAULT_MODULE_ASPECT_RATIO = 2;




    /**
     * A negative row or column count means it was not given and generateEncodeParam chooses it;
     * zero is rejected by the range check.
     */
    private int propRowCount;
    private int propColumnCount;
    private double propSymbolAspectRatio;
    private int propModuleAspectRatio;
    private BarcodeConstants.PDF417EncodeMode propEncodeMode;
    private String propByteEncoding;

    /**
     * Reset to null at the start of each encode, so a failed encode leaves no stale result for the
     * getters.
     */
    private List<EncodeInfo> encodeInfoList;
    /**
     * Stays null unless props.encodeResultEnabled is set.
     */
    private NexEncodeResult svfEncodeResult;



	@Override
	protected Object executeEncode(DataInfo dataInfo, BarcodeProperties props)
			throws BarcodeRuntimeException
    {
        // Clearing first means that if any later step throws, the getters return null rather than
        // the previous symbol.
        encodeInfoList = null;
        svfEncodeResult = null;

        // Must run first, because the steps below read the prop fields it fills.
        readProperties(props);
        Object[] dataObjects = generateDataObjects(dataInfo);
        Compaction[] dataCompactions = generateDataCompactions(dataObjects, propEncodeMode, propByteEncoding);
        EncodeParam encodeParam = generateEncodeParam(dataCompactions, propRowCount, propColumnCount, propSymbolAspectRatio, propModuleAspectRatio);
        byte[][] pattern = generateSymbolPattern(dataCompactions, encodeParam);

        EncodeInfo encodeInfo = new EncodeInfo(BarcodeConstants.SymbolPart.PRIMARY, pattern, null);

        encodeInfoList = new ArrayList<EncodeInfo>();
        encodeInfoList.add(encodeInfo);

        if(props.encodeResultEnabled)
        {
            byte[][] matrixPattern = encodeInfoList.get(0).getMatrixPattern();
            int hCellCount = matrixPattern[0].length;
            // The matrix has moduleAspectRatio copies of each row, so dividing gives the logical
            // row count; for example 22 matrix rows at ratio 2 give 11.
            int vCellCount = matrixPattern.length / propModuleAspectRatio;
            svfEncodeResult = NexEncodeResult.createInstanceForPdf417Family(dataInfo.toDataBlocks()[0], 0, new Dimension(hCellCount, vCellCount));
        }

        // The output is read through getEncodeInfoList and getEncodeResult, not from this return
        // value.
        return null;
    }

    @Override
    public List<EncodeInfo> getEncodeInfoList()
    {
        return encodeInfoList;
    }


    @Override
    public NexEncodeResult getEncodeResult()
    {
        return svfEncodeResult;
    }


    private void readProperties(BarcodeProperties props)
    {
        propRowCount = props.pdf417RowCount;
        propColumnCount = props.pdf417ColumnCount;
        propSymbolAspectRatio = props.pdf417SymbolAspectRatio;
        propModuleAspectRatio = props.pdf417ModuleAspectRatio;

        // モジュール指定ならばSymbolAspectRatioは無視する
        if(props.sizeType == BarcodeProperties.SizeType.MODULE)
        {
            // With these values the automatic size search compares plain height and width, and
            // generateMatrix writes each row once.
            propSymbolAspectRatio = 1.0;
            propModuleAspectRatio = 1;
        }

        propEncodeMode = props.pdf417EncodeMode;
        propByteEncoding = props.pdf417ByteEncoding;
    }


    /**
     * Delegates to the parent encoder with the extra arguments -1 and true, and casts element 0 of
     * the returned array to the compaction list.
     */
    private static Compaction[] generateDataCompactions(
                            Object[] dataObjects,
                            BarcodeConstants.PDF417EncodeMode encodeMode,
                            String byteEncoding
         )
    {
        return (Compaction[]) PDF417Encoder.generateDataCompactions(
                dataObjects, encodeMode, byteEncoding, -1, true)[0];
    }


    /**
     * Checks the requested size, then fills in whatever was left unspecified. A data capacity is
     * rows times columns minus the error-correction count; for example 2 columns by 8 rows gives
     * 16 minus 8, which is 8 codewords. Throws when the pair is not a listed size or the data does
     * not fit.
     */
    private static EncodeParam generateEncodeParam(Compaction[] dataCompactions,
                       int rowCount, int colCount, double symbolAspectRatio,
                       int moduleAspectRatio)
    {
        // Only values that are zero or positive are range-checked, so negative counts pass through
        // as unspecified. A count inside 4 to 44 that is not listed for its column count is caught
        // later by the match flag.
        if(
             ( rowCount >= 0 && (rowCount < MIN_ROW_COUNT || rowCount > MAX_ROW_COUNT) )
             ||
             ( colCount >= 0 && (colCount < MIN_COL_COUNT || colCount > MAX_COL_COUNT) )
         )
        {
            throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_ROW_COLUMN,
                                            rowCount + "," + colCount));
        }
        if(symbolAspectRatio <= 0.0)
        {
            throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_SYMBOL_ASPECT_RATIO, symbolAspectRatio));
        }
        if(moduleAspectRatio < 1)
        {
            throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_MODULE_ASPECT_RATIO, moduleAspectRatio));
        }


        // Total data codewords across all compactions, compared against each candidate's capacity.
        int dataSize = 0;
        for(Compaction compaction : dataCompactions)
        {
            dataSize += compaction.codewords.length;
        }

        int ecSize = 0;


        // Both counts given: row counts within one column list are distinct, so at most one entry
        // matches. It succeeds only if that size holds the data.
        if(rowCount > 0 && colCount > 0)
        {
            boolean match = false;
            int[] rowCounts = ROW_COUNTS[colCount - 1];
            for(int j = 0; j < rowCounts.length; j++)
            {
                if(rowCounts[j] != rowCount)
                {
                    continue;
                }
                else
                {
                    match = true;
                }
                int ecCount = EC_CODEWORD_COUNTS[colCount - 1][j];
                if(rowCount * colCount - ecCount >= dataSize)
                {
                    ecSize = ecCount;
                    break;
                }
            }
            // ecSize is still zero when no size fit. match tells whether the pair was unknown or
            // just too small.
            if(ecSize == 0)
            {
                if(!match)
                {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_ROW_COLUMN,
                            rowCount + "," + colCount));
                }
                throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_DATA_SIZE_TOO_LARGE));
            }
        }
        else if(rowCount > 0)
        {
            boolean match = false;
            for(int i = 0; i < ROW_COUNTS.length; i++)
            {
                int[] rowCounts = ROW_COUNTS[i];
                for(int j = 0; j < rowCounts.length; j++)
                {
                    if(rowCounts[j] != rowCount)
                    {
                        continue;
                    }
                    else
                    {
                        match = true;
                    }
                    int ecCount = EC_CODEWORD_COUNTS[i][j];
                    if(rowCount * (i + 1) - ecCount >= dataSize)
                    {
                        colCount = i + 1;
                        ecSize = ecCount;
                        break;
                    }
                }
                // 見つかったら外側のループも抜ける
                if(ecSize > 0)
                {
                    break;
                }
            }
            if(ecSize == 0)
            {
                if(!match)
                {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_ROW_COLUMN,
                            rowCount + "," + colCount));
                }
                throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_DATA_SIZE_TOO_LARGE));
            }
        }
        else if(colCount > 0)
        {
            boolean match = false;
            int[] rowCounts = ROW_COUNTS[colCount - 1];
            match = true;
            for(int j = 0; j < rowCounts.length; j++)
            {
                int ecCount = EC_CODEWORD_COUNTS[colCount - 1][j];
                if(rowCounts[j] * colCount - ecCount >= dataSize)
                {
                    rowCount = rowCounts[j];
                    ecSize = ecCount;
                    break;
                }
            }
            if(ecSize == 0)
            {
                if(!match)
                {
                    throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_INVALID_ROW_COLUMN,
                            rowCount + "," + colCount));
                }
                throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_DATA_SIZE_TOO_LARGE));
            }
        }
        else
        {
            // Nothing given: for each column count it takes the smallest fitting row count, then
            // keeps the candidate whose height-to-width ratio is closest to symbolAspectRatio. For
            // example, 1 column by 11 rows at module ratio 2 gives 22/38, about 0.58.
            double nearestRatio = -1.0;
            for(int i = 0; i < ROW_COUNTS.length; i++)
            {
                int[] rowCounts = ROW_COUNTS[i];
                for(int j = 0; j < rowCounts.length; j++)
                {
                    int ecCount = EC_CODEWORD_COUNTS[i][j];
                    if(rowCounts[j] * (i + 1) - ecCount >= dataSize)
                    {
                        int matrixH = getMatrixHeight(rowCounts[j])
                                            * moduleAspectRatio;
                        int matrixW = getMatrixWidth(i + 1);
                        double aspectRatio = (double)matrixH / matrixW;
                        // The strict less-than means a tie keeps the earlier candidate, which has
                        // fewer columns.
                        if(
                            nearestRatio == -1.0 ||
                            Math.abs(aspectRatio - symbolAspectRatio)
                                < Math.abs(nearestRatio - symbolAspectRatio)
                          )
                        {
                            nearestRatio = aspectRatio;
                            rowCount = rowCounts[j];
                            colCount = i + 1;
                            ecSize = ecCount;
                        }
                        // Stops at the first fitting row count for this column count; taller
                        // symbols with the same column count are not compared.
                        break;
                    }
                }
            }
            if(ecSize == 0)
            {
                throw new BarcodeRuntimeException(Msg.msg(Msg.PDF417_DATA_SIZE_TOO_LARGE));
            }
        }

        EncodeParam param = new EncodeParam();
        param.rowCount = rowCount;
        param.colCount = colCount;
        param.ecSize = ecSize;
        param.moduleAspectRatio = moduleAspectRatio;
        return param;
    }


    /**
     * Builds the full codeword stream of exactly rows times columns codewords, which
     * generateMatrix consumes one per data column per row.
     */
    private static byte[][] generateSymbolPattern(
                                Compaction[] dataCompactions,
                                EncodeParam encodeParam
                           )
    {
        IntArrayBuffer codewords = new IntArrayBuffer();
        for(Compaction compaction : dataCompactions)
        {
            codewords.append(compaction.codewords);
        }

        // Fills the remaining data capacity; for example 2 columns by 8 rows with 8 check
        // codewords and 5 data codewords adds 3 pad codewords.
        int paddingSize = encodeParam.rowCount * encodeParam.colCount
                            - encodeParam.ecSize - codewords.length();
        for(int i = 0; i < paddingSize; i++)
        {
            codewords.append(PAD_CODEWORD);
        }

        // The check codewords are computed over the data plus padding, so the padding has to be
        // appended before this call.
        int[] ecCodewords = getEcCodewords(
                                codewords.toValues(), encodeParam.ecSize);
        codewords.append(ecCodewords);

        return generateMatrix(codewords.toValues(), encodeParam);
    }


    /**
     * Reed-Solomon generator coefficients, one row per error-correction size. getEcCodewords picks
     * the row whose length equals the requested count, and each count in EC_CODEWORD_COUNTS has a
     * matching row.
     */
    private static final int[][] RS_GX_ALPHAS = {
        {200,351,890},
        {522,568,723,809},
        {427,919,460,155,566},
        {861,285,19,803,17,766},
        {76,925,537,597,784,691,437},
        {237,308,436,284,646,653,428,379},
        {567,527,622,257,289,362,501,441,205},
        {377,457,64,244,826,841,818,691,266,612},
        {462,45,565,708,825,213,15,68,327,602,904},
        {597,864,757,201,646,684,347,127,388,7,69,851},
        {764,713,342,384,606,583,322,592,678,204,184,394,692},
        {669,677,154,187,241,286,274,354,478,915,691,833,105,215},
        {460,829,476,109,904,664,230,5,80,74,550,575,147,868,642},
        {274,562,232,755,599,524,801,132,295,116,442,428,295,42,176,65},
        {279,577,315,624,37,855,275,739,120,297,312,202,560,321,233,756,760,
            573},
        {108,519,781,534,129,425,681,553,422,716,763,693,624,610,310,691,347,
            165,193,259,568},
        {443,284,887,544,788,93,477,760,331,608,269,121,159,830,446,893,699,
            245,441,454,325,858,131,847,764,169},
        {361,575,922,525,176,586,640,321,536,742,677,742,687,284,193,517,273,
            494,263,147,593,800,571,320,803,133,231,390,685,330,63,410},
        {234,228,438,848,133,703,529,721,788,322,280,159,738,586,388,684,445,
            680,245,595,614,233,812,32,284,658,745,229,95,689,920,771,554,289,
            231,125,117,518},
        {476,36,659,848,678,64,764,840,157,915,470,876,109,25,632,405,417,436,
            714,60,376,97,413,706,446,21,3,773,569,267,272,213,31,560,231,758,
            103,271,572,436,339,730,82,285},
        {923,797,576,875,156,706,63,81,257,874,411,416,778,50,205,303,188,
            535,909,155,637,230,534,96,575,102,264,233,919,593,865,26,579,623,
            766,146,10,739,246,127,71,244,211,477,920,876,427,820,718,435}
        };


    /**
     * Selects the generator row by length and passes it to the parent Reed-Solomon routine. A size
     * with no matching row raises an AssertionError.
     */
    public static int[] getEcCodewords(int[] codewords, int ecSize)
    {
        int[] rsGxAlphas = null;
        for(int i = 0; i < RS_GX_ALPHAS.length; i++)
        {
            if(RS_GX_ALPHAS[i].length == ecSize)
            {
                rsGxAlphas = RS_GX_ALPHAS[i];
                break;
            }
        }
        if(rsGxAlphas == null)
        {
            throw new AssertionError();
        }

        return PDF417Encoder.getEcCodewords(
                codewords, rsGxAlphas, ecSize);
    }



    /**
     * Writes one logical row at a time. The row has a left RAP, the data columns with a center RAP
     * between them when there are 3 or 4 columns, then a right RAP and a single end module. Each
     * row is copied down moduleAspectRatio times.
     */
    private static byte[][] generateMatrix(int[] codewords, EncodeParam param)
    {
        int matrixH = getMatrixHeight(param.rowCount) * param.moduleAspectRatio;
        int matrixW = getMatrixWidth(param.colCount);
        byte[][] matrix = new byte[matrixH][matrixW];

        final int SC_SIZE = 17;
        final int START_SIZE = 10;
        final int STOP_SIZE = 10;
        final int MODULE_SIZE = 1;

        // Offset between the right RAP index and the center and left RAP indexes of the same row.
        int rapRotation = getRapRotation(param.rowCount, param.colCount);

        // rapNo is 1-based into LEFT_RIGHT_RAP_TABLE and gives the first row's right RAP. It
        // advances by one per row.
        int rapNo = -1;
        int[] rowCounts = ROW_COUNTS[param.colCount - 1];
        for(int j = 0; j < ROW_COUNTS[param.colCount - 1].length; j++)
        {
            if(rowCounts[j] == param.rowCount)
            {
                rapNo = FIRST_RIGHT_RAP_NO[param.colCount - 1][j];
                break;
            }
        }
        if(rapNo == -1)
        {
            throw new AssertionError();
        }

        int cwIdx = 0;

        for(int y = 0; y < param.rowCount; y++)
        {
            int yy = y * param.moduleAspectRatio;
            int xx = 0;

            int rapIdx = rapNo - 1;
            int rapRight = LEFT_RIGHT_RAP_TABLE[rapIdx];
            int rapCenter = 0;

            if(param.colCount == 3 || param.colCount == 4)
            {
                // The center RAP is one rotation back from the right RAP, and the left RAP is one
                // more rotation back. With 1 or 2 columns the left RAP is only one rotation back.
                rapIdx = rotateRapIndex(rapIdx, rapRotation);
                rapCenter = CENTER_RAP_TABLE[rapIdx];
            }
            rapIdx = rotateRapIndex(rapIdx, rapRotation);
            int rapLeft = LEFT_RIGHT_RAP_TABLE[rapIdx];

            // 左RAP
            putPattern(matrix[yy], xx, rapLeft, START_SIZE);
            xx += START_SIZE;

            // クラスタ計算
            int cluster = (rapIdx % 3) * 3;     // 0, 3 or 6

            if(param.colCount == 1)
            {
                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;
            }
            else if(param.colCount == 2)
            {
                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;
                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;
            }
            else if(param.colCount == 3)
            {
                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;

                // 中央RAP
                putPattern(matrix[yy], xx, rapCenter, START_SIZE);
                xx += START_SIZE;

                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;

                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;
            }
            else if(param.colCount == 4)
            {
                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;

                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;

                // 中央RAP
                putPattern(matrix[yy], xx, rapCenter, START_SIZE);
                xx += START_SIZE;

                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;

                // SC
                putPattern(matrix[yy], xx,
                    CODEWORD_TABLE[cluster / 3][codewords[cwIdx++]], SC_SIZE);
                xx += SC_SIZE;
            }
            else
            {
                throw new AssertionError(param.colCount);
            }

            // 右RAP
            putPattern(matrix[yy], xx, rapRight, START_SIZE);
            // Widths add up to getMatrixWidth: with 1 column it is 10 + 17 + 10 + 1, which is 38,
            // and with 4 columns it is 10 + 34 + 10 + 34 + 10 + 1, which is 99.
            xx += STOP_SIZE;

            // 終了マーク
            putPattern(matrix[yy], xx, 1, MODULE_SIZE);
            xx += MODULE_SIZE;

            // 縦に広げる
            for(int i = 1; i < param.moduleAspectRatio; i++)
            {
                // The other copies of the row start as all zeros, so copying the finished row
                // fills them completely.
                System.arraycopy(matrix[yy], 0, matrix[yy + i], 0, matrixW);
            }

            // 1からインクリメントし、53 (未使用) になってしまったら 1 に戻す
            if((++rapNo) > 52)
            {
                rapNo = 1;
            }
        }

        return matrix;
    }

    private static int getMatrixHeight(int rows)
    {
        return rows;
    }

    /**
     * Module widths from the layout in generateMatrix: RAPs of 10, data columns of 17 and one end
     * module. Column counts outside 1 to 4 raise an AssertionError.
     */
    private static int getMatrixWidth(int cols)
    {
        switch(cols)
        {
            case 1:
                return 38;
            case 2:
                return 55;
            case 3:
                return 82;
            case 4:
                return 99;
            default:
                throw new AssertionError(cols);
        }
    }


    /**
     * Writes the low len bits of pattern, most significant first, as 1 or 0 bytes starting at off.
     * For example, pattern 5 with len 4 writes 0, 1, 0, 1.
     */
    private static void putPattern(byte[] rowPattern, int off,
                                    int pattern, int len)
    {
        int bitIdx = 1 << (len - 1);
        for(int i = 0; i < len; i++)
        {
            boolean bit = ((pattern & bitIdx) != 0);
            rowPattern[off + i] = (byte)(bit ? 1 : 0);
            bitIdx >>= 1;
        }
    }



    /**
     * Returns the RAP offset of 0, 8, 16 or 24 for a size. Every row and column pair in ROW_COUNTS
     * is covered, and any other pair raises an AssertionError.
     */
    public static int getRapRotation(int rows, int cols)
    {
        if(cols == 1)
        {
            if(rows == 14 || rows == 17 || rows == 20)
            {
                return 0;
            }
            else if(rows == 11 || rows == 24 || rows == 28)
            {
                return 8;
            }
            else
            {
                throw new AssertionError(rows);
            }
        }
        else if(cols == 2)
        {
            if(rows == 8 || rows == 14 || rows == 17 || rows == 20)
            {
                return 0;
            }
            else if(rows == 11 || rows == 23 || rows == 26)
            {
                return 8;
            }
            else
            {
                throw new AssertionError(rows);
            }
        }
        else if(cols == 3 || cols == 4)
        {
            if(rows == 6 || rows == 8 || rows == 10 || rows == 12
                 || rows == 15)
            {
                return 0;
            }
            else if(rows == 26 || rows == 32)
            {
                return 8;
            }
            else if(rows == 20 || rows == 38)
            {
                return 16;
            }
            else if(rows == 44 || rows == 4)
            {
                return 24;
            }
            else
            {
                throw new AssertionError(rows);
            }
        }
        else
        {
            throw new AssertionError(cols);
        }
    }


    /**
     * Steps the index back by the rotation and wraps once through the 52-entry table. A single
     * wrap is enough because every rotation is below 52. For example, index 3 with rotation 8
     * gives 47.
     */
    private static int rotateRapIndex(int rapIdx, int rapRotation)
    {
        rapIdx -= rapRotation;
        if(rapIdx < 0)
        {
            rapIdx += LEFT_RIGHT_RAP_TABLE.length;
        }
        return rapIdx;
    }

    /**
     * Bounds for the early range check only; the exact sizes allowed are the entries in
     * ROW_COUNTS.
     */
    private static final int MIN_COL_COUNT = 1;
    private static final int MAX_COL_COUNT = 4;
    private static final int MIN_ROW_COUNT = 4;
    private static final int MAX_ROW_COUNT = 44;

    /**
     * Allowed row counts in ascending order, with row i for column count i + 1. EC_CODEWORD_COUNTS
     * and FIRST_RIGHT_RAP_NO have the same shape and are read with the same indexes.
     */
    public static final int[][] ROW_COUNTS = {
        {11,14,17,20,24,28},
        {8,11,14,17,20,23,26},
        {6,8,10,12,15,20,26,32,38,44},
        {4,6,8,10,12,15,20,26,32,38,44}
        };

    public static final int[][] EC_CODEWORD_COUNTS = {
        {7,7,7,8,8,8},
        {8,9,9,10,11,13,15},
        {12,14,16,18,21,26,32,38,44,50},
        {8,12,14,16,18,21,26,32,38,44,50}
        };

    /**
     * The 1-based LEFT_RIGHT_RAP_TABLE position of the first row's right RAP for each size.
     */
    public static final int[][] FIRST_RIGHT_RAP_NO = {
        {9,8,36,19,17,33},
        {1,9,8,36,19,17,35},
        {1,7,15,25,37,33,17,37,47,49},
        {43,1,7,15,25,37,33,17,37,47,49}
        };

    /**
     * Ten-module left and right RAP patterns. There are 52 entries, so row RAP numbers wrap from
     * 52 back to 1.
     */
    public static final int[] LEFT_RIGHT_RAP_TABLE = {
        802,930,946,818,882,890,826,954,
        922,986,970,906,778,794,786,914,
        978,982,980,916,948,932,934,942,
        940,936,808,812,814,806,822,950,
        918,790,788,820,884,868,870,878,
        876,872,840,856,860,862,846,844,
        836,838,834,866
        };


    /**
     * Ten-module center RAP patterns, read with the same rotated index scheme as
     * LEFT_RIGHT_RAP_TABLE.
     */
    public static final int[] CENTER_RAP_TABLE = {
        718,590,622,558,550,566,534,530,
        538,570,562,546,610,626,634,762,
        754,758,630,628,612,614,582,578,
        706,738,742,740,748,620,556,552,
        616,744,712,716,708,710,646,654,
        652,668,664,696,688,656,720,592,
        600,604,732,734
        };

}
