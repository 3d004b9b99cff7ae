/*
 * Holds fixed capacity tables for three QR code variants and answers lookups by model, version and
 * error correction level. getVersionInfo picks one of three static arrays by model and indexes it
 * with version minus one, returning a shared VersionInfo entry. getEcInfo on that entry yields the
 * EcInfo for level L, M, Q or H, and that EcInfo lists its RsBlock groups. Each group stands for
 * count blocks with the same total and data byte sizes, so a level's error correction bytes are
 * the sum over groups of total minus data, times count. All entries are built once during class
 * initialization and shared by every caller.
 */
package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.BarcodeConstants;

/**
 * バージョン別情報を保持するクラス
 */
public class VersionInfo {

    /**
     * Model 2 table for versions 1 to 40 in version order, so entry k-1 holds version k. Each row
     * gives the version, its total byte size, then EcInfo for L, M, Q and H in that order. These
     * rows use the varargs EcInfo constructor, so remainderByteSize is 0, and a level may split
     * into two RsBlock groups of sizes one byte apart. Example, version 5 level Q: 2*33 + 2*34 =
     * 134, the row total, and (33-15)*2 + (34-16)*2 = 72, the level's ecByteSize.
     */
    private static VersionInfo[] VERSION_INFOS_MODEL2 = {
        new VersionInfo(1, 26, new EcInfo(7, new RsBlock(1, 26, 19, 2)),
                        new EcInfo(10, new RsBlock(1, 26, 16, 4)),
                        new EcInfo(13, new RsBlock(1, 26, 13, 6)),
                        new EcInfo(17, new RsBlock(1, 26, 9, 8))),
        new VersionInfo(2, 44, new EcInfo(10, new RsBlock(1, 44, 34, 4)),
                        new EcInfo(16, new RsBlock(1, 44, 28, 8)),
                        new EcInfo(22, new RsBlock(1, 44, 22, 11)),
                        new EcInfo(28, new RsBlock(1, 44, 16, 14))),
        new VersionInfo(3, 70, new EcInfo(15, new RsBlock(1, 70, 55, 7)),
                        new EcInfo(26, new RsBlock(1, 70, 44, 13)),
                        new EcInfo(36, new RsBlock(2, 35, 17, 9)),
                        new EcInfo(44, new RsBlock(2, 35, 13, 11))),
        new VersionInfo(4, 100, new EcInfo(20, new RsBlock(1, 100, 80, 10)),
                        new EcInfo(36, new RsBlock(2, 50, 32, 9)),
                        new EcInfo(52, new RsBlock(2, 50, 24, 13)),
                        new EcInfo(64, new RsBlock(4, 25, 9, 8))),
        new VersionInfo(5, 134, new EcInfo(26, new RsBlock(1, 134, 108, 13)),
                        new EcInfo(48, new RsBlock(2, 67, 43, 12)),
                        new EcInfo(72, new RsBlock(2, 33, 15, 9),
                                new RsBlock(2, 34, 16, 9)),
                        new EcInfo(88, new RsBlock(2, 33, 11, 11),
                                new RsBlock(2, 34, 12, 11))),
        new VersionInfo(6, 172, new EcInfo(36, new RsBlock(2, 86, 68, 9)),
                        new EcInfo(64, new RsBlock(4, 43, 27, 8)),
                        new EcInfo(96, new RsBlock(4, 43, 19, 12)),
                        new EcInfo(112, new RsBlock(4, 43, 15, 14))),
        new VersionInfo(7, 196, new EcInfo(40, new RsBlock(2, 98, 78, 10)),
                        new EcInfo(72, new RsBlock(4, 49, 31, 9)),
                        new EcInfo(108, new RsBlock(2, 32, 14, 9),
                                new RsBlock(4, 33, 15, 9)),
                        new EcInfo(130, new RsBlock(4, 39, 13, 13),
                                new RsBlock(1, 40, 14, 13))),
        new VersionInfo(8, 242, new EcInfo(48, new RsBlock(2, 121, 97, 12)),
                        new EcInfo(88, new RsBlock(2, 60, 38, 11),
                                new RsBlock(2, 61, 39, 11)),
                        new EcInfo(132, new RsBlock(4, 40, 18, 11),
                                new RsBlock(2, 41, 19, 11)),
                        new EcInfo(156, new RsBlock(4, 40, 14, 13),
                                new RsBlock(2, 41, 15, 13))),
        new VersionInfo(9, 292, new EcInfo(60, new RsBlock(2, 146, 116, 15)),
                        new EcInfo(110, new RsBlock(3, 58, 36, 11),
                                new RsBlock(2, 59, 37, 11)),
                        new EcInfo(160, new RsBlock(4, 36, 16, 10),
                                new RsBlock(4, 37, 17, 10)),
                        new EcInfo(192, new RsBlock(4, 36, 12, 12),
                                new RsBlock(4, 37, 13, 12))),
        new VersionInfo(10, 346, new EcInfo(72, new RsBlock(2, 86, 68, 9),
                                new RsBlock(2, 87, 69, 9)),
                        new EcInfo(130, new RsBlock(4, 69, 43, 13),
                                new RsBlock(1, 70, 44, 13)),
                        new EcInfo(192, new RsBlock(6, 43, 19, 12),
                                new RsBlock(2, 44, 20, 12)),
                        new EcInfo(224, new RsBlock(6, 43, 15, 14),
                                new RsBlock(2, 44, 16, 14))),
        new VersionInfo(11, 404, new EcInfo(80, new RsBlock(4, 101, 81, 10)),
                        new EcInfo(150, new RsBlock(1, 80, 50, 15),
                                new RsBlock(4, 81, 51, 15)),
                        new EcInfo(224, new RsBlock(4, 50, 22, 14),
                                new RsBlock(4, 51, 23, 14)),
                        new EcInfo(264, new RsBlock(3, 36, 12, 12),
                                new RsBlock(8, 37, 13, 12))),
        new VersionInfo(12, 466, new EcInfo(96, new RsBlock(2, 116, 92, 12),
                                new RsBlock(2, 117, 93, 12)),
                        new EcInfo(176, new RsBlock(6, 58, 36, 11),
                                new RsBlock(2, 59, 37, 11)),
                        new EcInfo(260, new RsBlock(4, 46, 20, 13),
                                new RsBlock(6, 47, 21, 13)),
                        new EcInfo(308, new RsBlock(7, 42, 14, 14),
                                new RsBlock(4, 43, 15, 14))),
        new VersionInfo(13, 532, new EcInfo(104, new RsBlock(4, 133, 107, 13)),
                        new EcInfo(198, new RsBlock(8, 59, 37, 11),
                                new RsBlock(1, 60, 38, 11)),
                        new EcInfo(288, new RsBlock(8, 44, 20, 12),
                                new RsBlock(4, 45, 21, 12)),
                        new EcInfo(352, new RsBlock(12, 33, 11, 11),
                                new RsBlock(4, 34, 12, 11))),
        new VersionInfo(14, 581, new EcInfo(120, new RsBlock(3, 145, 115, 15),
                                new RsBlock(1, 146, 116, 15)),
                        new EcInfo(216, new RsBlock(4, 64, 40, 12),
                                new RsBlock(5, 65, 41, 12)),
                        new EcInfo(320, new RsBlock(11, 36, 16, 10),
                                new RsBlock(5, 37, 17, 10)),
                        new EcInfo(384, new RsBlock(11, 36, 12, 12),
                                new RsBlock(5, 37, 13, 12))),
        new VersionInfo(15, 655, new EcInfo(132, new RsBlock(5, 109, 87, 11),
                                new RsBlock(1, 110, 88, 11)),
                        new EcInfo(240, new RsBlock(5, 65, 41, 12),
                                new RsBlock(5, 66, 42, 12)),
                        new EcInfo(360, new RsBlock(5, 54, 24, 15),
                                new RsBlock(7, 55, 25, 15)),
                        new EcInfo(432, new RsBlock(11, 36, 12, 12),
                                new RsBlock(7, 37, 13, 12))),
        new VersionInfo(16, 733, new EcInfo(144, new RsBlock(5, 122, 98, 12),
                                new RsBlock(1, 123, 99, 12)),
                        new EcInfo(280, new RsBlock(7, 73, 45, 14),
                                new RsBlock(3, 74, 46, 14)),
                        new EcInfo(408, new RsBlock(15, 43, 19, 12),
                                new RsBlock(2, 44, 20, 12)),
                        new EcInfo(480, new RsBlock(3, 45, 15, 15),
                                new RsBlock(13, 46, 16, 15))),
        new VersionInfo(17, 815, new EcInfo(168, new RsBlock(1, 135, 107, 14),
                                new RsBlock(5, 136, 108, 14)),
                        new EcInfo(308, new RsBlock(10, 74, 46, 14),
                                new RsBlock(1, 75, 47, 14)),
                        new EcInfo(448, new RsBlock(1, 50, 22, 14),
                                new RsBlock(15, 51, 23, 14)),
                        new EcInfo(532, new RsBlock(2, 42, 14, 14),
                                new RsBlock(17, 43, 15, 14))),
        new VersionInfo(18, 901, new EcInfo(180, new RsBlock(5, 150, 120, 15),
                                new RsBlock(1, 151, 121, 15)),
                        new EcInfo(338, new RsBlock(9, 69, 43, 13),
                                new RsBlock(4, 70, 44, 13)),
                        new EcInfo(504, new RsBlock(17, 50, 22, 14),
                                new RsBlock(1, 51, 23, 14)),
                        new EcInfo(588, new RsBlock(2, 42, 14, 14),
                                new RsBlock(19, 43, 15, 14))),
        new VersionInfo(19, 991, new EcInfo(196, new RsBlock(3, 141, 113, 14),
                                new RsBlock(4, 142, 114, 14)),
                        new EcInfo(364, new RsBlock(3, 70, 44, 13),
                                new RsBlock(11, 71, 45, 13)),
                        new EcInfo(546, new RsBlock(17, 47, 21, 13),
                                new RsBlock(4, 48, 22, 13)),
                        new EcInfo(650, new RsBlock(9, 39, 13, 13),
                                new RsBlock(16, 40, 14, 13))),
        new VersionInfo(20, 1085, new EcInfo(224, new RsBlock(3, 135, 107, 14),
                                new RsBlock(5, 136, 108, 14)),
                        new EcInfo(416, new RsBlock(3, 67, 41, 13),
                                new RsBlock(13, 68, 42, 13)),
                        new EcInfo(600, new RsBlock(15, 54, 24, 15),
                                new RsBlock(5, 55, 25, 15)),
                        new EcInfo(700, new RsBlock(15, 43, 15, 14),
                                new RsBlock(10, 44, 16, 14))),
        new VersionInfo(21, 1156, new EcInfo(224, new RsBlock(4, 144, 116, 14),
                                new RsBlock(4, 145, 117, 14)),
                        new EcInfo(442, new RsBlock(17, 68, 42, 13)),
                        new EcInfo(644, new RsBlock(17, 50, 22, 14),
                                new RsBlock(6, 51, 23, 14)),
                        new EcInfo(750, new RsBlock(19, 46, 16, 15),
                                new RsBlock(6, 47, 17, 15))),
        new VersionInfo(22, 1258,
                        new EcInfo(252, new RsBlock(2, 139, 111, 14),
                                new RsBlock(7, 140, 112, 14)),
                        new EcInfo(476, new RsBlock(17, 74, 46, 14)),
                        new EcInfo(690, new RsBlock(7, 54, 24, 15),
                                new RsBlock(16, 55, 25, 15)),
                        new EcInfo(816, new RsBlock(34, 37, 13, 12))),
        new VersionInfo(23, 1364,
                        new EcInfo(270, new RsBlock(4, 151, 121, 15),
                                new RsBlock(5, 152, 122, 15)),
                        new EcInfo(504, new RsBlock(4, 75, 47, 14),
                                new RsBlock(14, 76, 48, 14)),
                        new EcInfo(750, new RsBlock(11, 54, 24, 15),
                                new RsBlock(14, 55, 25, 15)),
                        new EcInfo(900, new RsBlock(16, 45, 15, 15),
                                new RsBlock(14, 46, 16, 15))),
        new VersionInfo(24, 1474,
                        new EcInfo(300, new RsBlock(6, 147, 117, 15),
                                new RsBlock(4, 148, 118, 15)),
                        new EcInfo(560, new RsBlock(6, 73, 45, 14),
                                new RsBlock(14, 74, 46, 14)),
                        new EcInfo(810, new RsBlock(11, 54, 24, 15),
                                new RsBlock(16, 55, 25, 15)),
                        new EcInfo(960, new RsBlock(30, 46, 16, 15),
                                new RsBlock(2, 47, 17, 15))),
        new VersionInfo(25, 1588,
                        new EcInfo(312, new RsBlock(8, 132, 106, 13),
                                new RsBlock(4, 133, 107, 13)),
                        new EcInfo(588, new RsBlock(8, 75, 47, 14),
                                new RsBlock(13, 76, 48, 14)),
                        new EcInfo(870, new RsBlock(7, 54, 24, 15),
                                new RsBlock(22, 55, 25, 15)),
                        new EcInfo(1050, new RsBlock(22, 45, 15, 15),
                                new RsBlock(13, 46, 16, 15))),
        new VersionInfo(26, 1706,
                        new EcInfo(336, new RsBlock(10, 142, 114, 14),
                                new RsBlock(2, 143, 115, 14)),
                        new EcInfo(644, new RsBlock(19, 74, 46, 14),
                                new RsBlock(4, 75, 47, 14)),
                        new EcInfo(952, new RsBlock(28, 50, 22, 14),
                                new RsBlock(6, 51, 23, 14)),
                        new EcInfo(1110, new RsBlock(33, 46, 16, 15),
                                new RsBlock(4, 47, 17, 15))),
        new VersionInfo(27, 1828,
                        new EcInfo(360, new RsBlock(8, 152, 122, 15),
                                new RsBlock(4, 153, 123, 15)),
                        new EcInfo(700, new RsBlock(22, 73, 45, 14),
                                new RsBlock(3, 74, 46, 14)),
                        new EcInfo(1020, new RsBlock(8, 53, 23, 15),
                                new RsBlock(26, 54, 24, 15)),
                        new EcInfo(1200, new RsBlock(12, 45, 15, 15),
                                new RsBlock(28, 46, 16, 15))),
        new VersionInfo(28, 1921,
                        new EcInfo(390, new RsBlock(3, 147, 117, 15),
                                new RsBlock(10, 148, 118, 15)),
                        new EcInfo(728, new RsBlock(3, 73, 45, 14),
                                new RsBlock(23, 74, 46, 14)),
                        new EcInfo(1050, new RsBlock(4, 54, 24, 15),
                                new RsBlock(31, 55, 25, 15)),
                        new EcInfo(1260, new RsBlock(11, 45, 15, 15),
                                new RsBlock(31, 46, 16, 15))),
        new VersionInfo(29, 2051,
                        new EcInfo(420, new RsBlock(7, 146, 116, 15),
                                new RsBlock(7, 147, 117, 15)),
                        new EcInfo(784, new RsBlock(21, 73, 45, 14),
                                new RsBlock(7, 74, 46, 14)),
                        new EcInfo(1140, new RsBlock(1, 53, 23, 15),
                                new RsBlock(37, 54, 24, 15)),
                        new EcInfo(1350, new RsBlock(19, 45, 15, 15),
                                new RsBlock(26, 46, 16, 15))),
        new VersionInfo(30, 2185,
                        new EcInfo(450, new RsBlock(5, 145, 115, 15),
                                new RsBlock(10, 146, 116, 15)),
                        new EcInfo(812, new RsBlock(19, 75, 47, 14),
                                new RsBlock(10, 76, 48, 14)),
                        new EcInfo(1200, new RsBlock(15, 54, 24, 15),
                                new RsBlock(25, 55, 25, 15)),
                        new EcInfo(1440, new RsBlock(23, 45, 15, 15),
                                new RsBlock(25, 46, 16, 15))),
        new VersionInfo(31, 2323,
                        new EcInfo(480, new RsBlock(13, 145, 115, 15),
                                new RsBlock(3, 146, 116, 15)),
                        new EcInfo(868, new RsBlock(2, 74, 46, 14),
                                new RsBlock(29, 75, 47, 14)),
                        new EcInfo(1290, new RsBlock(42, 54, 24, 15),
                                new RsBlock(1, 55, 25, 15)),
                        new EcInfo(1530, new RsBlock(23, 45, 15, 15),
                                new RsBlock(28, 46, 16, 15))),
        new VersionInfo(32, 2465, new EcInfo(510, new RsBlock(17, 145, 115, 15)
                        ),
                        new EcInfo(924, new RsBlock(10, 74, 46, 14),
                                new RsBlock(23, 75, 47, 14)),
                        new EcInfo(1350, new RsBlock(10, 54, 24, 15),
                                new RsBlock(35, 55, 25, 15)),
                        new EcInfo(1620, new RsBlock(19, 45, 15, 15),
                                new RsBlock(35, 46, 16, 15))),
        new VersionInfo(33, 2611,
                        new EcInfo(540, new RsBlock(17, 145, 115, 15),
                                new RsBlock(1, 146, 116, 15)),
                        new EcInfo(980, new RsBlock(14, 74, 46, 14),
                                new RsBlock(21, 75, 47, 14)),
                        new EcInfo(1440, new RsBlock(29, 54, 24, 15),
                                new RsBlock(19, 55, 25, 15)),
                        new EcInfo(1710, new RsBlock(11, 45, 15, 15),
                                new RsBlock(46, 46, 16, 15))),
        new VersionInfo(34, 2761,
                        new EcInfo(570, new RsBlock(13, 145, 115, 15),
                                new RsBlock(6, 146, 116, 15)),
                        new EcInfo(1036, new RsBlock(14, 74, 46, 14),
                                new RsBlock(23, 75, 47, 14)),
                        new EcInfo(1530, new RsBlock(44, 54, 24, 15),
                                new RsBlock(7, 55, 25, 15)),
                        new EcInfo(1800, new RsBlock(59, 46, 16, 15),
                                new RsBlock(1, 47, 17, 15))),
        new VersionInfo(35, 2876,
                        new EcInfo(570, new RsBlock(12, 151, 121, 15),
                                new RsBlock(7, 152, 122, 15)),
                        new EcInfo(1064, new RsBlock(12, 75, 47, 14),
                                new RsBlock(26, 76, 48, 14)),
                        new EcInfo(1590, new RsBlock(39, 54, 24, 15),
                                new RsBlock(14, 55, 25, 15)),
                        new EcInfo(1890, new RsBlock(22, 45, 15, 15),
                                new RsBlock(41, 46, 16, 15))),
        new VersionInfo(36, 3034,
                        new EcInfo(600, new RsBlock(6, 151, 121, 15),
                                new RsBlock(14, 152, 122, 15)),
                        new EcInfo(1120, new RsBlock(6, 75, 47, 14),
                                new RsBlock(34, 76, 48, 14)),
                        new EcInfo(1680, new RsBlock(46, 54, 24, 15),
                                new RsBlock(10, 55, 25, 15)),
                        new EcInfo(1980, new RsBlock(2, 45, 15, 15),
                                new RsBlock(64, 46, 16, 15))),
        new VersionInfo(37, 3196,
                        new EcInfo(630, new RsBlock(17, 152, 122, 15),
                                new RsBlock(4, 153, 123, 15)),
                        new EcInfo(1204, new RsBlock(29, 74, 46, 14),
                                new RsBlock(14, 75, 47, 14)),
                        new EcInfo(1770, new RsBlock(49, 54, 24, 15),
                                new RsBlock(10, 55, 25, 15)),
                        new EcInfo(2100, new RsBlock(24, 45, 15, 15),
                                new RsBlock(46, 46, 16, 15))),
        new VersionInfo(38, 3362,
                        new EcInfo(660, new RsBlock(4, 152, 122, 15),
                                new RsBlock(18, 153, 123, 15)),
                        new EcInfo(1260, new RsBlock(13, 74, 46, 14),
                                new RsBlock(32, 75, 47, 14)),
                        new EcInfo(1860, new RsBlock(48, 54, 24, 15),
                                new RsBlock(14, 55, 25, 15)),
                        new EcInfo(2220, new RsBlock(42, 45, 15, 15),
                                new RsBlock(32, 46, 16, 15))),
        new VersionInfo(39, 3532,
                        new EcInfo(720, new RsBlock(20, 147, 117, 15),
                                new RsBlock(4, 148, 118, 15)),
                        new EcInfo(1316, new RsBlock(40, 75, 47, 14),
                                new RsBlock(7, 76, 48, 14)),
                        new EcInfo(1950, new RsBlock(43, 54, 24, 15),
                                new RsBlock(22, 55, 25, 15)),
                        new EcInfo(2310, new RsBlock(10, 45, 15, 15),
                                new RsBlock(67, 46, 16, 15))),
        new VersionInfo(40, 3706,
                        new EcInfo(750, new RsBlock(19, 148, 118, 15),
                                new RsBlock(6, 149, 119, 15)),
                        new EcInfo(1372, new RsBlock(18, 75, 47, 14),
                                new RsBlock(31, 76, 48, 14)),
                        new EcInfo(2040, new RsBlock(34, 54, 24, 15),
                                new RsBlock(34, 55, 25, 15)),
                        new EcInfo(2430, new RsBlock(20, 45, 15, 15),
                                new RsBlock(61, 46, 16, 15)))
    };

