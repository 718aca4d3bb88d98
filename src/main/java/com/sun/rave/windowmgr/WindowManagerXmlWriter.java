/*
 * Serializes the current window layout into a new DOM document in the format the reader loads. The
 * constructor creates the document and its WindowManager root, recording the current workspace's
 * name. write then adds the main-window bounds and a Workspace, Mode and TopComponent subtree for
 * every workspace, and saves the file. windowManagerNode is the parent of the MainWindow and
 * Workspace elements, so insertMainWindow and insertWorkspace depend on the constructor having
 * run. Calling write twice on one instance appends a second set of elements under the same root.
 */
package com.sun.rave.windowmgr;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class WindowManagerXmlWriter {

    /**
     * Written as the root's name attribute; the reader does not read it.
     */
    public static final String WINDOW_MANGER = "raveWindowManager";
    public static final String MAIN_WINDOW = "raveMainWindow";
    
    public static final String WINDOW_MANAGER_TAG = "WindowManager";
    public static final String MAIN_WINDOW_TAG = "MainWindow";
    public static final String WORKSPACE_TAG = "Workspace";
    public static final String MODE_TAG = "Mode";
    public static final String TOPCOMPONENT_TAG = "TopComponent";
    
    private Document document = null;
    private Node windowManagerNode = null;
    private Node lastInsertedNode = null;
    
    private WindowManager winManager = WindowManager.getDefault();
        
    public WindowManagerXmlWriter() {
        createDocument();
        insertWindowManager();
    }
    
    private void createDocument() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder parser = factory.newDocumentBuilder();
            // If configuration fails, document stays null after the stack trace, and
            // insertWindowManager then throws on it.
            document = parser.newDocument();
        }
        catch(ParserConfigurationException e) {
            e.printStackTrace();
        }
    }
    
    public Document getDocument() {
        return document;
    }
    
    private void insertWindowManager() {
        // Add active workspace information
        Workspace ws = winManager.getCurrentWorkspace();
        Map attributes = new HashMap();
        attributes.put("name", WINDOW_MANGER);
        attributes.put("activeWorkspace", ws.getName());
        // The Document itself is the parent, so this element becomes the document root.
        windowManagerNode = WindowManagerXmlUtil.insertNode(document, document, WINDOW_MANAGER_TAG, attributes);
    }
    
    public void insertMainWindow() {
        // Add properties specific to main window
        Rectangle bounds = winManager.getMainWindow().getBounds();
        Map attributes = new HashMap();
        attributes.put("name", MAIN_WINDOW);
        // The double coordinates are cast to int, and the reader parses them back with
        // Integer.parseInt; for example, 10.0 is written as "10".
        attributes.put("x", Integer.toString((int)bounds.getX()));
        attributes.put("y", Integer.toString((int)bounds.getY()));
        attributes.put("width", Integer.toString((int)bounds.getWidth()));
        attributes.put("height", Integer.toString((int)bounds.getHeight()));
        WindowManagerXmlUtil.insertNode(document, windowManagerNode, MAIN_WINDOW_TAG, attributes);
    }
    
    public Node insertWorkspace(WorkspaceImpl ws) {
         // Add properties for each workspace
        Map attributes = new HashMap();
        attributes.put("name", ws.getName());
        attributes.put("toolbarConfig", ws.getToolbarConfigName());
        return WindowManagerXmlUtil.insertNode(document, windowManagerNode, WORKSPACE_TAG, attributes);
    }
    
    public Node insertMode(Node parentNode, ModeImpl md) {
        Map attributes = new HashMap();
        attributes.put("name", md.getName());
        // iconUrl is left out when the mode has no icon, and the reader then creates the mode with
        // a null icon.
        if (md.getIconURL() != null)
            attributes.put("iconUrl", md.getIconURL().toString());
        // frameType and dockSide are always added; a null value is written as "null" by
        // insertNode.
        attributes.put("frameType", md.getFrameType());
        attributes.put("dockSide", md.getConstraints());
        return WindowManagerXmlUtil.insertNode(document, parentNode, MODE_TAG, attributes);
    }
    
    public Node insertTopComponent(Node parentNode, TopComponent tc, ModeImpl md) {
        Map attributes = new HashMap();
        attributes.put("name", tc.getId());
        // alwaysOpened is written only when it is true. No state attribute is written, so the
        // reader docks every saved component.
        if (md.isAlwaysOpened(tc))
            attributes.put("alwaysOpened", "true");
        return WindowManagerXmlUtil.insertNode(document, parentNode, TOPCOMPONENT_TAG, attributes);
    }
    
    public void write(String uri) {
        // Main window first, then workspaces; the finished document is written through a temporary
        // file that replaces uri.
        insertMainWindow();
        writeWorkspaces();
        WindowManagerXmlUtil.writeXml(uri, document);
    }
    
    private void writeWorkspaces() {
        Workspace[] wss = winManager.getWorkspaces();
        for (int i = 0; i < wss.length; i++) {
            WorkspaceImpl ws = (WorkspaceImpl)wss[i];
            Node wsNode = insertWorkspace(ws);
            writeModes(ws, wsNode);
        }        
    }
    
    private void writeModes(WorkspaceImpl ws, Node wsNode) {
        // WorkspaceImpl.getModes returns the window manager's whole mode set, so every workspace
        // writes the same modes.
        Set modes = ws.getModes();
        Iterator it = modes.iterator();
        while (it.hasNext()) {
            ModeImpl md = (ModeImpl)it.next();
            // Only modes whose frame type is "desktop", or the mode named "welcome", are saved
            // with their opened components; all other modes are left out of the file.
            if ("desktop".equals(md.getFrameType()) || "welcome".equals(md.getName())) {
                Node modeNode = insertMode(wsNode, md);
                writeTopComponents(md, modeNode);
            }
        }        
    }
    
    private void writeTopComponents(ModeImpl md, Node modeNode) {
        Set tcSet = md.getOpenedTopComponents();
        Iterator it = tcSet.iterator();
        while (it.hasNext()) {
            TopComponent tc = (TopComponent)it.next();
            // Null entries in the opened set are logged and skipped.
            if (tc == null)  {
                Debug.print(this, "save", md.toString() + " TopComponent null - " + it);
                continue;
            }
            PersistenceManager pm = PersistenceManager.getDefault();
            try {
                // A component is saved only if it has an id and is persistent in this workspace. A
                // known but non-persistent component is logged at debug level, and one with no id
                // is reported on standard error.
                String id = pm.lookupIdWithoutCreation(tc);
                if (id != null && pm.isPersistent(tc, id, md.getWorkspace())) {
                    // insertTopComponent takes the name from tc.getId, so the string id is set
                    // just before it is called; the reader later passes that name to
                    // lookupTCInstance.
                    tc.setId(PersistenceManager.getDefault().lookupTCStringId(tc));
                    insertTopComponent(modeNode, tc, md);
                } else if (id != null) {
                    Debug.print(this, "save", " TopComponent non persistent - " + tc.getName());
                } else {
                    System.err.println("TC id null - " + tc.getId());
                }
            } catch (Exception e) {
                // An exception for one component is printed, and the loop goes on with the rest.
                e.printStackTrace();
            }
        }
    }
}
