/*
 * Holds a process-wide player mode, 0 until setMode stores a value.
 */
package com.braletec.cubohue.core.player;

public class PlayerState {
    public static int mode;

    public static void setMode(int mode) {
        PlayerState.mode = mode;
    }
}