    /**
     * Model 1 table for versions 1 to 14, where each EcInfo is built with the three-argument
     * constructor, so each level has exactly one RsBlock group plus a remainder byte count. Java
     * picks that constructor over the varargs one because it matches without varargs expansion.
     * The remainder closes the gap between the row total and the blocks: version 7 level H has 3
     * blocks of 70 bytes, 210, plus remainder 2 gives the row total 212, and version 14 level H
     * gives 6*101 + 4 = 610.
     */
    private static VersionInfo[] VERSION_INFOS_MODEL1 = {
        new VersionInfo(1, 26, new EcInfo(7, new RsBlock(1, 26, 19, 2), 0),
                        new EcInfo(10, new RsBlock(1, 26, 16, 4), 0),
                        new EcInfo(13, new RsBlock(1, 26, 13, 6), 0),
                        new EcInfo(17, new RsBlock(1, 26, 9, 8), 0)),
        new VersionInfo(2, 46, new EcInfo(10, new RsBlock(1, 46, 36, 4), 0),
                        new EcInfo(16, new RsBlock(1, 46, 30, 8), 0),
                        new EcInfo(22, new RsBlock(1, 46, 24, 11), 0),
                        new EcInfo(30, new RsBlock(1, 46, 16, 15), 0)),
        new VersionInfo(3, 72, new EcInfo(15, new RsBlock(1, 72, 57, 7), 0),
                        new EcInfo(28, new RsBlock(1, 72, 44, 14), 0),
                        new EcInfo(36, new RsBlock(1, 72, 36, 18), 0),
                        new EcInfo(48, new RsBlock(1, 72, 24, 24), 0)),
        new VersionInfo(4, 100, new EcInfo(20, new RsBlock(1, 100, 80, 10), 0),
                        new EcInfo(40, new RsBlock(1, 100, 60, 20), 0),
                        new EcInfo(50, new RsBlock(1, 100, 50, 25), 0),
                        new EcInfo(66, new RsBlock(1, 100, 34, 33), 0)),
        new VersionInfo(5, 134, new EcInfo(26, new RsBlock(1, 134, 108, 13), 0),
                        new EcInfo(52, new RsBlock(1, 134, 82, 26), 0),
                        new EcInfo(66, new RsBlock(1, 134, 68, 33), 0),
                        new EcInfo(88, new RsBlock(2, 67, 23, 22), 0)),
        new VersionInfo(6, 170, new EcInfo(34, new RsBlock(1, 170, 136, 17), 0),
                        new EcInfo(64, new RsBlock(2, 85, 53, 16), 0),
                        new EcInfo(84, new RsBlock(2, 85, 43, 21), 0),
                        new EcInfo(112, new RsBlock(2, 85, 29, 28), 0)),
        new VersionInfo(7, 212, new EcInfo(42, new RsBlock(1, 212, 170, 21), 0),
                        new EcInfo(80, new RsBlock(2, 106, 66, 20), 0),
                        new EcInfo(104, new RsBlock(2, 106, 54, 26), 0),
                        new EcInfo(138, new RsBlock(3, 70, 24, 23), 2)),
        new VersionInfo(8, 256, new EcInfo(48, new RsBlock(2, 128, 104, 12), 0),
                        new EcInfo(96, new RsBlock(2, 128, 80, 24), 0),
                        new EcInfo(128, new RsBlock(2, 128, 64, 32), 0),
                        new EcInfo(168, new RsBlock(3, 85, 29, 28), 1)),
        new VersionInfo(9, 306, new EcInfo(60, new RsBlock(2, 153, 123, 15), 0),
                        new EcInfo(120, new RsBlock(2, 153, 93, 30), 0),
                        new EcInfo(150, new RsBlock(3, 102, 52, 25), 0),
                        new EcInfo(204, new RsBlock(3, 102, 34, 34), 0)),
        new VersionInfo(10, 358, new EcInfo(68, new RsBlock(2, 179, 145, 17), 0),
                        new EcInfo(136, new RsBlock(2, 179, 111, 34), 0),
                        new EcInfo(174, new RsBlock(3, 119, 61, 29), 1),
                        new EcInfo(232, new RsBlock(4, 89, 31, 29), 2)),
        new VersionInfo(11, 416, new EcInfo(80, new RsBlock(2, 208, 168, 20), 0),
                        new EcInfo(160, new RsBlock(4, 104, 64, 20), 0),
                        new EcInfo(208, new RsBlock(4, 104, 52, 26), 0),
                        new EcInfo(270, new RsBlock(5, 83, 29, 27), 1)),
        new VersionInfo(12, 476, new EcInfo(92, new RsBlock(2, 238, 192, 23), 0),
                        new EcInfo(184, new RsBlock(4, 119, 73, 23), 0),
                        new EcInfo(232, new RsBlock(4, 119, 61, 29), 0),
                        new EcInfo(310, new RsBlock(5, 95, 33, 31), 1)),
        new VersionInfo(13, 542, new EcInfo(108, new RsBlock(3, 180, 144, 18),
                                2),
                        new EcInfo(208, new RsBlock(4, 135, 83, 26), 2),
                        new EcInfo(264, new RsBlock(4, 135, 69, 33), 2),
                        new EcInfo(348, new RsBlock(6, 90, 32, 29), 2)),
        new VersionInfo(14, 610, new EcInfo(120, new RsBlock(3, 203, 163, 20),
                                1),
                        new EcInfo(240, new RsBlock(4, 152, 92, 30), 2),
                        new EcInfo(300, new RsBlock(5, 122, 62, 30), 0),
                        new EcInfo(396, new RsBlock(6, 101, 35, 33), 4))
    };

