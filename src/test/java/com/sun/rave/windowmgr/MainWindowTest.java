/*
 * Checks the main window in four ways: createComponents places the menu bar, toolbar area, status
 * line and a given layout pane; the customUI property picks the look and feel; the memory graph
 * draws used heap against total; and activating one window closes a menu open in another. The
 * tests share system properties and the default MenuSelectionManager, so each clears what it sets.
 */
package com.sun.rave.windowmgr;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;
import org.netbeans.core.StatusLine;
import org.openide.awt.MenuBar;
import org.openide.awt.ToolbarPool;

import com.sun.rave.plaf.RaveLookAndFeel;

public class MainWindowTest {

    /**
     * Returns what the container's BorderLayout holds at a position, or null when that position is
     * empty; a container with another layout fails the cast.
     */
    private static Container part(Container container, String position) {
        return (Container) ((BorderLayout) container.getLayout()).getLayoutComponent(position);
    }

    @Test
    public void createComponentsPutsTheBarsAroundTheLayoutPane() throws Exception {
        // Starts with the property unset, so a value left by another test cannot empty the toolbar
        // area's south part, which the first half expects.
        System.clearProperty("netbeans.windows.no_wswitcher");
        MainWindow window = new MainWindow();
        window.createComponents();
        JPanel layoutPane = new JPanel();
        window.setLayoutPane(layoutPane);
        // An empty task on the dispatch thread returns only after everything queued before it has
        // run, so queued work is done before the asserts.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals("IDE", window.getTitle());
        assertNotNull(window.getIconImage());
        assertTrue(window.getJMenuBar() instanceof MenuBar);
        Container content = window.getContentPane();
        Container toolbars = part(content, BorderLayout.NORTH);
        assertSame(ToolbarPool.getDefault(), part(toolbars, BorderLayout.CENTER));
        assertNotNull(part(toolbars, BorderLayout.SOUTH));
        assertSame(StatusLine.getDefault(), part(content, BorderLayout.SOUTH));
        assertSame(layoutPane, part(content, BorderLayout.CENTER));

        System.setProperty("netbeans.windows.no_wswitcher", "TRUE");
        window = new MainWindow();
        window.createComponents();
        assertNull(part(part(window.getContentPane(), BorderLayout.NORTH), BorderLayout.SOUTH));
        System.clearProperty("netbeans.windows.no_wswitcher");
    }

    @Test
    public void customUiChoosesTheLookAndFeelAndAnUnknownOneFallsBackToMetal() {
        MainWindow window = new MainWindow();
        try {
            System.setProperty("customUI", "rave");
            window.setLookAndFeel();
            assertTrue(UIManager.getLookAndFeel() instanceof RaveLookAndFeel);
            System.setProperty("customUI", "no.such.LookAndFeel");
            window.setLookAndFeel();
            // The class is compared exactly because RaveLookAndFeel extends MetalLookAndFeel and
            // would pass an instanceof check.
            assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
        } finally {
            System.clearProperty("customUI");
        }
    }

    @Test
    public void theMemoryGraphPaintsTheUsedHeapOfTheTotal() {
        MemoryMeter.MemoryGraph graph = new MemoryMeter.MemoryGraph(new MemoryMeter());
        graph.setSize(100, 30);
        BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
        StringBuilder drawn = new StringBuilder();
        // Records each drawn string and still draws it, so both the text and the pixels can be
        // checked.
        Graphics g = new DebugGraphics(image.getGraphics()) {
            public void drawString(String s, int x, int y) {
                drawn.append(s);
                super.drawString(s, x, y);
            }
        };
        graph.paint(g);

        // Megabytes by integer division by 1024 × 1024: a total of 268435456 bytes gives 256, so
        // the text must read like "120M of 256M".
        long total = Runtime.getRuntime().totalMemory() / 1048576L;
        assertTrue(drawn.toString(), drawn.toString().matches("\\d+M of " + total + "M"));
        // Pixel (0, 29) is the bottom-left corner of the 100 by 30 graph.
        assertEquals(new Color(235, 235, 175).getRGB(), image.getRGB(0, 29));
    }

    /**
     * Calls windowActivated on each listener directly, so no window has to be shown or focused.
     */
    private static void activate(MainWindow window) {
        for (WindowListener listener : window.getWindowListeners()) {
            listener.windowActivated(new WindowEvent(window, WindowEvent.WINDOW_ACTIVATED));
        }
    }

    @Test
    public void activationClosesAMenuThatIsOpenInAnotherWindowOnly() {
        MainWindow window = new MainWindow(), other = new MainWindow();
        other.createComponents();
        JMenu menu = new JMenu("File");
        other.getJMenuBar().add(menu);
        MenuSelectionManager menus = MenuSelectionManager.defaultManager();
        menus.setSelectedPath(new MenuElement[] {other.getJMenuBar(), menu});

        // The menu's path starts at other's menu bar; activating other keeps it and activating
        // window clears it, the window-ancestor check RegistryImpl.cancelMenu makes on the path's
        // first element.
        activate(other);
        assertEquals(2, menus.getSelectedPath().length);
        activate(window);
        assertEquals(0, menus.getSelectedPath().length);
    }
}
