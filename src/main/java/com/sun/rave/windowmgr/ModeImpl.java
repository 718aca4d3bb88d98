/*
 * Implements a window-system mode: a named group of top components, each placed in a
 * TopComponentContainer chosen by frame type. A "multi_view" mode shares one container among all
 * its components. An "internal" mode gives each component its own DocumentWindowContainer, and any
 * other type gives each a DockableWindowContainer. tcTcrMap links every docked component to its
 * container, and the open, hide, close, focus and select calls look the container up there and
 * delegate to it. A separate list keeps components that count as opened regardless of frame type.
 * destroy nulls all collections, so it must be the last call on an instance.
 */
package com.sun.rave.windowmgr;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

public final class ModeImpl implements Mode
{
    private URL iconUrl;
    private Image iconImage;
    private String name;
    private String displayName;
    private String frameType = "internal";
    private String frameConstraint = "left";
    private WorkspaceImpl workspace;
    /**
     * Taken once when the mode is constructed; dockInto registers each docked component with this
     * window manager.
     */
    private WindowManagerImpl wm = WindowManagerImpl.getInstance();
    
    /**
     * Docked components in docking order; open, hide and close iterate in this order.
     */
    private List topComponents = null;
    /**
     * Maps each docked TopComponent to the container that displays it.
     */
    private Map tcTcrMap = null;

    // topcomponents that should always stay opened
    private List alwaysOpenedTcs = null; 
    
