/*
 * Runs LaunchApp through JUnitCore from a plain main method, prints each failure's trace to stderr
 * and exits with 0 on success or 1 otherwise.
 */
package com.belriria.weather.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.belriria.weather.run.RunApp */
public final class RunApp {
    public static void main(String[] args) {
        // the same setting surefire gets through argLine
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(LaunchApp.class);
        // Failures are only printed here; the exit code is what carries the result.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's "SDK 35 Main Thread" is not a daemon thread: without exit, exec:java waits for it forever
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
