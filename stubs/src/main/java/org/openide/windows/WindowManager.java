/*
 * Stand-in for the host IDE's window-system API: only the members that the window manager calls.
 */
package org.openide.windows;

import java.awt.Frame;

import org.openide.util.Lookup;

/**
 * The window system; its implementation is the one registered in META-INF/services.
 */
public abstract class WindowManager {

    public static WindowManager getDefault() {
        return Lookup.getDefault().lookup(WindowManager.class);
    }

    public abstract Workspace createWorkspace(String name, String displayName);

    public abstract Frame getMainWindow();

    public abstract Workspace getCurrentWorkspace();

    public abstract Workspace[] getWorkspaces();
}
