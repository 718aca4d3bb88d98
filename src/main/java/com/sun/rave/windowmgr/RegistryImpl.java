package com.sun.rave.windowmgr;

import java.awt.Window;

import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Keeps menus to the window that is active.
 */
public class RegistryImpl
{
    /**
     * Closes the menu that is open in another window than the given one.
     */
    static void cancelMenu(Window window)
    {
        MenuSelectionManager manager = MenuSelectionManager.defaultManager();
        MenuElement[] path = manager.getSelectedPath();
        // An empty path means no menu is open. A menu open in this same window is left as it is.
        if (path.length > 0
                && SwingUtilities.getWindowAncestor(path[0].getComponent()) != window)
        {
            manager.clearSelectedPath();
        }
    }
}
