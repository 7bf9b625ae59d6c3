package com.selvoza.androidapp.utils;

import android.graphics.Bitmap;

public final class BitmapUtil {

    /**
     * Returns a blurred copy of the bitmap, first scaled by scale (0.25 gives a quarter of the
     * width and height, which also makes the blur cheaper). Each pixel becomes the mean of the
     * pixels within radius of it, first along rows, then along columns. The source is left as it
     * was. Null when there is no bitmap or the radius is below 1.
     */
    public static Bitmap fastblur(Bitmap source, float scale, int radius) {
        if (source == null || radius < 1) return null;

        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = new int[w * h];
        _blur(pixels, rows, w, h, 1, w, radius);
        _blur(rows, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box blur of lines lines of length pixels each, from in into out: step is the distance between
     * neighbours along a line, stride the distance between lines. Edges repeat the end pixels.
     */
    private static void _blur(int[] in, int[] out, int length, int lines, int step, int stride, int radius) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), length - 1) * step];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int add = in[base + Math.min(i + radius + 1, length - 1) * step];
                int drop = in[base + Math.max(i - radius, 0) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }
}