    /**
     * Micro table for versions 1 to 4, with null for levels a version does not offer: version 1
     * has only L, versions 2 and 3 have L and M, version 4 has L, M and Q, and no row has H.
     * Example, version 1 level L: one block of 5 bytes with 3 data bytes, so (5-3)*1 = 2 error
     * correction bytes, matching the stored 2.
     */
    private static VersionInfo[] VERSION_INFOS_MICRO = {
        new VersionInfo(1, 5, new EcInfo(2, new RsBlock(1, 5, 3, 0)), null,
                        null, null),
        new VersionInfo(2, 10, new EcInfo(5, new RsBlock(1, 10, 5, 1)),
                        new EcInfo(6, new RsBlock(1, 10, 4, 2)), null, null),
        new VersionInfo(3, 17, new EcInfo(6, new RsBlock(1, 17, 11, 2)),
                        new EcInfo(8, new RsBlock(1, 17, 9, 4)), null, null),
        new VersionInfo(4, 24, new EcInfo(8, new RsBlock(1, 24, 16, 3)),
                        new EcInfo(10, new RsBlock(1, 24, 14, 5)),
                        new EcInfo(14, new RsBlock(1, 24, 10, 7)), null)
    };

    /**
     * QRコードモデルとバージョンからバージョン情報を取得する
     *
     * @param model QRコードモデル
     * @param version バージョン
     * @return バージョン情報
     */
    public static VersionInfo getVersionInfo(BarcodeConstants.QRCodeModel model,
                                             int version) {
        // Models are compared by identity, which works for enum constants. A null model matches
        // none of the branches and falls through to the AssertionError.
        if (model == BarcodeConstants.QRCodeModel.MODEL_2) {
            // The tables start at version 1, so version minus one is the index. Version 0 or a
            // version above 40 throws ArrayIndexOutOfBoundsException rather than returning null.
            return VERSION_INFOS_MODEL2[version - 1];
        }
        if (model == BarcodeConstants.QRCodeModel.MODEL_1) {
            // Only versions 1 to 14 exist in this table; version 15 or above throws
            // ArrayIndexOutOfBoundsException.
            return VERSION_INFOS_MODEL1[version - 1];
        }
        if (model == BarcodeConstants.QRCodeModel.MICRO_QR) {
            // Only versions 1 to 4 exist here, and the returned entry may hold null levels.
            return VERSION_INFOS_MICRO[version - 1];
        }
        // Reached only for a model other than the three handled ones, or for null; the model is
        // passed as the error's detail.
        throw new AssertionError(model);
    }

