package com.sun.rave.plaf;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The window manager's own look and feel: Metal under its own name.
 */
public class RaveLookAndFeel extends MetalLookAndFeel
{
    /**
     * Only the name and id differ from Metal; everything else is inherited unchanged.
     */
    public String getName()
    {
        return "IDE Metal"; // NOI18N
    }

    public String getID()
    {
        return "IDEMetal"; // NOI18N
    }
}
