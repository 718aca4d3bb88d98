/*
 * Checks that writing the window layout to an XML file records the main window's bounds, the
 * active workspace with its toolbar configuration, and only the desktop and welcome-frame modes
 * with their savable components. The test builds a workspace through the window manager singleton,
 * writes to a temporary file, parses it back and reads attributes with XPath expressions.
 */
package com.sun.rave.windowmgr;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.windows.TopComponent;
import org.w3c.dom.Document;

public class WindowManagerXmlWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * When known is true, asking the persistence manager for the component's string id registers
     * it; the test expects components never registered this way to be left out of the file.
     */
    private static TopComponent tc(String name, boolean known) {
        TopComponent tc = new TopComponent();
        tc.setName(name);
        if (known) {
            PersistenceManager.getDefault().lookupTCStringId(tc);
        }
        return tc;
    }

    /**
     * Creates a mode that uses the name as both name and display name, then docks the components
     * in the order given.
     */
    private static ModeImpl mode(WorkspaceImpl ws, String name, String frameType, String side,
            TopComponent... tcs) {
        ModeImpl mode = (ModeImpl) ws.createMode(name, name, null);
        mode.setFrameType(frameType);
        mode.setConstraints(side);
        for (TopComponent tc : tcs) {
            mode.dockInto(tc);
        }
        return mode;
    }

    @Test
    public void writesTheBoundsTheWorkspaceAndTheDesktopAndWelcomeModes() throws Exception {
        WindowManagerImpl wm = WindowManagerImpl.getInstance();
        wm.getMainWindow().setBounds(10, 20, 640, 480);
        WorkspaceImpl ws = wm.createWorkspace("main", "Main");
        ws.setToolbarConfigName("Debugging");
        TopComponent output = tc("Output", true), log = tc("Output", true);
        TopComponent never = tc("Scratch", true), unknown = tc("Unknown", false);
        never.putClientProperty("PersistenceType", "Never");
        // Only log, the second component named Output, is marked always opened, so the last
        // assertions can tell the two saved ids apart.
        mode(ws, "output", "desktop", "bottom", output, log, never, unknown).addToAlwaysOpened(log);
        mode(ws, "welcome", "multi_view", "left", tc("Start", true));
        // The internal-frame editor mode is expected to be left out, which is why the mode count
        // is two.
        mode(ws, "editor", "internal", "left", tc("Editor", true));

        File file = tmp.newFile("layout.xml");
        new WindowManagerXmlWriter().write(file.getPath());

        Document doc = WindowManagerXmlUtil.parse(file);
        XPath xpath = XPathFactory.newInstance().newXPath();
        assertEquals("main", xpath.evaluate("/WindowManager/@activeWorkspace", doc));
        assertEquals("10 20 640 480", xpath.evaluate("concat(//MainWindow/@x, ' ', "
                + "//MainWindow/@y, ' ', //MainWindow/@width, ' ', //MainWindow/@height)", doc));
        assertEquals("Debugging", xpath.evaluate("//Workspace[@name='main']/@toolbarConfig", doc));
        assertEquals("2", xpath.evaluate("count(//Mode)", doc));
        assertEquals("bottom", xpath.evaluate("//Mode[@name='output'][@frameType='desktop']/@dockSide", doc));
        assertEquals("multi_view", xpath.evaluate("//Mode[@name='welcome']/@frameType", doc));
        assertEquals("Start", xpath.evaluate("//Mode[@name='welcome']/TopComponent/@name", doc));
        // two components of one name are saved under distinct ids; Scratch and Unknown are not
        assertEquals("2", xpath.evaluate("count(//Mode[@name='output']/TopComponent)", doc));
        // The first Output keeps its plain name and has no alwaysOpened attribute, so XPath yields
        // an empty string; the duplicate is saved as Output_1.
        assertEquals("", xpath.evaluate("//TopComponent[@name='Output']/@alwaysOpened", doc));
        assertEquals("true", xpath.evaluate("//TopComponent[@name='Output_1']/@alwaysOpened", doc));
    }
}
