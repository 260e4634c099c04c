/*
 * Turns a filter into pixels: applyFilter reads the filter's curve resource through readCurves,
 * which builds one 256-entry lookup table per curve with table, then pushes every pixel of the
 * photo through those tables into a new bitmap. The tables are indexed composite, red, green,
 * blue, and applyFilter relies on that order when it picks curves[1..3] for the channels and
 * curves[0] for the second pass. Nothing is cached, so each call rereads the resource and rebuilds
 * all four tables.
 */
package com.mirotro.photoframes.ChathamKent;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mirotro.photoframes.Saskatoon.Regina;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Applies a filter to a photo. An ACV_ filter's raw resource is a curve file: big-endian 16-bit
 * version, curve count, then for each curve a point count and its (output, input) pairs; the first
 * curve is the composite RGB one, then red, green and blue.
 */
public class Sarnia {

    /**
     * NORMAL gives the photo back unchanged; an ACV_ type maps each pixel's channel through the
     * channel's own curve, then through the composite one.
     */
    public static Bitmap applyFilter(Resources res, Bitmap source, Regina filter) throws IOException {
        // The same Bitmap object comes back, not a copy, so a caller that changes the result
        // changes the source too.
        if (filter.getType() == FilterType.NORMAL)
            return source;

        int[][] curves = readCurves(res, filter.getFilterfileRaw());
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha passes through untouched; each colour goes through its own curve first, and
            // that result then indexes the composite curve. For example, red 220 on a straight red
            // curve stays 220, and a composite curve through (0,0), (128,88) and (255,255) turns
            // it into 209.
            pixels[i] = Color.argb(Color.alpha(p), curves[0][curves[1][Color.red(p)]],
                    curves[0][curves[2][Color.green(p)]], curves[0][curves[3][Color.blue(p)]]);
        }
        // A fresh ARGB_8888 bitmap holds the output, so the source keeps its pixels whatever its
        // own config.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Gives a 256-entry table for each of the composite, red, green and blue curves; a curve that
     * the file lacks stays a straight line.
     */
    private static int[][] readCurves(Resources res, int rawId) throws IOException {
        int[][] curves = new int[4][];
        DataInputStream data = new DataInputStream(res.openRawResource(rawId));
        try {
            // The version is read only to move past it; its value is never checked.
            data.readShort(); // version
            int count = data.readShort();
            for (int c = 0; c < count; c++) {
                int points = data.readShort();
                int[] outputs = new int[points], inputs = new int[points];
                for (int p = 0; p < points; p++) {
                    outputs[p] = data.readShort();
                    inputs[p] = data.readShort();
                }
                // Every declared curve is read so the stream stays aligned, but only the first
                // four are kept and any later ones are dropped.
                if (c < curves.length)
                    curves[c] = table(inputs, outputs);
            }
        } finally {
            data.close();
        }
        // A file with fewer than four curves leaves null slots; they get the table for {0,255} to
        // {0,255}, which maps every value to itself, so the lookups in applyFilter never meet
        // null.
        for (int c = 0; c < curves.length; c++) {
            if (curves[c] == null)
                curves[c] = table(new int[]{0, 255}, new int[]{0, 255});
        }
        return curves;
    }

    /**
     * Values between two points are interpolated on the line that joins them; values outside the
     * first and last points take those points' outputs.
     */
    private static int[] table(int[] inputs, int[] outputs) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // p is the first candidate right-hand point; with a single point it is 0, so both ends
            // are that point and the whole table takes its output.
            int p = Math.min(1, inputs.length - 1);
            // Walks to the first point whose input is at least v, or stops at the last point; this
            // relies on the points being ordered by input.
            while (p < inputs.length - 1 && v > inputs[p])
                p++;
            int x0 = inputs[Math.max(p - 1, 0)], x1 = inputs[p];
            int y0 = outputs[Math.max(p - 1, 0)], y1 = outputs[p];
            // The two end checks also catch x0 == x1, so the division never runs on a zero width.
            // With (0,0), (128,88), (255,255), v=40 stays at p=1 and gives 0 + round(40*88/128 =
            // 27.5) = 28.
            int y = v <= x0 ? y0 : v >= x1 ? y1 : y0 + Math.round((v - x0) * (float) (y1 - y0) / (x1 - x0));
            // Clamping keeps every entry a valid channel value even when a curve's outputs lie
            // outside 0..255.
            table[v] = Math.max(0, Math.min(255, y));
        }
        return table;
    }
}
