/*
 * Stand-in for the host IDE's window-system API: only the members that the window manager calls.
 */
package org.openide.windows;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * A view that a mode docks; its name and client properties come from Swing.
 */
public class TopComponent extends JComponent {

    private String id;
    private Image icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }
}
