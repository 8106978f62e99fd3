/* Stand-in for libGDX's native image code (gdx2d) under Robolectric: PNG pages are decoded with
 * javax.imageio into RGBA8888 or RGB888 buffers. Any other native of Gdx2DPixmap still fails loudly. */
package com.dravitra.burgerandroid.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Gdx2DPixmap.class, callNativeMethodsByDefault = true)
public class ShadowGdx2DPixmap {
    private static final AtomicLong handles = new AtomicLong(1);
    private static volatile String failure = "";

    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] bytes, int offset, int len, int format) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes, offset, len));
        } catch (Exception e) {
            img = null;
            failure = String.valueOf(e);
        }
        if (img == null) return null;
        boolean alpha = img.getColorModel().hasAlpha();
        int fmt = alpha ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : Gdx2DPixmap.GDX2D_FORMAT_RGB888;
        int w = img.getWidth(), h = img.getHeight(), bpp = alpha ? 4 : 3;
        ByteBuffer buf = ByteBuffer.allocateDirect(w * h * bpp);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int argb = img.getRGB(x, y);
                buf.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb);
                if (alpha) buf.put((byte) (argb >>> 24));
            }
        buf.flip();
        nativeData[0] = handles.getAndIncrement();
        nativeData[1] = w;
        nativeData[2] = h;
        nativeData[3] = fmt;
        return buf;
    }

    /**
     * Empty here, where libGDX frees the pixel memory of the handle; the direct buffer is left to
     * the garbage collector.
     */
    @Implementation
    protected static void free(long handle) {
    }

    /**
     * Ignored here; in libGDX it sets the blending that later native pixmap drawing uses.
     */
    @Implementation
    protected static void setBlend(int blend) {
    }

    @Implementation
    protected static void setScale(int scale) {
    }

    @Implementation
    protected static String getFailureReason() {
        return failure;
    }
}
