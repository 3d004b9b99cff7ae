/*
 * Checks that BarcodeFactory builds each symbology, both by enum constant and by interface, and
 * that every README sample renders through the example program. The first test reads the README
 * bullets into a symbology-to-sample map. It then compiles example/WriteBarcode.java into a
 * temporary folder and calls its main once per sample to write a PNG. Each PNG is decoded with
 * zxing where a matching format is known, and otherwise checked only for drawn pixels. The second
 * test also expects the factory to reject Barcode itself and an interface that has no
 * implementation.
 */
package com.dorlavik.barcode;

import static org.junit.Assert.*;

import com.dorlavik.barcode.BarcodeConstants.Symbology;
import com.dorlavik.barcode.gs1databar.GS1DataBarExpanded;
import com.dorlavik.barcode.gs1databar.GS1DataBarExpandedStacked;
import com.dorlavik.barcode.gs1databar.GS1DataBarLimited;
import com.dorlavik.barcode.gs1databar.GS1DataBarOmnidirectional;
import com.dorlavik.barcode.gs1databar.GS1DataBarStacked;
import com.dorlavik.barcode.gs1databar.GS1DataBarStackedOmnidirectional;
import com.dorlavik.barcode.gs1databar.GS1DataBarTruncated;
import com.google.zxing.BarcodeFormat;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * BarcodeFactory と README の例 (example/WriteBarcode.java)。
 */
public class BarcodeFactoryTest {

    /**
     * Gives each test a fresh folder, deleted afterwards, which holds the compiled example classes
     * and the PNG files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** README の各シンボロジーの例を example/WriteBarcode.java で書き出し、zxing が読めるものは読み取る。 */
    @Test
    public void everySymbologyWritesItsReadmeSample() throws Exception {
        Map<Symbology, String> samples = new EnumMap<>(Symbology.class);
        // Matches whole README lines of the form "- `EAN13`: `data`". Group 1 must be a Symbology
        // constant name, or valueOf throws IllegalArgumentException and the test fails.
        Matcher m = Pattern.compile("(?m)^- `(\\w+)`: `(.*)`$").matcher(Files.readString(new File("README.md").toPath()));
        while (m.find()) {
            // A symbology listed twice keeps only its last sample.
            samples.put(Symbology.valueOf(m.group(1)), m.group(2));
        }
        // Duplicates collapse in the map, so this passes only when every Symbology constant has at
        // least one README line.
        assertEquals(Symbology.values().length, samples.size());

        File classes = folder.newFolder();
        // A return of 0 means compilation succeeded. The null streams fall back to the console,
        // and getSystemJavaCompiler is null when no compiler is available, so the test needs a
        // JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", "target/classes", "-d", classes.getPath(), "example/WriteBarcode.java"));
        // Uses the test's own loader as parent so WriteBarcode resolves the same library classes
        // that the assertions use.
        Method main = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader())
                .loadClass("WriteBarcode").getMethod("main", String[].class);
        // Symbologies missing here, such as MICRO_PDF417 and CUSTOMER_BARCODE, fall through to the
        // pixel check. GS1-128 variants decode as CODE_128, and DataBar Truncated decodes as
        // RSS_14.
        Map<Symbology, BarcodeFormat> formats = new EnumMap<>(Map.ofEntries(
                Map.entry(Symbology.EAN13, BarcodeFormat.EAN_13), Map.entry(Symbology.EAN8, BarcodeFormat.EAN_8),
                Map.entry(Symbology.UPCA, BarcodeFormat.UPC_A), Map.entry(Symbology.UPCE, BarcodeFormat.UPC_E),
                Map.entry(Symbology.CODE128, BarcodeFormat.CODE_128), Map.entry(Symbology.GS1_128, BarcodeFormat.CODE_128),
                Map.entry(Symbology.CVS_GS1_128, BarcodeFormat.CODE_128), Map.entry(Symbology.CODE93, BarcodeFormat.CODE_93),
                Map.entry(Symbology.CODABAR, BarcodeFormat.CODABAR), Map.entry(Symbology.CODE39, BarcodeFormat.CODE_39),
                Map.entry(Symbology.INTERLEAVED_2_OF_5, BarcodeFormat.ITF), Map.entry(Symbology.QR_CODE, BarcodeFormat.QR_CODE),
                Map.entry(Symbology.PDF417, BarcodeFormat.PDF_417), Map.entry(Symbology.MAXI_CODE, BarcodeFormat.MAXICODE),
                Map.entry(Symbology.GS1_DATABAR_OMNIDIRECTIONAL, BarcodeFormat.RSS_14),
                Map.entry(Symbology.GS1_DATABAR_TRUNCATED, BarcodeFormat.RSS_14),
                Map.entry(Symbology.GS1_DATABAR_EXPANDED, BarcodeFormat.RSS_EXPANDED),
                Map.entry(Symbology.GS1_DATABAR_EXPANDED_STACKED, BarcodeFormat.RSS_EXPANDED)));

