package com.sun.rave.windowmgr;

import java.awt.Component;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.openide.windows.TopComponent;

/**
 * Puts the view of one or more top components into an area of the layout pane, as a tab with
 * the container's title and icon. The container outlives its tab: hide() and close() take the
 * view off the area and a later show() puts it back.
 */
public abstract class TopComponentContainer
{
    private final JTabbedPane area;
    protected final JComponent view;
    private String title;
    private Icon icon;

    protected TopComponentContainer(JTabbedPane area, JComponent view, String title, Icon icon)
    {
        this.area = area;
        this.view = view;
        this.title = title;
        this.icon = icon;
    }

    public void show()
    {
        show(true);
    }

    /**
     * Does nothing when the view is already shown.
     * @param activate whether a newly shown view comes to the front of its area
     */
    public void show(boolean activate)
    {
        // Without this check, a repeated show() would move the tab to the end and select it again.
        if (area.indexOfComponent(view) < 0)
        {
            area.addTab(title, icon, view);
            if (activate)
            {
                area.setSelectedComponent(view);
            }
        }
    }

    public void hide()
    {
        // Only the tab is removed; title, icon and view are kept, so show() restores them as they
        // were.
        area.remove(view);
    }

    public void close()
    {
        hide();
    }

    /**
     * Shows the view and brings tc to the front of every tabbed pane between it and the area.
     */
    public void select(TopComponent tc)
    {
        show();
        // After show(), tc must lie inside the area; otherwise the walk climbs past the root and
        // reaches null.
        for (Component c = tc; c != area; c = c.getParent())
        {
            if (c.getParent() instanceof JTabbedPane)
            {
                ((JTabbedPane)c.getParent()).setSelectedComponent(c);
            }
        }
    }

    public void activate(TopComponent tc)
    {
        select(tc);
        // Focus is requested after selection, because a component on a hidden tab cannot take it.
        tc.requestFocusInWindow();
    }

    /**
     * Only a multi_view container's view is a tabbed pane that holds several components; it
     * titles the new tab with the component's name.
     */
    public void addTopComponent(TopComponent tc)
    {
        view.add(tc);
    }

    public void updateTitle(String title)
    {
        // The title is kept even while the view is hidden, so the next show() uses it.
        this.title = title;
        int index = area.indexOfComponent(view);
        if (index >= 0)
        {
            area.setTitleAt(index, title);
        }
    }

    public void updateIcon(Image image)
    {
        // A null image clears the icon.
        icon = (image == null) ? null : new ImageIcon(image);
        int index = area.indexOfComponent(view);
        if (index >= 0)
        {
            area.setIconAt(index, icon);
        }
    }
}
