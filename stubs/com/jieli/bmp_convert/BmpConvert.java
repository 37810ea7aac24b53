// Stand-in for the watch vendor's bitmap-convert SDK: turns an image into the watch's raw
// bitmap format. Output: width and height (2 bytes each, big-endian), the format byte, then the
// pixels row by row: format 0 RGB565 (2 bytes), 1 ARGB8888 (4 bytes), 5 RGB888 (3 bytes).
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpConvert {
    private volatile boolean released;

    /** Converts on a worker thread; listener gets onStart, then onStop(result, output path). */
    public void bitmapConvert(final int format, final String path, final String outPath, final OnConvertListener listener) {
        new Thread(() -> {
            if (listener != null) listener.onStart(path);
            int size = bitmapConvertBlock(format, path, outPath);
            if (listener != null) listener.onStop(size > 0, size > 0 ? outPath : null);
        }, "BmpConvert").start();
    }

    /** Converts and returns the output size in bytes, or a value <= 0 on failure. */
    public int bitmapConvertBlock(int format, String path, String outPath) {
        if (released || (format != 0 && format != 1 && format != 5)) return -1;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return -2;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(w >> 8); out.write(w); out.write(h >> 8); out.write(h); out.write(format);
        for (int p : pixels) {
            int a = p >>> 24, r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            if (format == 0) {
                int v = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                out.write(v >> 8); out.write(v);
            } else if (format == 1) {
                out.write(a); out.write(r); out.write(g); out.write(b);
            } else {
                out.write(r); out.write(g); out.write(b);
            }
        }
        byte[] data = out.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            fos.write(data);
        } catch (IOException e) {
            return -3;
        }
        return data.length;
    }

    public void release() {
        released = true;
    }
}
