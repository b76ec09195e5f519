// Stand-in for Genius blur (net.qiujuer.genius.blur, not served by any registry): only the member the app calls.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

/** A box blur in Java: one pass along the rows, one along the columns, edges clamped. */
public class StackBlur {
    /**
     * This stub runs a plain Java box blur, unlike the library's native stack blur, which weights
     * nearer pixels more, so results differ slightly.
     */
    public static Bitmap blurNativelyPixels(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bmp = canReuseInBitmap && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bmp;
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        blurLines(px, w, h, 1, w, radius);
        blurLines(px, h, w, w, 1, radius);
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        return bmp;
    }

    /** Blurs `lines` lines of `len` pixels; pixel i of line l is px[l * lineStep + i * step]. */
    private static void blurLines(int[] px, int len, int lines, int step, int lineStep, int r) {
        int[] line = new int[len], sum = new int[4];
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = px[base + i * step];
            sum[0] = sum[1] = sum[2] = sum[3] = 0;
            for (int k = -r; k <= r; k++) add(sum, line[Math.min(Math.max(k, 0), len - 1)], 1);
            for (int i = 0; i < len; i++) {
                px[base + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                add(sum, line[Math.min(i + r + 1, len - 1)], 1);
                add(sum, line[Math.max(i - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * (c >> 16 & 0xff);
        sum[2] += sign * (c >> 8 & 0xff);
        sum[3] += sign * (c & 0xff);
    }
}