    /**
     * Version number from the table row, equal to the row's array index plus one.
     */
    private int version;

    /**
     * Byte count of the whole symbol for this version. It matches count times block size summed
     * over a level's groups plus that level's remainder bytes, for example model 1 version 10
     * level H: 4*89 + 2 = 358.
     */
    private int totalByteSize;

    /**
     * One EcInfo per error correction level, filled from the constructor arguments in the order L,
     * M, Q, H; micro rows leave some of these null.
     */
    private EcInfo ecInfoL;

    private EcInfo ecInfoM;

    private EcInfo ecInfoQ;

    /**
     * Null in every micro row, so getEcInfo(H) returns null for any micro version.
     */
    private EcInfo ecInfoH;

    /**
     * Private, so entries exist only in the three static tables; the parameter totalByteCount is
     * stored as totalByteSize.
     */
    private VersionInfo(int version, int totalByteCount, EcInfo ecInfoL,
                        EcInfo ecInfoM, EcInfo ecInfoQ, EcInfo ecInfoH) {
        this.version = version;
        this.totalByteSize = totalByteCount;
        this.ecInfoL = ecInfoL;
        this.ecInfoM = ecInfoM;
        this.ecInfoQ = ecInfoQ;
        this.ecInfoH = ecInfoH;
    }

