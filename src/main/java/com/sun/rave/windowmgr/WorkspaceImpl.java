/*
 * Workspace implementation that holds only its names and a toolbar configuration name, and
 * forwards all mode operations to the shared WindowManagerImpl instance. Every workspace therefore
 * sees the same set of modes. activate switches the global toolbar configuration to this
 * workspace's name and opens every mode. The listener methods and remove do nothing, and getBounds
 * returns null.
 */
package com.sun.rave.windowmgr;

import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Set;

import org.openide.awt.ToolbarPool;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

/**
 * A workspace implementation
 */

public class WorkspaceImpl implements Workspace {

    public static final int PROPERTIES = 1;
    public static final int MODES = 2;

    private static int numberOfWorkspaces = 0;


    /**
     * Stays "Standard" until the reader sets it from the toolbarConfig attribute.
     */
    private String toolbarConfigName = "Standard";
    private String wsName;
    private String displayName;
    /**
     * Taken when each workspace is created; every instance uses the same manager.
     */
    private WindowManagerImpl windowManager = WindowManagerImpl.getInstance();

    private String layoutData = null;

    public WorkspaceImpl(String wsName, String displayName) {
        this.wsName = wsName;
        this.displayName = displayName;
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    public String getName() {
        return wsName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set getModes() {
        return windowManager.getModes();
    }

    public Rectangle getBounds() {
        return null;
    }

    public String getToolbarConfigName() {
        return toolbarConfigName;
    }

    public void setToolbarConfigName(String configName) {
        this.toolbarConfigName = configName;
    }

    private void activateToolbarConfig() {
        ToolbarPool tbp = ToolbarPool.getDefault();
        // The name goes to the global ToolbarPool as it is, so activating a workspace changes the
        // toolbar for the whole window.
        tbp.setConfiguration(toolbarConfigName);
    }

    public void activate() {
        activateToolbarConfig();
        // The raw Set is cast to Set<ModeImpl>, so an element of another type throws
        // ClassCastException here. Because the modes are shared, activating any workspace opens
        // every mode.
        for (ModeImpl mode : ((Set<ModeImpl>)getModes())) {
            mode.open();
        }
    }

    public Mode createMode(String name, String displayName, URL iconUrl) {
        return createMode(name, displayName, iconUrl, false);
    }

    public Mode createMode(String name, String displayName, URL iconUrl, boolean defaultSide) {
        // defaultSide has no effect: the call goes to the shared manager's three-argument
        // createMode, so the mode is not tied to this workspace.
        return windowManager.createMode(name, displayName, iconUrl);
    }

    public Mode findMode(String name) {
        return windowManager.findMode(name);
    }

    public Mode findMode(TopComponent tc) {
        return windowManager.findMode(tc);
    }

    public void remove() {
    }

    public String toString() {
        return "Workspace [wsName=" + getName()
            + ", displayName=" + getDisplayName()
            + "]";
    }
}
