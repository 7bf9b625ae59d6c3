/*
 * Renders text as a square QR code bitmap with ZXing, with a two-module quiet margin. Any encoding
 * or bitmap error is printed and gives null.
 */
package com.selvoza.androidapp.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQR(String code) {

        try {
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            // The quiet zone around the code is two modules wide instead of ZXing's default.
            hintMap.put(EncodeHintType.MARGIN, 2);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // Always a 500 by 500 pixel bitmap; String.valueOf turns a null code into the text
            // "null".
            BitMatrix bitMatrix = multiFormatWriter.encode(String.valueOf(code), BarcodeFormat.QR_CODE, 500, 500, hintMap);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(bitMatrix);
        } catch (Exception ex) { ex.printStackTrace(); }

        return null;
    }

    public static Bitmap unifiedCreateQR(String code, int size) {

        try {
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.MARGIN, 2);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // size is used as both width and height in pixels.
            BitMatrix bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.QR_CODE, size, size, hintMap);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(bitMatrix);
        } catch (Exception ex) { ex.printStackTrace(); }

        return null;
    }


}
