package com.sun.rave.windowmgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.openide.awt.ToolbarPool;
import org.openide.windows.TopComponent;

/**
 * Starts the window manager as the host IDE would: makes the main window and a few views, restores
 * the layout file or lays out a default workspace, shows the frame, and saves the layout when the
 * program exits. The layout file is the first argument, else windowmanager.xml in the user's home.
 */
public class Main
{
    public static void main(String[] args)
    {
        // With no argument the layout is read from, and saved to, windowmanager.xml in the home
        // directory.
        final String layoutFile = (args.length > 0) ? args[0]
                : new File(System.getProperty("user.home"), "windowmanager.xml").getPath(); // NOI18N
        WindowManagerImpl wm = WindowManagerImpl.getInstance();
        MainWindow mainWindow = wm.getMainWindow();

        // The views get their ids before the layout is read, because the reader can only restore
        // components whose ids are already known.
        TopComponent projects = view("Projects"); // NOI18N
        TopComponent properties = view("Properties"); // NOI18N
        TopComponent output = view("Output"); // NOI18N
        TopComponent welcome = view("Welcome"); // NOI18N
        TopComponent editor = view("Editor"); // NOI18N

        if (new File(layoutFile).exists())
        {
            new WindowManagerXmlReader(false).read(layoutFile);
        }
        else
        {
            // With no layout file: default bounds, and one workspace with three side views and two
            // document modes.
            mainWindow.setBounds(50, 50, 900, 650);
            WorkspaceImpl ws = wm.createWorkspace("Editing", "Editing"); // NOI18N
            dock(ws, "explorer", "desktop", "left", projects); // NOI18N
            dock(ws, "properties", "desktop", "right", properties); // NOI18N
            dock(ws, "output", "desktop", "bottom", output); // NOI18N
            dock(ws, "editor", "internal", "center", editor); // NOI18N
            dock(ws, "welcome", "multi_view", "center", welcome); // NOI18N
        }

        // The frame's parts are made after the layout is read or built; the layout pane then goes
        // into the centre of the content pane.
        mainWindow.createComponents();
        mainWindow.setLayoutPane(wm.getLayoutPane());
        ToolbarPool.getDefault().add(new MemoryMeter());
        wm.getCurrentWorkspace().activate();
        // The hook saves the layout whenever the JVM shuts down normally, whatever caused the
        // exit.
        Runtime.getRuntime().addShutdownHook(
                new Thread(() -> new WindowManagerXmlWriter().write(layoutFile)));
        mainWindow.showWindow();
    }

    /**
     * A plain view such as a module declares, known to PersistenceManager under its name.
     */
    private static TopComponent view(String name)
    {
        TopComponent tc = new TopComponent();
        tc.setName(name);
        tc.setLayout(new BorderLayout());
        tc.add(new JScrollPane(new JTextArea()));
        tc.setPreferredSize(new Dimension(200, 150));
        PersistenceManager.getDefault().lookupTCStringId(tc);
        return tc;
    }

    private static void dock(WorkspaceImpl ws, String name, String frameType, String side,
            TopComponent tc)
    {
        // createMode returns the existing mode when the name is already known. Each mode uses its
        // own name as display name and has no icon.
        ModeImpl mode = (ModeImpl)ws.createMode(name, name, null);
        mode.setFrameType(frameType);
        mode.setConstraints(side);
        mode.dockInto(tc);
    }
}
