/* Stand-in for the renderer: a GLES 1.x context that draws nothing. Every call returns
 * 0/false/null, except texture and buffer names, the texture size limit and the version strings. */
package com.dravitra.burgerandroid.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class NoopGL implements InvocationHandler {
    private final AtomicInteger names = new AtomicInteger(1);

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class}, new NoopGL());
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "glGenTextures":
            case "glGenBuffers":
                for (int i = 0; i < (int) a[0]; i++) put(a, i, names.getAndIncrement());
                return null;
            case "glGetIntegerv":
                put(a, 0, (int) a[0] == GL10.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                return null;
            case "glGetString":
                // Extensions and every other string give this one fixed text, unlike a real
                // driver.
                return (int) a[0] == GL10.GL_VERSION ? "OpenGL ES-CM 1.1" : "no-op GL";
            case "toString":
                return "NoopGL";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == a[0];
            default:
                Class<?> t = m.getReturnType();
                if (t == boolean.class) return false;
                // So glGetError always gives 0, GL_NO_ERROR, where a real context reports its
                // errors.
                if (t == int.class) return 0;
                if (t == float.class) return 0f;
                return null;
        }
    }

    /** Writes v as element i of the output argument: (x, int[] out, int offset) or (x, IntBuffer). */
    private static void put(Object[] a, int i, int v) {
        if (a[1] instanceof int[]) ((int[]) a[1])[(int) a[2] + i] = v;
        else ((IntBuffer) a[1]).put(((IntBuffer) a[1]).position() + i, v);
    }
}
