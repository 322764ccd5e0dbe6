/*
 * Holds one process-wide flag, showPending, which is false until some code sets it.
 */
package com.braletec.cubohue.core.manager.lifecycle;

public class AppState {
    public static boolean showPending;
}
