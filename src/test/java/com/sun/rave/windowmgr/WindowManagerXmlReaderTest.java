/*
 * Writes a small layout to a temporary file and checks what reading it restores: the main window's
 * bounds, the active workspace and its toolbar configuration, each mode's frame type and dock
 * side, and the components PersistenceManager knows. Reading only components, or a missing file,
 * must leave the bounds and workspaces as they were.
 */
package com.sun.rave.windowmgr;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.windows.TopComponent;

public class WindowManagerXmlReaderTest {

    /**
     * "Missing" has no registered component, so lookupTCInstance throws IOException for it; the
     * output mode is expected to hold only Output and Log, in file order.
     */
    private static final String LAYOUT = "<WindowManager activeWorkspace='main'>"
            + "<MainWindow name='raveMainWindow' x='15' y='25' width='700' height='500'/>"
            + "<Workspace name='main' toolbarConfig='Debugging'>"
            + "<Mode name='output' frameType='desktop' dockSide='bottom'>"
            + "<TopComponent name='Output'/><TopComponent name='Missing'/>"
            + "<TopComponent name='Log' alwaysOpened='true'/></Mode>"
            + "<Mode name='welcome' frameType='multi_view' dockSide='left'>"
            + "<TopComponent name='Start'/></Mode></Workspace></WindowManager>";

    /**
     * Static, so the ids exist before any read; lookupTCStringId takes each id from the
     * component's id, else its name, adding a suffix such as "_1" when the id is taken.
     */
    private static final TopComponent output = known("Output"), log = known("Log"),
            start = known("Start");

    private static final WindowManagerImpl wm = WindowManagerImpl.getInstance();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static TopComponent known(String name) {
        TopComponent tc = new TopComponent();
        tc.setName(name);
        PersistenceManager.getDefault().lookupTCStringId(tc);
        return tc;
    }

    private String layoutFile() throws Exception {
        File file = tmp.newFile("layout.xml");
        Files.writeString(file.toPath(), LAYOUT);
        return file.getPath();
    }

    @Test
    public void restoresTheBoundsTheWorkspaceItsModesAndTheKnownComponents() throws Exception {
        new WindowManagerXmlReader(false).read(layoutFile());

        // Bounds come from the x, y, width and height attributes: (15, 25, 700, 500).
        assertEquals(new Rectangle(15, 25, 700, 500), wm.getMainWindow().getBounds());
        WorkspaceImpl ws = wm.getCurrentWorkspace();
        assertEquals("main", ws.getName());
        assertEquals("Debugging", ws.getToolbarConfigName());
        ModeImpl mode = (ModeImpl) ws.findMode("output");
        assertEquals("desktop", mode.getFrameType());
        assertEquals("bottom", mode.getConstraints());
        assertArrayEquals(new TopComponent[] {output, log}, mode.getTopComponents());
        assertTrue(mode.isAlwaysOpened(log));
        assertFalse(mode.isAlwaysOpened(output));
        ModeImpl welcome = (ModeImpl) wm.findMode(start);
        assertEquals("welcome", welcome.getName());
        assertEquals("multi_view", welcome.getFrameType());
    }

    @Test
    public void readingOnlyTopComponentsOrAMissingFileLeavesTheBounds() throws Exception {
        Rectangle bounds = new Rectangle(1, 2, 300, 200);
        wm.getMainWindow().setBounds(bounds);
        // With true, the bounds are expected to stay as set just before.
        new WindowManagerXmlReader(true).read(layoutFile());
        assertEquals(bounds, wm.getMainWindow().getBounds());
        assertSame(wm.findMode("output"), wm.findMode(output));

        int workspaces = wm.getWorkspaces().length;
        // A missing file is expected to change nothing and throw nothing: bounds and workspace
        // count stay.
        new WindowManagerXmlReader(false).read(new File(tmp.getRoot(), "none.xml").getPath());
        assertEquals(bounds, wm.getMainWindow().getBounds());
        assertEquals(workspaces, wm.getWorkspaces().length);
    }
}
