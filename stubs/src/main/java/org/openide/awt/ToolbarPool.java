/*
 * Stand-in for the host IDE's toolbar pool: the toolbar row that lays out the items added to it.
 */
package org.openide.awt;

import java.awt.FlowLayout;

import javax.swing.JComponent;

public class ToolbarPool extends JComponent {

    private static ToolbarPool defaultPool;

    private String configuration;

    private ToolbarPool() {
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    public static synchronized ToolbarPool getDefault() {
        if (defaultPool == null) {
            defaultPool = new ToolbarPool();
        }
        return defaultPool;
    }

    /**
     * The items are added directly, so there is nothing to wait for.
     */
    public void waitFinished() {
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * This only stores the name. The real pool also switches the toolbars shown.
     */
    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }
}
