package com.sun.rave.windowmgr;

/**
 * Debug output of the window manager on the error stream.
 */
public class Debug
{
    /**
     * source must not be null; its class name starts every printed line.
     */
    public static void print(Object source, String method, String message)
    {
        System.err.println(source.getClass().getName() + "." + method + ": " + message); // NOI18N
    }
}
