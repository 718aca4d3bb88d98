/*
 * Stand-in for the host IDE's menu bar: its menus come from the host's modules, which are not
 * here, so the bar stays empty.
 */
package org.openide.awt;

import javax.swing.JMenuBar;

import org.openide.filesystems.FileObject;

public class MenuBar extends JMenuBar {

    /**
     * @param folder the folder that the host's modules fill with menus
     */
    public MenuBar(FileObject folder) {
    }

    /**
     * There are no menus to load, so there is nothing to wait for.
     */
    public void waitFinished() {
    }
}