        for (Map.Entry<Symbology, String> sample : samples.entrySet()) {
            Symbology symbology = sample.getKey();
            // Also confirms that the enum-based factory method reports back the symbology it was
            // asked for.
            assertEquals(symbology, BarcodeFactory.newInstance().newBarcode(symbology).getSymbology());
            File png = new File(folder.getRoot(), symbology + ".png");
            // The cast to Object passes the String array as main's single argument instead of
            // spreading it as reflective varargs.
            main.invoke(null, (Object) new String[] { symbology.name(), sample.getValue(), png.getPath() });
            BufferedImage image = ImageIO.read(png);
            BarcodeFormat format = formats.get(symbology);
            if (format != null) {
                // The third argument is true only for MaxiCode. Any non-empty decoded text counts
                // as a pass.
                assertFalse(symbology.name(), Decode.read(image, format, format == BarcodeFormat.MAXICODE).getText().isEmpty());
            } else {
                // Needs at least one black pixel over the full image height, from row 0 to
                // getHeight.
                assertTrue(symbology.name(), LinearBarcodeTest.blackPixels(image, 0, image.getHeight()) > 0);
            }
        }
    }

    @Test
    public void newBarcodeByInterface() throws Exception {
        // Pairs each symbology with the interface that the class-based factory method must resolve
        // to an implementation.
        Map<Symbology, Class<? extends Barcode>> interfaces = new EnumMap<>(Map.ofEntries(
                Map.entry(Symbology.CODABAR, com.dorlavik.barcode.codabar.Codabar.class),
                Map.entry(Symbology.CODE128, com.dorlavik.barcode.code128.Code128.class),
                Map.entry(Symbology.GS1_128, com.dorlavik.barcode.code128.GS1128.class),
                Map.entry(Symbology.CVS_GS1_128, com.dorlavik.barcode.code128.CVSGS1128.class),
                Map.entry(Symbology.CODE39, com.dorlavik.barcode.code39.Code39.class),
                Map.entry(Symbology.INTERLEAVED_2_OF_5, com.dorlavik.barcode.twooffive.Interleaved2of5.class),
                Map.entry(Symbology.CUSTOMER_BARCODE, com.dorlavik.barcode.post.CustomerBarcode.class),
                Map.entry(Symbology.EAN13, com.dorlavik.barcode.upcean.EAN13.class),
                Map.entry(Symbology.EAN8, com.dorlavik.barcode.upcean.EAN8.class),
                Map.entry(Symbology.UPCA, com.dorlavik.barcode.upcean.UPCA.class),
                Map.entry(Symbology.UPCE, com.dorlavik.barcode.upcean.UPCE.class),
                Map.entry(Symbology.QR_CODE, com.dorlavik.barcode.qrcode.QRCode.class),
                Map.entry(Symbology.PDF417, com.dorlavik.barcode.pdf417.PDF417.class),
                Map.entry(Symbology.MICRO_PDF417, com.dorlavik.barcode.pdf417.MicroPDF417.class),
                Map.entry(Symbology.MAXI_CODE, com.dorlavik.barcode.maxicode.MaxiCode.class),
                Map.entry(Symbology.GS1_DATABAR_OMNIDIRECTIONAL, GS1DataBarOmnidirectional.class),
                Map.entry(Symbology.GS1_DATABAR_TRUNCATED, GS1DataBarTruncated.class),
                Map.entry(Symbology.GS1_DATABAR_STACKED, GS1DataBarStacked.class),
                Map.entry(Symbology.GS1_DATABAR_STACKED_OMNIDIRECTIONAL, GS1DataBarStackedOmnidirectional.class),
                Map.entry(Symbology.GS1_DATABAR_LIMITED, GS1DataBarLimited.class),
                Map.entry(Symbology.GS1_DATABAR_EXPANDED, GS1DataBarExpanded.class),
                Map.entry(Symbology.GS1_DATABAR_EXPANDED_STACKED, GS1DataBarExpandedStacked.class)));
        for (Map.Entry<Symbology, Class<? extends Barcode>> entry : interfaces.entrySet()) {
            // The factory chooses the implementation from the interface class alone.
            Barcode barcode = BarcodeFactory.newInstance().newBarcode(entry.getValue());
            assertTrue(entry.getValue().isInstance(barcode));
            assertEquals(entry.getKey(), barcode.getSymbology());
        }
        // 抽象クラス BarcodeImpl と、実装のないインタフェース
        for (Class<? extends Barcode> c : java.util.List.of(Barcode.class, Unknown.class)) {
            // Either call must throw BarcodeFactoryException. Any other exception escapes the
            // catch and fails the test, and so does a normal return, which reaches fail.
            try {
                BarcodeFactory.newInstance().newBarcode(c);
                fail(c.getName());
            } catch (BarcodeFactoryException expected) {
            }
        }
    }

    /**
     * Declared only inside this test with no implementing class, so the factory has nothing to
     * build for it.
     */
    interface Unknown extends Barcode {
    }
}