    /**
     * @return version バージョン
     */
    public int getVersion() {
        return version;
    }

    /**
     * @return totalByteSize 総バイト数
     */
    public int getTotalByteSize() {
        return totalByteSize;
    }

    /**
     * エラー訂正情報を取得する
     *
     * @param ecLevel エラー訂正レベル
     * @return エラー訂正情報
     */
    public EcInfo getEcInfo(BarcodeConstants.QRCodeEcLevel ecLevel) {
        // A null ecLevel makes this enum switch throw NullPointerException before any case is
        // tried. A matched case may still return null for micro versions, so callers must check
        // the result.
        switch (ecLevel) {
        case L:
            return this.ecInfoL;
        case M:
            return this.ecInfoM;
        case Q:
            return this.ecInfoQ;
        case H:
            return this.ecInfoH;
        }
        // Java needs a return or throw after a switch with no default; this is reached only by a
        // level constant other than L, M, Q and H.
        throw new AssertionError(ecLevel);
    }

    /**
     * エラー訂正情報保持クラス
     */
    public static class EcInfo {
        /**
         * Error correction byte count as written in the table. getTotalEcByteSize derives the same
         * figure from the blocks, for example 7 for model 2 version 1 level L from (26-19)*1.
         */
        private int ecByteSize;

        /**
         * Groups of identical Reed-Solomon blocks: one or more from the varargs constructor (none
         * if it is called with no blocks), exactly one from the three-argument constructor.
         */
        private RsBlock[] rsBlocks;

