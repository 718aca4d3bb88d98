/*
 * Stand-in for the host IDE's status line: a label that shows the status text.
 */
package org.netbeans.core;

import javax.swing.JLabel;

public class StatusLine extends JLabel {

    private static StatusLine defaultLine;

    private StatusLine() {
        super(" "); // NOI18N: keeps the line's height while no text is shown
    }

    public static synchronized StatusLine getDefault() {
        if (defaultLine == null) {
            defaultLine = new StatusLine();
        }
        return defaultLine;
    }
}
