/*
 * Stand-in for the host IDE's window-system API: only the members that the window manager calls.
 */
package org.openide.windows;

/**
 * A named set of modes.
 */
public interface Workspace {

    String getName();
}
