/* The start: runs MainActivity under Robolectric (StartSession), reading commands from standard
 * input: tap X Y, back, home, return, wait SECONDS, look, quit. */
package com.dravitra.burgerandroid.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // Robolectric's looper thread is not a daemon: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
