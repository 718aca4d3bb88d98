package com.sun.rave.windowmgr;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import org.openide.windows.TopComponent;

/**
 * Shows its view in the document area at the centre of the layout pane.
 */
public class DocumentWindowContainer extends TopComponentContainer
{
    /**
     * The view of one component of an "internal" mode, titled with the component's name.
     */
    public DocumentWindowContainer(TopComponent tc)
    {
        super(WindowManagerImpl.getInstance().getDocumentArea(), tc, tc.getName(), null);
    }

    /**
     * The one view of a "multi_view" mode: its components are tabs of a tabbed pane, titled with
     * the mode's display name and icon.
     */
    public DocumentWindowContainer(TopComponent tc, String name, String displayName, ImageIcon icon)
    {
        // The tabbed pane is the view itself, so each added component becomes a tab inside it
        // rather than a tab of the document area.
        super(WindowManagerImpl.getInstance().getDocumentArea(), new JTabbedPane(), displayName,
                icon);
        // The view carries the mode's name, while its tab shows the display name.
        view.setName(name);
        addTopComponent(tc);
    }
}
