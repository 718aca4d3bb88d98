/*
 * Rebuilds a saved window layout from an XML file. read parses the file and stores its root in
 * windowManagerNode, which the private read methods rely on, so they only work after read has
 * parsed something. Unless readOnlyTopComponents is set, read applies the main-window bounds
 * first. It then walks Workspace, Mode and TopComponent elements, creating a workspace per
 * Workspace element, a mode per Mode element and docking each named component into its mode. A
 * failure inside one workspace, mode or component is printed, and the loop goes on with the next
 * element.
 */
package com.sun.rave.windowmgr;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WindowManagerXmlReader {
	
	public static final String WINDOW_MANAGER_TAG = "WindowManager";
	public static final String MAIN_WINDOW_TAG = "MainWindow";
	public static final String WORKSPACE_TAG = "Workspace";
	public static final String MODE_TAG = "Mode";
	public static final String TOPCOMPONENT_TAG = "TopComponent";
	
	private Document document = null;
	private Element windowManagerNode;
	public WindowManager windowManager;
	/**
	 * When true, read leaves the main window's bounds alone and restores only workspaces, modes
	 * and top components.
	 */
	private final boolean readOnlyTopComponents;

	public WindowManagerXmlReader(boolean readOnlyTopComponents) {
        super();
        this.readOnlyTopComponents = readOnlyTopComponents;
                
        // Fetched once; readWorkspaces casts every workspace it creates to WorkspaceImpl, and a
        // failed cast is caught there, so that workspace is skipped after printing.
        windowManager = WindowManager.getDefault();        
    }
	
	private void readMainWindow() {
		// Only the first MainWindow element is used; with none, item(0) is null, the getAttribute
		// call throws, and nothing in this class catches it.
		NodeList nodes = windowManagerNode.getElementsByTagName(MAIN_WINDOW_TAG);
        Element mainWindow = (Element)nodes.item(0);
        String name = mainWindow.getAttribute("name");
        // Each value must be a decimal integer; a missing attribute gives an empty string and
        // parseInt throws NumberFormatException. For example, x="10" y="20" width="800"
        // height="600" yields bounds at (10,20) sized 800x600.
        int x = Integer.parseInt(mainWindow.getAttribute("x"));
        int y = Integer.parseInt(mainWindow.getAttribute("y"));
        int width = Integer.parseInt(mainWindow.getAttribute("width"));
        int height = Integer.parseInt(mainWindow.getAttribute("height"));
        Rectangle r = new Rectangle(x, y, width, height);
        windowManager.getMainWindow().setBounds(r);
    }
	
	private void readWorkspaces() {
		NodeList nodes = windowManagerNode.getElementsByTagName(WORKSPACE_TAG);
        // getElementsByTagName finds Workspace elements at any depth below the root, in document
        // order.
        for (int i=0; i < nodes.getLength(); i++) {
            Element workspace = (Element)nodes.item(i);
            try {
                String name = workspace.getAttribute("name");
                // The same string is used as the programmatic name and the display name.
                WorkspaceImpl ws = (WorkspaceImpl)windowManager.createWorkspace(name, name);
                ws.setToolbarConfigName(workspace.getAttribute("toolbarConfig"));
                // Modes are looked up only under this workspace element and are created through
                // ws.
                readModes(workspace, ws);
            } catch (Exception e) {
                e.printStackTrace();	// TODO: a better approach is to log the error
            }
        }
    }
	
	private void readModes(Element workspace, WorkspaceImpl ws) {
		NodeList nodes = workspace.getElementsByTagName(MODE_TAG);
        for (int i=0; i < nodes.getLength(); i++) {
            Element mode = (Element)nodes.item(i);
            try {
                String name = mode.getAttribute("name");
                String iconUrl = mode.getAttribute("iconUrl");
                URL url = null;
                // An absent or blank iconUrl leaves url null, and a malformed one is printed and
                // also leaves it null, so the mode is still created, just without an icon.
                if (!iconUrl.trim().equals("")) {
                    try {
                        url = new URL(iconUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();	// TODO: a better approach?
                    }
                }
                ModeImpl md = (ModeImpl)ws.createMode(name, name, url);
                String frameType = mode.getAttribute("frameType");
                // getAttribute returns an empty string for a missing attribute, so frameType and
                // dockSide are always passed on, possibly as "".
                if (frameType != null) md.setFrameType(frameType);
                String dockSide = mode.getAttribute("dockSide");
                if (dockSide != null) md.setConstraints(dockSide);
                readTopComponents(mode, md);
            } catch (Exception e) {
                e.printStackTrace();	// TODO: a better approach?
            }
        }
	}
	
	private void readTopComponents(Element mode, ModeImpl md) {
		NodeList nodes = mode.getElementsByTagName(TOPCOMPONENT_TAG);
        for (int i=0; i < nodes.getLength(); i++) {
            Element topComp = (Element)nodes.item(i);
            try {
                String name = topComp.getAttribute("name");
                try {
                    // The name is used as the persistence id. An IOException from this lookup is
                    // logged at informational level and skips only this component.
                    TopComponent tc = PersistenceManager.getDefault().lookupTCInstance(name);
                    // The id is set on the component before it is registered with the mode.
                    tc.setId(name);
                    // Only the exact string "true" marks the component as always opened.
                    if ("true".equals(topComp.getAttribute("alwaysOpened"))) {
                        md.addToAlwaysOpened(tc);
                    }
                    // Every state other than exactly "closed", including a missing one, docks the
                    // component into "center". The writer never emits a state attribute, so every
                    // component it saved is docked on load.
                    if (!"closed".equals(topComp.getAttribute("state")))
                        md.dockInto(tc, "center", true, true);
                    
                } catch (IOException e) {
                    String message = "WindowManager Info: Topcomponent declared " +
                            " in layer should have corresponding component setting in the components folder";
                    ErrorManager.getDefault().log(ErrorManager.INFORMATIONAL, e.getLocalizedMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();	// TODO: a better approach than just printing?
            }
        }
	}	
	
	public void read(String filename) {
		File file = new File(filename);
		// A missing file is not an error: read returns without changing any window state.
		if ( ! file.exists()) {
			return;
		}
		// parse returns null after printing a parse or I/O failure, and getDocumentElement on that
		// null throws a NullPointerException.
		document = WindowManagerXmlUtil.parse(file);		
		windowManagerNode = document.getDocumentElement();
		String activeWorkspace = windowManagerNode.getAttribute("activeWorkspace");	// NB - not currently used
		if (!readOnlyTopComponents) {
			readMainWindow();
		}
		readWorkspaces();
		// Runs after all workspaces are processed, whether or not single entries failed.
		StateManager.getDefault().setMainState(32);
	}
}
