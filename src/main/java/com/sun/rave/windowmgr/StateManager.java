package com.sun.rave.windowmgr;

/**
 * Keeps the main state of the window system, which the layout reader sets once it is done.
 */
public class StateManager
{
    private static final StateManager DEFAULT = new StateManager();

    /**
     * Holds 0 until setMainState is first called.
     */
    private int mainState;

    public static StateManager getDefault()
    {
        return DEFAULT;
    }

    public synchronized void setMainState(int mainState)
    {
        this.mainState = mainState;
    }
}
