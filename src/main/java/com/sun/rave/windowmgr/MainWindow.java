/*
 * Builds the IDE's main frame. The constructor picks and installs a look and feel, then sets up
 * the menu bar, icon, title and window listeners. createComponents later fills the content pane:
 * toolbars go at the top and the status line at the bottom. setLayoutPane supplies the center
 * component, and showWindow makes the frame visible. Closing the window never disposes the frame
 * directly; it hands shutdown to the lifecycle manager on a request-processor thread.
 */
package com.sun.rave.windowmgr;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.netbeans.core.StatusLine;
import org.openide.LifecycleManager;
import org.openide.awt.MenuBar;
import org.openide.awt.ToolbarPool;
import org.openide.filesystems.Repository;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;

public class MainWindow extends JFrame
{
    /**
     * Property name fired with null old and new values as the last step of createComponents, so
     * listeners learn the frame is fully assembled before it is shown.
     */
    public static final String ABOUT_TO_SHOW = "aboutToShow"; // NOI18N

    private static MainWindow instance = null;

    private MenuBar menuBar = null;

    private JPanel toolbars;

    /**
     * Created lazily on the first window activation and then reused, so the root pane's help ID is
     * set only once.
     */
    HelpCtx mainWindowHelp;

    private Rectangle mainWinBounds;

    public MainWindow()
    {
        super(NbBundle.getMessage(MainWindow.class, "LBL_Rave")); // NOI18N
        initialize();
    }

    /**
     * Resolves a look-and-feel class name from the customUI system property, or from the operating
     * system when the property is unset, then installs an instance of it. If the property is unset
     * on a system outside the four checked families, osLAF stays null; Class.forName then throws,
     * and the catch below falls back to Metal.
     */
    public void setLookAndFeel()
    {
        // an unrecognized argument is used as the look and feel class name
        String osLAF = System.getProperty("customUI");


        //Look and feel has been specified via argument
        if (osLAF != null)
        {
            // Matching is by prefix, so a value such as "windowsXP" also selects the Windows look
            // and feel.
            if (osLAF.startsWith("windows")) // NOI18N
            {
                osLAF = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";  // NOI18N
            }
            else if (osLAF.startsWith("metal")) // NOI18N
            {
                osLAF = "javax.swing.plaf.metal.MetalLookAndFeel";  // NOI18N
            }
            else if (osLAF.startsWith("motif")) // NOI18N
            {
                osLAF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";  // NOI18N
            }
            else if (osLAF.startsWith("gtk")) // NOI18N
            {
                osLAF = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";  // NOI18N
            }
            else if (osLAF.startsWith("rave")) // NOI18N
            {
                osLAF = "com.sun.rave.plaf.RaveLookAndFeel";  // NOI18N
            }
        }
        else
        {
            if (Utilities.isWindows())
            {
                osLAF = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";  // NOI18N
            }
            else if(Utilities.getOperatingSystem() == Utilities.OS_MAC)
            {
                osLAF = "apple.laf.AquaLookAndFeel"; // NOI18N
            }
            else if(Utilities.getOperatingSystem() == Utilities.OS_SOLARIS)
            {
                osLAF = "com.sun.rave.plaf.RaveLookAndFeel";  // NOI18N
            }
            else if(Utilities.getOperatingSystem() == Utilities.OS_LINUX)
            {
                osLAF = "com.sun.rave.plaf.RaveLookAndFeel";  // NOI18N
            }
        }

        LookAndFeel newLaf = null;

        try
        {
           // Any failure here falls back to Metal: a missing class, a class that is not a
           // LookAndFeel (ClassCastException) or a null name.
           newLaf = (LookAndFeel)Class.forName(osLAF).newInstance();
        }
        catch (Exception e)
        {
            System.out.println("Could not load the look and feel - " + osLAF + ", using metal look and feel");
            newLaf = new MetalLookAndFeel();
        }

        try
        {
            // If the chosen look and feel is rejected, for example as unsupported on this
            // platform, only the stack trace is printed and the current look and feel stays in
            // place.
            UIManager.setLookAndFeel(newLaf);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } 
    }

