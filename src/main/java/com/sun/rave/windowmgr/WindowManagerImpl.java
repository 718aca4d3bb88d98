package com.sun.rave.windowmgr;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * The window manager registered in META-INF/services. Workspaces are kept in creation order;
 * modes are one set for the whole window system. The layout pane holds the document area in its
 * centre and one area for each side that dockable views name.
 */
public class WindowManagerImpl extends WindowManager
{
    /**
     * Maps the side names used in a mode's constraints to BorderLayout positions. Map.of makes the
     * table immutable.
     */
    private static final Map<String, String> SIDES = Map.of(
            "left", BorderLayout.WEST, "right", BorderLayout.EAST, // NOI18N
            "top", BorderLayout.NORTH, "bottom", BorderLayout.SOUTH); // NOI18N

    /**
     * Linked, so getWorkspaces returns workspaces in creation order.
     */
    private final Map<String, WorkspaceImpl> workspaces = new LinkedHashMap<>();
    private WorkspaceImpl currentWorkspace;

    /**
     * Modes are keyed by name across all workspaces, so every workspace finds the same mode.
     */
    private final Map<String, ModeImpl> modes = new LinkedHashMap<>();
    /**
     * put replaces any earlier entry, so each component maps to one mode at a time.
     */
    private final Map<TopComponent, ModeImpl> modeTcMap = new HashMap<>();

    private MainWindow mainWindow;

    // Created at first use, after MainWindow has installed the look and feel.
    private JPanel layoutPane;
    private JTabbedPane documentArea;
    private final Map<String, JTabbedPane> sideAreas = new HashMap<>();

    public static WindowManagerImpl getInstance()
    {
        // Throws ClassCastException unless this class is the registered default WindowManager.
        return (WindowManagerImpl)getDefault();
    }

    /**
     * The first workspace made becomes the current one; a known name returns that workspace.
     */
    public synchronized WorkspaceImpl createWorkspace(String name, String displayName)
    {
        WorkspaceImpl ws = workspaces.get(name);
        if (ws == null)
        {
            ws = new WorkspaceImpl(name, displayName);
            workspaces.put(name, ws);
            // Later workspaces never replace the current one here.
            if (currentWorkspace == null)
            {
                currentWorkspace = ws;
            }
        }
        return ws;
    }

    public synchronized Workspace[] getWorkspaces()
    {
        return workspaces.values().toArray(new Workspace[0]);
    }

    public synchronized WorkspaceImpl getCurrentWorkspace()
    {
        return currentWorkspace;
    }

    /**
     * A new mode belongs to the current workspace; a known name returns that mode.
     */
    public synchronized ModeImpl createMode(String name, String displayName, URL iconUrl)
    {
        // On a repeated name, the display name and icon are ignored. A mode keeps the workspace
        // that was current when it was made.
        return modes.computeIfAbsent(name,
                n -> new ModeImpl(n, displayName, iconUrl, currentWorkspace));
    }

    public synchronized Set<ModeImpl> getModes()
    {
        // Returns a copy, so callers can iterate over it while modes are added.
        return new LinkedHashSet<>(modes.values());
    }

    public synchronized Mode findMode(String name)
    {
        return modes.get(name);
    }

    public synchronized Mode findMode(TopComponent tc)
    {
        return modeTcMap.get(tc);
    }

    synchronized void addModeTcMap(ModeImpl mode, TopComponent tc)
    {
        modeTcMap.put(tc, mode);
    }

    public synchronized MainWindow getMainWindow()
    {
        if (mainWindow == null)
        {
            mainWindow = new MainWindow();
        }
        return mainWindow;
    }

    public synchronized JComponent getLayoutPane()
    {
        // The document area is made together with the pane, so documentArea is set whenever
        // layoutPane is.
        if (layoutPane == null)
        {
            layoutPane = new JPanel(new BorderLayout());
            documentArea = new JTabbedPane();
            layoutPane.add(documentArea, BorderLayout.CENTER);
        }
        return layoutPane;
    }

    synchronized JTabbedPane getDocumentArea()
    {
        // Called for its side effect of creating documentArea.
        getLayoutPane();
        return documentArea;
    }

    /**
     * @param side "left", "right", "top" or "bottom"
     */
    synchronized JTabbedPane getSideArea(String side)
    {
        JComponent pane = getLayoutPane();
        // Each side gets its area once; later calls for the same side return that area.
        return sideAreas.computeIfAbsent(side, s -> {
            JTabbedPane area = new JTabbedPane();
            pane.add(area, SIDES.get(s));
            // The pane is laid out again, because the area may be added after the pane is already
            // shown.
            pane.revalidate();
            return area;
        });
    }
}