    /**
     * Shared container for "multi_view" mode, created by the first dockInto and reused by later
     * ones.
     */
    private TopComponentContainer multiViewTcr = null;

    
    public ModeImpl(String name, String displayName, URL iconUrl, Workspace workspace) 
    {
        this.name = name;
        this.displayName = displayName;
        this.iconUrl = iconUrl;
        this.workspace = (WorkspaceImpl)workspace;
        this.topComponents = new ArrayList();
        this.tcTcrMap = new HashMap();
        this.alwaysOpenedTcs = new ArrayList();
    }
    
    
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
    }
    
    
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
    }
    
    
    public void setDisplayName(String s) 
    {
        this.displayName = s;
    }
    
    
    /**
     * Only in "multi_view" mode does the container title follow the new name; tc must then be
     * docked here, because the container lookup result is used without a null check.
     */
    public void setDisplayName(String s, TopComponent tc) 
    {
        this.displayName = s;
        // update title (mode name) in container
        if ( "multi_view".equals(getFrameType()) ) {
            getTopComponentContainer(tc).updateTitle(s);
        }
    }
    
    
    public String getDisplayName() 
    {
        return this.displayName;
    }
    
    
    public String getName() 
    {
        return this.name;
    }
    
    
    public void setFrameType(String frameType)
    {
        this.frameType = frameType;
    }
    
    public String getFrameType()
    {
        return this.frameType;
    }
    
    public void setConstraints(String constraints)
    {
        this.frameConstraint = constraints;
    }
    
    public String getConstraints()
    {
        return this.frameConstraint;
    }
    
    public URL getIconURL()
    {
        return this.iconUrl;
    }
    
    /**
     * Unlike the constructor, which only stores the URL, this also loads the image, so getIcon
     * returns null until setIconURL or setIcon is called.
     */
    public void setIconURL(URL iconUrl)
    {
        this.iconUrl = iconUrl;
        this.iconImage = Toolkit.getDefaultToolkit().getImage(iconUrl);
    }
    
    
    public void setIcon(Image icon)
    {
        this.iconImage = icon;
    }
    
    
    public Image getIcon()
    {
        return this.iconImage;
    }
    
    
    /**
     * Wraps the mode icon, or falls back to default_window.gif, resolved relative to
     * TopComponentContainer's package, when no image is set.
     */
    public ImageIcon getImageIcon()
    {
        ImageIcon imageIcon = null;

        Image image = getIcon();
        
        if(image != null) 
        {
            imageIcon = new ImageIcon(image);
        }
        
        if(imageIcon == null) 
        {
            imageIcon = new ImageIcon(
                    TopComponentContainer.class.getResource("resources/default_window.gif"));
        }

        return imageIcon;
    }    

    /**
     * docks top comp to mode
     * @param tc topcomponent object
     */
    public boolean dockInto(TopComponent tc) 
    {
        return dockInto(tc, "center", false, true);
    }
    
    /**
     * docks top comp to mode
     * @param tc topcomponent object
     * @param pos side to dock top component
     */
    public boolean dockInto(TopComponent tc, String pos) 
    {
        return dockInto(tc, pos, false, true);
    }

    /**
     * docks top comp to mode
     * @param tc topcomponent object
     * @param pos side to dock top component
     * @param minimized should top component be docked in minimized mode or not
     * @param visible initial visibility of tc
     */    
    public boolean dockInto(TopComponent tc, String pos, boolean minimized, boolean visible) 
    {
        // If the window manager already maps tc to any mode, the call returns true without docking
        // again, so a component is never placed twice. Every path through this method returns
        // true.
        if (wm.findMode(tc) != null) 
        {
            return true;
        }
        
        if (frameType.equals("multi_view")) 
        {
            if (multiViewTcr == null) 
            {
                // The first component docked in a multi_view mode creates the shared container,
                // titled with the mode's name, display name and icon; later components are added
                // to that same container.
                multiViewTcr = new DocumentWindowContainer(tc, getName(), getDisplayName(), 
                        getImageIcon());
            } 
            else 
            {
               multiViewTcr.addTopComponent(tc);
            }
            
            tcTcrMap.put(tc, multiViewTcr);

        } 
        else 
        {
            TopComponentContainer tcr = null;
            if (frameType.equals("internal")) {
                tcr = new DocumentWindowContainer(tc);
            } else {
                tcr = new DockableWindowContainer(tc, getFrameType(), getConstraints());
            }
            tcTcrMap.put(tc, tcr);
        }


        topComponents.add(tc);
        wm.addModeTcMap(this, tc);
        return true;
    }
    
    /**
     * Only this mode's list and map change. The container is neither closed nor cleared here, and
     * in multi_view mode multiViewTcr still holds the shared container.
     */
    public void unDock(TopComponent tc)
    {
        topComponents.remove(tc);
        tcTcrMap.remove(tc);        
    }
    
    /**
     * A mode counts as empty only when it has no docked components and no always-opened ones.
     */
    public boolean isEmpty()
    {
        return (topComponents.isEmpty() && alwaysOpenedTcs.isEmpty());
    }
    
    public void destroy()
    {
        tcTcrMap.clear();
        tcTcrMap = null;
        
        topComponents.clear();
        topComponents = null;
        
        alwaysOpenedTcs.clear();
        alwaysOpenedTcs = null;

        multiViewTcr = null;
    }
    
    private TopComponentContainer getTopComponentContainer(TopComponent tc)
    {
        return (TopComponentContainer)tcTcrMap.get(tc);
    }
    
    /**
     * Does nothing for a component that is not docked in this mode; requestVisible below behaves
     * the same way.
     */
    public void requestFocus(TopComponent tc)
    {
        TopComponentContainer tcr = getTopComponentContainer(tc);
        if (tcr != null)
        {
            tcr.activate(tc);
        }
    }
    
    public void requestVisible(TopComponent tc)
    {
        TopComponentContainer tcr = getTopComponentContainer(tc);
        if (tcr != null)
        {
            tcr.select(tc);
        }
    }
    
    public String getConstraint(TopComponent tc)
    {
        return this.frameConstraint;
    }
   
    public boolean canDock(TopComponent tc)
    {
        return true;
    }

    /**
     * Bounds are not tracked: setBounds ignores its argument and getBounds returns null.
     */
    public void setBounds(Rectangle r)  
    {
    }
    
    public Rectangle getBounds()
    { 
        return null;
    }
    
    public Workspace getWorkspace()
    { 
        return this.workspace;
    }
    
    /**
     * tc must be docked in this mode, because the container lookup is not null-checked;
     * iconChanged has the same requirement.
     */
    public void nameChanged(TopComponent tc)
    {
        getTopComponentContainer(tc).updateTitle(tc.getName());
    }
    
    public void iconChanged(TopComponent tc, Image icon)
    {
        getTopComponentContainer(tc).updateIcon(tc.getIcon());
    }
    
    public void open()
    {        
        for (int i=0; i<topComponents.size(); i++)
        {
            open((TopComponent)topComponents.get(i));
        }
        
    }
    
    
    public void open(TopComponent tc)
    {
        TopComponentContainer tcr = getTopComponentContainer(tc);
        if (tcr != null)
        {
            // The client property is compared by identity with Boolean.TRUE, so only that instance
            // selects show(false); any other value, including null, uses show().
            if(tc.getClientProperty("RaveWinsysDominance") 
                    == Boolean.TRUE) 
            {
                tcr.show(false);
            } 
            else 
            {
                tcr.show();
            }
        }
        else
        {
            // A component without a container is not shown; the mismatch is only logged, with a
            // stack dump.
            Debug.print(this, "open", "Workspace " + this.workspace.getName() + " Mode - " + getName() + 
                " TopComponent - " + tc.getName());
            Debug.print(this, "open", "TopComponent not docked properly !!!");
            Thread.dumpStack();
        }
    }
    
    
    public void hide()
    {
        for(int i=0; i<topComponents.size(); i++)
        {
            hide((TopComponent)topComponents.get(i));
        }
    }
    
    public void hide(TopComponent tc)
    {
        TopComponentContainer tcr = getTopComponentContainer(tc);
        
        if (tcr != null)
        {
            tcr.hide();
        }
    }
    
    
    public void close()
    {
        for(int i=0; i<topComponents.size(); i++)
        {
            close((TopComponent)topComponents.get(i));
        }
    }
    
    public void close(TopComponent tc)
    {
        TopComponentContainer tcr = getTopComponentContainer(tc);
        if (tcr != null)
        {
            tcr.close();
        }
    }


    /**
     * The contains check keeps each component at most once in the always-opened list.
     */
    public void addToAlwaysOpened(TopComponent tc) 
    {
        if(!alwaysOpenedTcs.contains(tc))
        {
            alwaysOpenedTcs.add(tc);
        }
    }

    public boolean isAlwaysOpened(TopComponent tc)
    {
        return alwaysOpenedTcs.contains(tc);
    }

    public org.openide.windows.TopComponent[] getTopComponents()
    {
        return (TopComponent[])topComponents.toArray(
                new TopComponent[topComponents.size()]);
    }

    /**
     * For "internal" modes docked components are not counted as opened, so only always-opened ones
     * are returned; other frame types return every docked component plus the always-opened ones,
     * with duplicates merged by the set.
     */
    public Set getOpenedTopComponents()
    {
        Set openedTcs = new HashSet();
        
        if(!getFrameType().equals("internal"))
        {
            for(int i=0; i<topComponents.size(); i++)
            {
                openedTcs.add(topComponents.get(i));
            }
        }
        
        for(int i=0; i<alwaysOpenedTcs.size(); i++)
        {
            openedTcs.add(alwaysOpenedTcs.get(i));
        }
        
        return openedTcs;
    }

    /**
     * Takes the first element of a HashSet, whose iteration order is not defined; the result is
     * predictable only when exactly one component counts as opened.
     */
    public TopComponent getSelectedTopComponent() 
    {
        Set openTcsInMode = getOpenedTopComponents();
        
        return (openTcsInMode.isEmpty()) ? null : (TopComponent)openTcsInMode.iterator().next();
    }
    
    
    public String toString()
    {
        return super.toString() + "[" +
                " name=" + name +
                ", frameType=" + frameType +
                ", constraints=" + frameConstraint +
                "]";
    }    
}