        /**
         * Bytes of the symbol total not covered by any block; nonzero only in some model 1 rows,
         * such as 4 for version 14 level H.
         */
        private int remainderByteSize;

        /**
         * @param ecByteSize エラー訂正バイト数
         * @param rsBlocks リードソロモンブロック
         */
        public EcInfo(int ecByteSize, RsBlock... rsBlocks) {
            // The varargs array becomes the stored array, and the remainder is fixed at 0, which
            // the model 2 and micro rows depend on.
            this.ecByteSize = ecByteSize;
            this.rsBlocks = rsBlocks;
            this.remainderByteSize = 0;
        }

        /**
         * @param ecByteSize エラー訂正バイト数
         * @param rsBlocks リードソロモンブロック
         * @param remainderByteCount 剰余バイト数
         */
        public EcInfo(int ecByteSize, RsBlock rsBlocks, int remainderByteCount) {
            this.ecByteSize = ecByteSize;
            // Wraps the single group in a one-element array so getRsBlocks and getTotalEcByteSize
            // handle both constructors the same way.
            this.rsBlocks = new RsBlock[] { rsBlocks };
            this.remainderByteSize = remainderByteCount;
        }

        /**
         * @return ecByteSize エラー訂正バイト数
         */
        public int getEcByteSize() {
            return ecByteSize;
        }

