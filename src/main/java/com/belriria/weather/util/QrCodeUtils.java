/*
 * Renders text as a QR code bitmap. ZXing encodes the text into a bit matrix at the requested
 * size, each set module becomes a black pixel and each clear one a white pixel, and the filled
 * pixel array is copied into an ARGB bitmap. Empty text, a negative size or an encoding failure
 * yields null instead of a bitmap.
 */
package com.belriria.weather.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQrCode(String text, int width, int height) {
        if (!TextUtils.isEmpty(text) && width >= 0 && height >= 0) {
            try {
                Hashtable<EncodeHintType, String> hints = new Hashtable();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // Highest error-correction level and a one-module quiet zone; the writer scales
                // the matrix to fill width by height.
                hints.put(EncodeHintType.ERROR_CORRECTION, "H");
                hints.put(EncodeHintType.MARGIN, "1");

                BitMatrix bitMatrix = (new QRCodeWriter()).encode(text, BarcodeFormat.QR_CODE, width, height, hints);
                // The layout is row-major: pixel (x, y) sits at y * width + x, so with width 200
                // the point (3, 2) lands at index 403.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;
                        } else {
                            pixels[y * width + x] = Color.WHITE;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The stride equals width because the array holds exactly one row of pixels per
                // bitmap row.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
