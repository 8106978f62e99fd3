/* Stand-in for libGDX's native library loader under Robolectric: libgdx.so is never loaded, the
 * natives the game reaches are shadowed in plain Java (see the other Shadow* classes here). */
package com.dravitra.burgerandroid.host;

import com.badlogic.gdx.utils.GdxNativesLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
    /**
     * Does nothing, whereas libGDX's load() loads the gdx native library.
     */
    @Implementation
    protected static void load() {
    }
}
