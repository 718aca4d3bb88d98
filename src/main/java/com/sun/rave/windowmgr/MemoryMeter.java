/*
 * Displays JVM heap usage as a horizontal bar with a "used M of total M" label, next to a button
 * that requests garbage collection. The outer panel holds memoryPanel in the center and the button
 * on the east side. The nested graph reads the Runtime heap figures every time it paints, so the
 * bar shows whatever the heap holds at the moment of the repaint.
 */
package com.sun.rave.windowmgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Class representing a virtual machine heap meter gui.
 */
public class MemoryMeter extends JPanel
{
    //Variables declaration
    private JButton freeButton;
    private JPanel memoryPanel;

    //End of variables declaration

    /**
     * Creates a new instance of MemoryMeter.
     */
    public MemoryMeter()
    {
        initComponents();

        // This must follow initComponents, which creates memoryPanel.
        memoryPanel.add(new MemoryGraph(this), BorderLayout.CENTER);

        // The icon path is resolved relative to this class's package.
        ImageIcon trashIcon = new ImageIcon(getClass().getResource("resources/gc.gif")); // NOI18N
        freeButton.setIcon(trashIcon);
    }

    private void initComponents()
    {
        memoryPanel = new JPanel();
        freeButton = new JButton();

        setLayout(new BorderLayout());

        setBorder(new LineBorder(new java.awt.Color(153, 153, 153), 1, true));
        setPreferredSize(new java.awt.Dimension(100, 25));
        memoryPanel.setLayout(new BorderLayout());
        add(memoryPanel, BorderLayout.CENTER);
        freeButton.setBorder(null);
        freeButton.setOpaque(false);

        freeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // System.gc only requests a collection; the repaint that follows redraws the graph
                // with the heap figures read afterwards.
                System.gc();
                repaint();
            }
        });
        add(freeButton, BorderLayout.EAST);
    }

    /*
     * Class representing a graph for represeting heap ussage.
     */
    static class MemoryGraph extends JPanel
    {
        /**
         * Creates a new MemoryGraph.
         */
        public MemoryGraph(MemoryMeter meter)
        {
            this.meter = meter;
            setPreferredSize(new Dimension(50, 30));
        }

        /**
         * Paints the heap ussage.
         */
        public void paint(Graphics g)
        {
            // Heap figures are sampled on every paint rather than cached, so each repaint shows
            // current values.
            super.paint(g);

            Dimension size = getSize();

            Runtime rt = Runtime.getRuntime();
            long free = rt.freeMemory();
            long memory = rt.totalMemory();

            // usedWidth is the width of the used part of the heap. For a width of 100 with 30M free
            // of 120M total, usedWidth = 100 - 25 = 75.
            int usedWidth = size.width - (int)(size.width * free / memory);
            int height = size.height;

            g.setColor(new Color(235, 235, 175));
            g.fillRect(0, 0, usedWidth, height);

            g.setColor(Color.gray);
            g.drawLine(usedWidth, 0, usedWidth, height);

            g.setColor(Color.gray);
            g.drawLine(size.width-1, 0, size.width-1, height);

            g.setColor(getForeground());

            // Bytes are converted to megabytes by dividing by 1048576 (2^20), truncating the
            // result. For example, 94,371,840 bytes used of 125,829,120 bytes gives "90M of 120M".
            String title =  Long.toString((memory - free) / 1048576L) + "M of " + Long.toString(memory / 1048576L) + 'M';

            int titleW = g.getFontMetrics().charsWidth(title.toCharArray(), 0, title.length());

            Rectangle viewRect = new Rectangle();

            // With zero insets, the view rectangle is exactly the used (filled) part of the bar.
            Insets insets = new Insets(0, 0, 0, 0);
            viewRect.x = insets.left;
            viewRect.y = insets.top;
            viewRect.width = usedWidth - (insets.left + insets.right);
            viewRect.height = height - (insets.top + insets.bottom);

            // layout label
            Rectangle r = new Rectangle ();
            Rectangle iconRect = new Rectangle ();
            // Only r.y from this layout is used. The horizontal position is computed below by
            // centering over the full width, not over the filled part.
            SwingUtilities.layoutCompoundLabel(
                g.getFontMetrics(), title, null,
                SwingConstants.TOP, SwingConstants.CENTER,
                SwingConstants.TOP, SwingConstants.CENTER,
                viewRect, iconRect, r, 0);

            // The baseline is the label's top plus the font ascent. x is offset by 2 from the
            // centered position; for a width of 100 and a text width of 60, x = 2 + 20 = 22.
            g.drawString(title, 2 + (size.width - titleW) / 2, r.y + g.getFontMetrics().getAscent());
        }

        //Class members
        private final MemoryMeter meter;
    }  // end of MemoryGraph

}