        /**
         * @return rsBlocks リードソロモンブロック
         */
        public RsBlock[] getRsBlocks() {
            // Returns the array held by the shared table entry, not a copy, so any change made
            // through it shows up in every later lookup of the same version and level.
            return rsBlocks;
        }

        /**
         * @return remainderByteSize 剰余バイト数
         */
        public int getRemainderByteSize() {
            return remainderByteSize;
        }

        /**
         * エラー訂正符号語の総バイト数を取得する
         *
         * @return エラー訂正符号語の総バイト数
         */
        public int getTotalEcByteSize() {
            // Adds up error correction bytes group by group instead of reading ecByteSize; with an
            // empty block array it returns 0.
            int size = 0;
            for (RsBlock rsBlock : rsBlocks) {
                // Per block the error correction bytes are total minus data; multiplying by count
                // gives the group's share. Model 1 version 8 level H: (85-29)*3 = 168, matching
                // the stored ecByteSize. ecCount plays no part here.
                size += (rsBlock.getTotalByteSize() - rsBlock
                                .getDataByteSize()) * rsBlock.getCount();
            }
            return size;
        }
    }

    /**
     * ReedーSolomon符号化情報保持クラス
     */
    public static class RsBlock {

        /**
         * Number of blocks in this group that share the two sizes below.
         */
        private int count;

