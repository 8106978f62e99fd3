/* Stand-in for libGDX's native BufferUtils code under Robolectric: the JNI methods the game's
 * sprite batches reach, in plain Java. Any other native of BufferUtils still fails loudly. */
package com.dravitra.burgerandroid.host;

import com.badlogic.gdx.utils.BufferUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BufferUtils.class, callNativeMethodsByDefault = true)
public class ShadowBufferUtils {
    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes);
    }

    /**
     * Empty here, where libGDX frees the native block; the direct buffer is left to the garbage
     * collector.
     */
    @Implementation
    protected static void freeMemory(ByteBuffer buffer) {
    }

    /** BufferUtils.copy(float[], Buffer, numFloats, offset): writes from the buffer's start. */
    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        FloatBuffer f;
        if (dst instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder());
            b.clear();
            f = b.asFloatBuffer();
        } else {
            f = ((FloatBuffer) dst).duplicate();
            f.clear();
        }
        f.put(src, offset, numFloats);
    }
}
