/*
 * Stand-in for the host IDE's window-system API: only the members that the window manager calls.
 */
package org.openide.windows;

/**
 * A place in the window system that docks top components; the window manager calls nothing
 * through this type.
 */
public interface Mode {
}
