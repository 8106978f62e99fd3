/* Stand-in for libGDX's native Matrix4 code under Robolectric: the JNI methods the game reaches,
 * in plain Java (column-major float[16]). Any other native of Matrix4 still fails loudly. */
package com.dravitra.burgerandroid.host;

import com.badlogic.gdx.math.Matrix4;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Matrix4.class, callNativeMethodsByDefault = true)
public class ShadowMatrix4 {
    @Implementation
    protected static void mul(float[] a, float[] b) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++)
                for (int k = 0; k < 4; k++) r[c * 4 + row] += a[k * 4 + row] * b[c * 4 + k];
        System.arraycopy(r, 0, a, 0, 16);
    }

    /** Inverts m in place by Gauss-Jordan elimination; false (m unchanged) when singular. */
    @Implementation
    protected static boolean inv(float[] m) {
        double[][] a = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) a[r][c] = m[c * 4 + r];
            a[r][4 + r] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int p = c;
            for (int r = c + 1; r < 4; r++) if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
            // Only an exact zero pivot, reached in double arithmetic, counts as singular. libGDX's
            // native inv instead returns false when its float determinant is zero, so a nearly
            // singular matrix may be inverted here but refused there.
            if (a[p][c] == 0) return false;
            double[] t = a[p];
            a[p] = a[c];
            a[c] = t;
            double d = a[c][c];
            for (int k = 0; k < 8; k++) a[c][k] /= d;
            for (int r = 0; r < 4; r++) {
                double f = a[r][c];
                if (r != c && f != 0) for (int k = 0; k < 8; k++) a[r][k] -= f * a[c][k];
            }
        }
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) m[c * 4 + r] = (float) a[r][4 + c];
        return true;
    }

    /** Projects count vectors of v (x, y, z at offset, offset + stride, ...) through m. */
    @Implementation
    protected static void prj(float[] m, float[] v, int offset, int count, int stride) {
        for (int i = 0; i < count; i++, offset += stride) {
            float x = v[offset], y = v[offset + 1], z = v[offset + 2];
            float w = 1f / (m[3] * x + m[7] * y + m[11] * z + m[15]);
            v[offset] = (m[0] * x + m[4] * y + m[8] * z + m[12]) * w;
            v[offset + 1] = (m[1] * x + m[5] * y + m[9] * z + m[13]) * w;
            v[offset + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14]) * w;
        }
    }
}
