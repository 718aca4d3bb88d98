/*
 * Exercises modes and workspaces through the one shared window manager: where the frame types
 * "internal", "multi_view" and "desktop" put views, how open, hide, close and the request methods
 * show views and bring tabs forward, how names and icons follow components, and what workspace
 * activation, undocking and destroying do. All tests share one workspace, the document area and
 * the manager's maps, so each uses its own mode and component names and counts document tabs
 * relative to a count taken first.
 */
package com.sun.rave.windowmgr;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import org.junit.Test;
import org.openide.awt.ToolbarPool;
import org.openide.windows.TopComponent;

public class ModeImplTest {

    private static final WindowManagerImpl wm = WindowManagerImpl.getInstance();
    private static final WorkspaceImpl ws = wm.createWorkspace("ws", "Workspace");
    /**
     * getDocumentArea makes the layout pane first when needed, so the shared document area exists
     * before any mode opens.
     */
    private static final JTabbedPane documents = wm.getDocumentArea();

    private static TopComponent tc(String name) {
        TopComponent tc = new TopComponent();
        tc.setName(name);
        return tc;
    }

    /**
     * The display name is the upper-cased name, so "multi" gives the tab title "MULTI"; each
     * dockInto must report true, so a failed dock stops the test during setup.
     */
    private static ModeImpl mode(String name, String frameType, String side, TopComponent... tcs) {
        ModeImpl mode = (ModeImpl) ws.createMode(name, name.toUpperCase(), null);
        mode.setFrameType(frameType);
        mode.setConstraints(side);
        for (TopComponent tc : tcs) {
            assertTrue(mode.dockInto(tc));
        }
        return mode;
    }

    @Test
    public void workspacesAndModesAreFoundByName() {
        WorkspaceImpl second = wm.createWorkspace("second", "Second");
        // A known name returns the existing workspace unchanged; the array lists workspaces in
        // creation order.
        assertSame(ws, wm.createWorkspace("ws", "Other"));
        assertSame(ws, wm.getCurrentWorkspace());
        assertArrayEquals(new Object[] {ws, second}, wm.getWorkspaces());

        ModeImpl mode = mode("found", "internal", "left");
        // Modes are expected to form one set for the whole window system, so a mode made through
        // ws is found through second as well.
        assertSame(mode, ws.createMode("found", "Other", null));
        assertSame(mode, second.findMode("found"));
        assertTrue(second.getModes().contains(mode));
    }

    @Test
    public void multiViewModeSharesOneViewTitledWithItsDisplayName() {
        TopComponent a = tc("A"), b = tc("B");
        ModeImpl mode = mode("multi", "multi_view", "left", a, b);
        int tabs = documents.getTabCount();
        // Both components are expected to share one tabbed-pane view in the document area, a
        // single new tab despite the "left" constraint.
        mode.open();
        assertEquals(tabs + 1, documents.getTabCount());
        JTabbedPane view = (JTabbedPane) a.getParent();
        assertSame(view, b.getParent());
        int index = documents.indexOfComponent(view);
        assertEquals("MULTI", documents.getTitleAt(index));
        assertNotNull(documents.getIconAt(index));

        mode.setDisplayName("Renamed", b);
        assertEquals("Renamed", documents.getTitleAt(index));
    }

    @Test
    public void internalModeGivesEachComponentAViewAndADockedComponentStays() {
        TopComponent a = tc("InternalA"), b = tc("InternalB");
        ModeImpl mode = mode("internal", "internal", "left", a, b);
        // dockInto reports true here, yet a component already docked is not moved: other stays
        // empty and the manager still finds the first mode for a.
        ModeImpl other = mode("internal2", "internal", "left", a);
        assertEquals(0, other.getTopComponents().length);
        assertSame(mode, wm.findMode(a));

        mode.open();
        assertSame(documents, a.getParent());
        assertSame(documents, b.getParent());
        assertEquals("InternalB", documents.getTitleAt(documents.indexOfComponent(b)));

        // only always-opened components of an internal mode count as opened
        assertTrue(mode.getOpenedTopComponents().isEmpty());
        assertNull(mode.getSelectedTopComponent());
        mode.addToAlwaysOpened(b);
        // Adding b twice still leaves one opened component, which is then the selected one.
        mode.addToAlwaysOpened(b);
        assertEquals(Set.of(b), mode.getOpenedTopComponents());
        assertSame(b, mode.getSelectedTopComponent());
    }

    @Test
    public void desktopModeDocksOnTheSideThatItsConstraintsName() {
        TopComponent a = tc("RightA"), b = tc("RightB");
        // The "right" area sits at BorderLayout.EAST of the layout pane, made on first use by
        // getSideArea.
        ModeImpl mode = mode("right", "desktop", "right", a);
        mode.open();
        JTabbedPane area = (JTabbedPane) a.getParent();
        BorderLayout layout = (BorderLayout) wm.getLayoutPane().getLayout();
        assertEquals(BorderLayout.EAST, layout.getConstraints(area));
        assertEquals(Set.of(a), mode.getOpenedTopComponents());

        // getSideArea keeps one area for each side, so a second mode docked on the right shares
        // it.
        mode("right2", "desktop", "right", b).open();
        assertSame(area, b.getParent());
    }

