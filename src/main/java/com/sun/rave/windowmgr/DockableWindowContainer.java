package com.sun.rave.windowmgr;

import org.openide.windows.TopComponent;

/**
 * Docks the view of one component on the side of the layout pane that the mode's constraints
 * name; the views docked on one side share its area.
 */
public class DockableWindowContainer extends TopComponentContainer
{
    /**
     * @param frameType the mode's frame type, any but "internal" and "multi_view"
     * @param constraints "left", "right", "top" or "bottom"
     */
    public DockableWindowContainer(TopComponent tc, String frameType, String constraints)
    {
        // Containers whose constraints name the same side get the same tabbed pane, so their views
        // become tabs of one area.
        super(WindowManagerImpl.getInstance().getSideArea(constraints), tc, tc.getName(), null);
    }
}
