/*
 * Round-trips a QR code. QrCodeUtils.createQrCode draws text into a Bitmap, and ZXing's
 * QRCodeReader must read the same text back from its pixels.
 */
package com.belriria.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void qrCodeReadsBackAsItsText() throws Exception {
        Bitmap bitmap = QrCodeUtils.createQrCode("weather/101010100", 200, 200);
        int[] pixels = new int[200 * 200];
        // The 200 × 200 ARGB pixels fill an int array of 40000 entries with a row stride of 200,
        // the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("weather/101010100", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void emptyTextMakesNoCode() {
        // Empty text yields null rather than a blank bitmap.
        assertNull(QrCodeUtils.createQrCode("", 200, 200));
    }
}