    /**
     * Called by the constructor, and again by createComponents when menuBar is still null; it must
     * run before createComponents uses the menu bar.
     */
    public void initialize()
    {
        setLookAndFeel();
        menuBar = new MenuBar(null);
        menuBar.setBorderPainted(false);
        setIconImage(Utilities.loadImage("com/sun/rave/windowmgr/resources/rave32.png")); // NOI18N

        updateTitle();
        // The frame ignores the native close request itself, so the windowClosing handler below is
        // the only path to shutdown.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    // Posting to the request processor runs the exit sequence off the event
                    // dispatch thread that delivered the close event.
                    RequestProcessor.getDefault().post(
                            new Runnable()
                            {
                                public void run()
                                {
                                    LifecycleManager.getDefault().exit();
                                }
                            }
                        );
                }
                public void windowActivated(WindowEvent e)
                {
                    RegistryImpl.cancelMenu(MainWindow.this);

                    if (mainWindowHelp == null)
                    {
                        mainWindowHelp = new HelpCtx(MainWindow.class);
                        HelpCtx.setHelpIDString(getRootPane(), mainWindowHelp.getHelpID());
                    }
                } 
            });
        getAccessibleContext().setAccessibleDescription(
                NbBundle.getMessage(
                    MainWindow.class,
                 "ACSD_MainWindow")); // NOI18N
    }

    /**
     * Blocks until the menu bar and the toolbar pool have finished loading, then selects the
     * "Standard" toolbar configuration. Because the content pane uses BorderLayout, the toolbars
     * go NORTH, the status line SOUTH, and setLayoutPane later fills CENTER.
     */
    public void createComponents()
    {
        if (menuBar == null)
        {
            initialize();
        }

        menuBar.waitFinished();
        ToolbarPool tp = ToolbarPool.getDefault();

        tp.waitFinished();
        tp.setConfiguration("Standard"); // NOI18N

        toolbars = new JPanel(); 
        toolbars.setLayout(new BorderLayout());
        toolbars.add(tp, BorderLayout.CENTER);

        if (enableFixedSwitcher())
        {
            // Adds an empty panel with a 2-pixel top border below the toolbar pool, as a spacer
            // inside the toolbars panel.
            JPanel p = new JPanel ();

            p.setBorder(new EmptyBorder(2, 0, 0, 0));

            p.setLayout(new BorderLayout());
            toolbars.add(p, BorderLayout.SOUTH);
        }

        getContentPane().add(StatusLine.getDefault (), BorderLayout.SOUTH);
        setJMenuBar(menuBar);
        getContentPane().add(toolbars, BorderLayout.NORTH);
        firePropertyChange(ABOUT_TO_SHOW, null, null);
    }

    public void setLayoutPane(JComponent layoutPane)
    {
        getContentPane().add(layoutPane, BorderLayout.CENTER);
    }

    public void showWindow()
    {
        setVisible(true);
    }

    /**
     * Returns false when the default filesystem holds Toolbars/WorkspaceSwitcher. Otherwise the
     * netbeans.windows.no_wswitcher property decides: "true" (any case) gives false, any other
     * value gives true, and an unset property gives true.
     */
    private boolean enableFixedSwitcher()
    {
        // here we appeal to the user toolbar configurability to figure out
        // if we should enable the fixed-workspace switcher

        if (Repository.getDefault().getDefaultFileSystem().findResource("Toolbars/WorkspaceSwitcher") != null) // NOI18N
        {
            return false;
        }
        else
        {
            String nows = System.getProperty("netbeans.windows.no_wswitcher"); // NOI18N

            if (nows != null)
            {
                return !Boolean.valueOf(nows).booleanValue();
            }

            return true;
        }
    }
 
    void updateTitle ()
    {
        // The title is set later on the event dispatch thread; Windows and other systems read
        // different bundle keys.
        SwingUtilities.invokeLater (
            new Runnable ()
            {
                public void run ()
                {
                    String msg = ""; // NOI18N
                    if (Utilities.isWindows ())
                    {
                        msg = NbBundle.getMessage(
                                MainWindow.class,
                             "CTL_MainWindow_Title"); // NOI18N
                    }
                    else
                    {
                        msg = NbBundle.getMessage(
                                MainWindow.class,
                             "CTL_MainWindow_Title_UNIX"); // NOI18N
                    }

                    setTitle(msg);
                }
            }
        );
    }
}