    @Test
    public void hiddenAndClosedViewsComeBackWhenOpened() {
        TopComponent a = tc("BottomA"), b = tc("BottomB");
        ModeImpl mode = mode("bottom", "desktop", "bottom", a, b);
        mode.open();
        // A second open adds no tabs, since a container's show does nothing while its view is in
        // the area.
        mode.open();
        JTabbedPane area = (JTabbedPane) a.getParent();
        assertEquals(2, area.getTabCount());

        // hide takes the tabs off but keeps the containers, so a later open brings both back;
        // closing one component or the whole mode works the same way.
        mode.hide();
        assertEquals(0, area.getTabCount());
        mode.open();
        assertEquals(2, area.getTabCount());

        mode.close(a);
        assertEquals(-1, area.indexOfComponent(a));
        assertSame(area, b.getParent());
        mode.open(a);
        assertSame(area, a.getParent());

        mode.close();
        assertEquals(0, area.getTabCount());
        mode.open();
        assertEquals(2, area.getTabCount());
    }

    @Test
    public void requestVisibleAndRequestFocusBringAComponentToTheFront() {
        TopComponent a = tc("FrontA"), b = tc("FrontB"), c = tc("FrontC");
        ModeImpl multi = mode("front", "multi_view", "left", a, b);
        ModeImpl internal = mode("front2", "internal", "left", c);
        multi.open();
        internal.open();
        assertSame(c, documents.getSelectedComponent());
        JTabbedPane view = (JTabbedPane) a.getParent();

        // select walks up from b: b's parent is view, so b is selected there; view's parent is the
        // document area, so view is selected; the walk then stops at the area.
        multi.requestVisible(b);
        assertSame(view, documents.getSelectedComponent());
        assertSame(b, view.getSelectedComponent());
        internal.requestFocus(c);
        assertSame(c, documents.getSelectedComponent());
        multi.requestFocus(a);
        assertSame(view, documents.getSelectedComponent());
        assertSame(a, view.getSelectedComponent());
    }

    @Test
    public void aDominantComponentIsShownWithoutComingToTheFront() {
        TopComponent plain = tc("Plain"), dominant = tc("Dominant");
        // A component with this client property is expected to be shown without being selected, so
        // plain stays at the front.
        dominant.putClientProperty("RaveWinsysDominance", Boolean.TRUE);
        mode("dominance", "internal", "left", plain, dominant).open();
        assertSame(documents, dominant.getParent());
        assertSame(plain, documents.getSelectedComponent());
    }

    @Test
    public void nameAndIconChangesShowInTheViewAndOutlastAHide() {
        TopComponent tc = tc("Old");
        ModeImpl mode = mode("names", "desktop", "left", tc);
        mode.open();
        // Containers keep the updated title and icon, so the tab re-added after hide still shows
        // them; the ImageIcon wraps the same image object.
        tc.setName("New");
        mode.nameChanged(tc);
        Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        tc.setIcon(icon);
        mode.iconChanged(tc, icon);
        mode.hide();
        mode.open();

        JTabbedPane area = (JTabbedPane) tc.getParent();
        int index = area.indexOfComponent(tc);
        assertEquals("New", area.getTitleAt(index));
        assertSame(icon, ((ImageIcon) area.getIconAt(index)).getImage());
    }

    @Test
    public void activatingAWorkspaceSetsItsToolbarsAndOpensEveryMode() {
        TopComponent tc = tc("Top");
        // The mode is made but not opened, so tc has no parent until ws.activate opens the
        // workspace's modes; activation also sets the toolbar pool to the workspace's
        // configuration name.
        mode("top", "desktop", "top", tc);
        assertNull(tc.getParent());
        ws.setToolbarConfigName("Debugging");
        ws.activate();
        assertEquals("Debugging", ToolbarPool.getDefault().getConfiguration());
        assertNotNull(tc.getParent());
    }

    @Test
    public void anUndockedComponentStaysRecordedAndADestroyedModeHoldsNothing() {
        TopComponent tc = tc("Undocked");
        ModeImpl mode = mode("undock", "desktop", "left", tc);
        // After unDock the mode is empty, yet findMode(tc) still returns it.
        mode.unDock(tc);
        assertTrue(mode.isEmpty());
        assertSame(mode, wm.findMode(tc));

        mode.destroy();
        // Once destroyed, the mode is expected to throw NullPointerException from
        // getTopComponents.
        assertThrows(NullPointerException.class, mode::getTopComponents);
    }

    @Test
    public void openingAComponentThatIsNotDockedReportsIt() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Debug output goes to System.err, so it is captured here and restored in finally; a
        // message in Debug.print's form, full class name, "." and method, such as
        // "com.sun.rave.windowmgr.ModeImpl.open: TopComponent not docked properly", contains the
        // expected text.
        System.setErr(new PrintStream(out, true));
        try {
            mode("stray", "internal", "left").open(tc("Stray"));
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString(), out.toString().contains(
                "ModeImpl.open: TopComponent not docked properly"));
    }
}
