/*
 * Point-in-rectangle test via Rectangle.contains, which counts points on the edges as inside.
 */
package com.doodlemobile.burger.test;

import com.badlogic.gdx.math.Rectangle;

public class BoundsTester {

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.contains(x, y);
    }
}