        /**
         * Bytes in one block, data plus error correction, not the size of the whole group.
         */
        private int totalByteSize;

        /**
         * Data bytes in one block; total minus this gives that block's error correction bytes.
         */
        private int dataByteSize;

        /**
         * Kept as listed in the table and returned by getEcCount, but not used by
         * getTotalEcByteSize. It is not total minus data: model 2 version 1 level L stores 2 here
         * against 26-19 = 7.
         */
        private int ecCount;

        /**
         * @param count ブロック数
         * @param totalByteSize 総バイト数
         * @param dataByteSize データバイト数
         * @param ecCount エラー訂正情報のバイト数
         */
        public RsBlock(int count, int totalByteSize, int dataByteSize,
                       int ecCount) {
            // Stores the four values unchecked, so a table row must itself keep data at or below
            // total and count positive for the sums in EcInfo to make sense.
            this.count = count;
            this.totalByteSize = totalByteSize;
            this.dataByteSize = dataByteSize;
            this.ecCount = ecCount;
        }

        /**
         * @return count ブロック数
         */
        public int getCount() {
            return count;
        }

        /**
         * @return totalByteSize 総バイト数
         */
        public int getTotalByteSize() {
            return totalByteSize;
        }

        /**
         * @return dataByteSize データバイト数
         */
        public int getDataByteSize() {
            return dataByteSize;
        }

        /**
         * @return ecCount エラー訂正情報のバイト数
         */
        public int getEcCount() {
            return ecCount;
        }
    }
}
