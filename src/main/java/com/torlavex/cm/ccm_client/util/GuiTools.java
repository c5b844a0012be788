package com.torlavex.cm.ccm_client.util;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.EditAction;
import com.torlavex.cm.ccm_client.actions.FindMenuSavedQueryAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.OwnContextMenuHandler;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessRuleCreator;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.tracing.CheckingRepaintManager;
import com.torlavex.cm.ccm_client.util.tracing.TracingEventQueueJMX;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Queue;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MutableComboBoxModel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.JTextComponent;

import pv.jfcx.JPVDateLong;

@Version("%full_filespec: GuiTools.java,109:java:J#1 %")
public final class GuiTools {
    /**
     * Static utility class; construction always throws.
     */
    private GuiTools() {
        throw new RuntimeException( "Do not create instances of " +
            getClass().getName() );
    }
    
    // Logging ============================================================

    public static Logger getLogger(LogCategory category) {
        // Example name: "debug.com.torlavex.cm.ccm_client.util.GuiTools.EDT_HOGGING". Enabling
        // FINE on it turns on the matching debug aid or violation log.
        return Logger.getLogger("debug." + GuiTools.class.getName() + "." + category);
    }

    private static int getFontHeight( Font font_ ) {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font_ );
        return( fm.getHeight() );
    }

    // +gui_debugging =============================================

    /**
     * Installs GUI debugging aids when the corresponding loggers are enabled
     * at level FINE.
     */
    private static void setupGUIDebuggingUtilities() {
        if(getLogger(LogCategory.EDT_HOGGING).isLoggable(Level.FINE)) {
            TracingEventQueueJMX beTheOneAndOnly = new TracingEventQueueJMX();
            EventQueue meTooQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            // The pushed queue receives all later AWT events for the rest of the session.
            meTooQueue.push(beTheOneAndOnly);
        }
    
        if(getLogger(LogCategory.PAINTING_OFF_EDT).isLoggable(Level.FINE)) {
            CheckingRepaintManager repaintManager = new CheckingRepaintManager();
            // Replaces the repaint manager globally. Components already created also report
            // through it from now on.
            RepaintManager.setCurrentManager(repaintManager);
        }
    }
    // -gui_debugging =============================================

    /**
     * Performs customizations on the defaults for the various UI components.
     * Note that UIManager.removeAuxiliaryLookAndFeel() and
     * UIManager.setInstalledLookAndFeels() should be used to leave the UI
     * defaults in a known state if this method is invoked multiple times.
     */
    public static void performLookAndFeelCustomizations() {
        // The debugging loggers are checked only here. Their levels must be configured before this
        // method runs.
        setupGUIDebuggingUtilities();

        // First hand off keyboard (!) focus management to the bulletproof focus guy.
        KeyboardFocusManager.setCurrentKeyboardFocusManager(
            new PaneManager.RestrictedKeyboardFocusManager() );

        // Every font default present in the UI defaults at this point is replaced with the
        // client's normal font. Values set with UIManager.put sit above the look and feel's own
        // defaults, so they survive the setLookAndFeel call further down.
        FontUIResource myFont = new FontUIResource( CcmFonts.getNormFont() );

        java.util.Enumeration<Object> k = UIManager.getDefaults().keys();
        while (k.hasMoreElements()) {
            Object o = k.nextElement();
            if (UIManager.get( o ) instanceof FontUIResource) {
                UIManager.put( o, myFont );
            }
        }

        UIManager.put( "TitledBorder.border", new EtchedBorder( EtchedBorder.LOWERED ) );

        ColorUIResource nicerSelectBackground = new ColorUIResource( CcmColors.getSelectionBackgroundColor() );
        ColorUIResource nicerSelectForeground = new ColorUIResource( CcmColors.getSelectionForegroundColor() );

        UIManager.put( "List.selectionBackground", nicerSelectBackground );
        UIManager.put( "Table.selectionBackground", nicerSelectBackground );
        UIManager.put( "Tree.selectionBackground", nicerSelectBackground );
        UIManager.put( "List.selectionForeground", nicerSelectForeground );
        UIManager.put( "Table.selectionForeground", nicerSelectForeground );
        UIManager.put( "Tree.selectionForeground", nicerSelectForeground );

        ImageIcon expandedIcon =
            new ImageIcon( GuiTools.class.getResource( TREE_EXPANDED_ICON_PATH ) );
        ImageIcon collapsedIcon =
            new ImageIcon( GuiTools.class.getResource( TREE_COLLAPSED_ICON_PATH ) );

        UIManager.put( TREE_EXPANDED_ICON_UI_KEY, expandedIcon );
        UIManager.put( TREE_COLLAPSED_ICON_UI_KEY, collapsedIcon );

        // Rows are at least as tall as a small icon button. For a font height of 13 the height is
        // max(13, 16) = 16 pixels, and for a font height of 19 it is 19.
        Integer rowHeight = Integer.valueOf( Math.max( getFontHeight( myFont ), SMALL_ICON_BUTTON_SIZE ) );
        UIManager.put( "Table.rowHeight", rowHeight );
        UIManager.put( "Tree.rowHeight", rowHeight );
        // A RuntimeException from the look and feel switches to the platform fallback. Checked
        // failures, such as an unknown class name, are only printed and the current look and feel
        // stays.
        try {
            if (getLookAndFeelPreference() != null) {
                // The preference is looked up twice. A null preference leaves the current look and
                // feel untouched.
                UIManager.setLookAndFeel( getLookAndFeelPreference() );
            }
        }
        catch (final RuntimeException re) {
            System.err.println( "Failed to set the L&F: " + re.getMessage() );
            
            // fall back to default LookAndFeel
            setFallbackLookAndFeel();
        } catch (final Exception e) {
            System.err.println( "Failed to set the L&F: " + e.getMessage() );

        }

        UIManager.put("TextArea.margin",new Insets(2,2,2,2));

        // Heavyweight popups stay visible when they overlap heavyweight components.
        JPopupMenu.setDefaultLightWeightPopupEnabled( false );

        // Windows that already exist are re-themed here. Windows created later pick up the new
        // defaults on their own.
        for (Frame frame : Frame.getFrames()) {
            SwingUtilities.updateComponentTreeUI( frame );
        }

        // The JIDE extension defaults are added for the look and feel now in effect, so this step
        // must follow setLookAndFeel.
        LookAndFeelFactory.installJideExtension( 0 );
    }


    /**
     * Lookup the L&F preference for the current platform. The return
     * value maybe null to indicate there is no preference.
     *
     * @return The Look and Feel preference value, or null if unspecified.
     */
    public static String getLookAndFeelPreference()
    {
        // The resulting key is "windows.app.lookandfeel" or "unix.app.lookandfeel".
        String id = Environment.isOSWindows() ? "windows" : "unix";
        return CcmClient.getPreference(id + "." + "app.lookandfeel");
    }

    private static void setFallbackLookAndFeel() {
        try {
            if (StartClient.isOSWindows()) {
                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            } else {
                UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
            }
        } catch (Exception e) {
        }
    }

    public static Dimension maxSize( JComponent[] components_ ) {
        Dimension size = new Dimension();

        // Width and height are maxed independently. (100,20) and (50,40) give (100,40), and an
        // empty array gives (0,0).
        for (JComponent component : components_) {
            Dimension componentSize = component.getPreferredSize();

            size.height = (componentSize.height > size.height) ?
                componentSize.height : size.height;

            size.width = (componentSize.width > size.width) ?
                componentSize.width : size.width;
        }

        return( size );
    }

    public static void decorator( JComponent component_,
        boolean editable_)
    {
        component_.setFont( CcmFonts.getNormFont() );

        if (editable_) {
            component_.setForeground( CcmColors.getEditableTextColor() );
        }
        else {
            component_.setForeground( CcmColors.getUneditableTextColor() );
        }
    }

    /**
     * getMinPreferredSize returns a suggested size for panes once they are
     * packed: a preferred height below 86 pixels is replaced by 150.
     * 
     * @param pane Component for which a size is desired.
     * @return Dimension, usually the return value of pane.getPreferredSize, 
     *   but with a height of 150, if needed.
     */
    public static Dimension getMinPreferredSize(final Component pane) {
        Dimension paneDimension = pane.getPreferredSize();
        
        // Worked example: a preferred height of 80 becomes 150, and 86 stays 86. The width is
        // always kept.
        Dimension preferredDimension = new Dimension( 
            paneDimension.width, paneDimension.height < 86 ?
                150 : paneDimension.height );
        
        return( preferredDimension );
    }
    
    /**
     * getNotification convenience method to retrieve bundled notification
     * by key.
     * 
     * @param key resource key indicating the desired notification
     * @return notification for the key.
     */
    public static String getNotification( String key ) {
        return( CcmClient.getBundleManager().getBundle(
            CcmNotificationResourceBundle.class ).getString( key ) );
    }
    
    /**
     * getNotification convenience method to retrieve bundled notification
     * by key.
     * 
     * @param key resource key indicating the desired notification
     * @param format arguments to be resolved for format specifiers
     * @return formatted notification for the key.
     */
    public static String getNotification( String key, Object... format ) {
        String notification = CcmClient.getBundleManager().
            getBundle( CcmNotificationResourceBundle.class ).getString( key );
        // MessageFormat treats a single apostrophe as the start of quoted text, so bundle strings
        // used with arguments need '' for a literal quote. Example: "Found {0} items" with 3 gives
        // "Found 3 items".
        return( new MessageFormat( notification ).format( format ) );
    }

    /**
     * getLabel convenience method to retrieve bundled label by key.
     * 
     * @param key resource key indicating the desired label
     * @return label for the key.
     */
    public static String getLabel( String key ) {
        // A call with only a key resolves to this overload, so labels without arguments are
        // returned without MessageFormat processing.
        return( LABEL_BUNDLE.getString( key ) );
    }
    
    /**
     * getLabel convenience method to retrieve bundled label by key.
     * 
     * @param key resource key indicating the desired label
     * @param format arguments to be resolved for format specifiers
     * @return formatted label for the key.
     */
    public static String getLabel( String key, Object... format ) {
        String label = LABEL_BUNDLE.getString( key );
        return( new MessageFormat( label ).format( format ) );
    }
    
    /**
     * getLabel convenience method to retrieve bundled label object by key.
     * 
     * @param key resource key indicating the desired label
     * @return label object for the key.
     */
    public static Object getLabelObject( String key ) {
        return( LABEL_BUNDLE.getObject( key ) );
    }
    
    /**
     * formatLabel
     * Format a label using MessageFormat and the LABEL_FORMAT label.
     * 
     * @param label label to be formatted
     * @return formatted label.
     */
    public static String formatLabel( String label ) {
        return( MessageFormat.format(
            LABEL_BUNDLE.getString( "LABEL_FORMAT" ), label ) );
    }
    
    /**
     * getFormattedLabel convenience method to retrieve bundled label by
     * key.  Apply formatting to label.
     * 
     * @param key resource key indicating the desired label
     * @return formatted label for the key.
     */
    public static String getFormattedLabel( String key ) {
        return( formatLabel( LABEL_BUNDLE.getString( key ) ) );
    }
    
    /**
     * getFormattedLabel convenience method to retrieve bundled label by
     * key.  Apply formatting to label.
     * 
     * @param key resource key indicating the desired label
     * @param format arguments to be resolved for format specifiers
     * @return formatted label for the key.
     */
    public static String getFormattedLabel( String key, Object... format ) {
        return( formatLabel( getLabel( key, format ) ) );
    }
    
    public static String getDisplayNameForAttribute( String name ) {
        String displayName;
        // A key missing from the bundle falls back to the attribute name itself.
        if( ATTRIBUTE_BUNDLE != null ) {
            try {
                displayName = ATTRIBUTE_BUNDLE.getString( name );
                return  displayName;
            } catch( MissingResourceException e ) {
                return name;
            }
        }
        return name;
    }
    
    /**
     * Enable/disable components below rootComponent_
     * in component's tree
     * 
     * @param rootComponent_ - Component below which changes will be applied
     * @param enabled_ - True - enable, false - disable
     */
    public static void enableComponentTree( Container rootComponent_, boolean enabled_ ) {
        rootComponent_.setEnabled( enabled_ );
        
        for( Component component : rootComponent_.getComponents() ) {
            // Keep status line enabled all the time
            if( component instanceof StatusLine ) {
                continue;
            }

            if( component instanceof Container ) {
                enableComponentTree( (Container) component, enabled_ );
            } else {
                component.setEnabled( enabled_ );
            }
        }
    }    
    
    public static Object[] arrayMerge( Object a1_[], Object a2_[] ) {
        // This is the straight forward, but has a lot of garbage solution,
        // if this is used a lot, something else will be needed.
        int initialCapacity = a1_.length + a2_.length;

        // The set removes duplicates between and within both arrays, and the result follows the
        // hash set's order, not the input order.
        Set<Object> mySet = new HashSet<Object>( initialCapacity );

        mySet.addAll( Arrays.asList( a1_ ) );
        mySet.addAll( Arrays.asList( a2_ ) );

        @SuppressWarnings( "unchecked" )
        Class< ? extends Object > aComponentClass = a1_.length > 0 ?
            a1_[0].getClass() : a1_.getClass().getComponentType();
        Object[] result = mySet.toArray( (Object[]) Array.newInstance(
            aComponentClass, mySet.size() ) );

        return( result );
    }
    
    /** Adds a MouseListener to this container and it's children.
     *  It won't add it to certain components that own a MouseListener.
     * 
     *  @param listener_ The listener to be added to this Container and
     *     all of it's children.
     *  @param container_ The Container which will listen
     */
    public static void addRecursiveMouseListener( 
        Container container_, MouseListener listener_ ) 
    {
        // Skipped component types keep their own mouse handling, and their children are not
        // visited either. Each component gets the listener before its children do.
        for( Component component : container_.getComponents() ) {
            if (

                // If a sub-component is one of the components below we 
                // don't add the mouse listener.
                component instanceof JTextComponent ||
                component instanceof JComboBox ||
                component instanceof JPVDateLong ||
                component instanceof JCheckBox ||
                component instanceof JTable ||
                component instanceof StatusLine ||
                component instanceof OwnContextMenuHandler
            ) 
            {
                continue;
            }

            // Recurse through container children tree
            component.addMouseListener( listener_ );
            if (component instanceof Container 
                && ((Container) component).getComponentCount() > 0) {
                addRecursiveMouseListener( (Container) component, listener_ );
            }

        }
    }
    
    public static void removeRecursiveMouseListener( 
        Container container_, MouseListener ml_ ) 
    {
        for( Component component : container_.getComponents() ) {
            if( component instanceof JTextComponent || component instanceof JComboBox ||
                component instanceof JPVDateLong || component instanceof JCheckBox ||
                component instanceof JTable || component instanceof StatusLine ||
                component instanceof OwnContextMenuHandler ) {
                continue;
            }
            component.removeMouseListener( ml_ );
            if (component instanceof Container 
                && ((Container) component).getComponentCount() > 0) {
                removeRecursiveMouseListener( (Container) component, ml_ );
            }
        }        
    }

    /**
     * Centers the component on the screen.
     * 
     * @param frame_ to center on the screen
     */
    public static void centerFrame( Component frame_ ) {
        // Uses the primary screen size. The component should already have its final size (for
        // example after pack), otherwise its top-left corner lands at the screen center.
        Dimension screenDim = Toolkit.getDefaultToolkit().
            getScreenSize();
        Dimension paneSize  = frame_.getSize();
        frame_.setLocation(
            (screenDim.width/2)-(paneSize.width/2),
            (screenDim.height/2)-(paneSize.height/2)
            );
    }
    
    /**
     * getValidatedSize
     * Attempt to validate the dimensions supplied by the two preferences
     * keys.  If both keys' values yield valid Integers, return a new
     * Dimension based upon them.
     * 
     * @param width_ default width
     * @param height_ default height
     * @param widthPreferenceKey_ preference key of the stored width
     * @param heightPreferenceKey_ preference key of the stored height
     * 
     * @return Dimension, either the default or based upon the stored 
     *   preference values.
     */
    public static Dimension getValidatedSize( int width_, int height_,
        String widthPreferenceKey_, String heightPreferenceKey_ )
    {
        Dimension defaultSize = new Dimension( width_, height_ );
        
        String stringWidth = CcmClient.getPreference( widthPreferenceKey_ );
        String stringHeight = CcmClient.getPreference( heightPreferenceKey_ );

        // Both preferences must be present and non-empty, or the defaults are used. Parsed values
        // are not range-checked.
        if( !(stringWidth != null && stringWidth.length() > 0 && 
            stringHeight != null && stringHeight.length() > 0 ) ) 
        {
            return( defaultSize );
        }

        Dimension targetDim = defaultSize;
        
        try {
            int width = Integer.parseInt( stringWidth );
            int height = Integer.parseInt( stringHeight );
            targetDim = new Dimension( width, height );
        }
        catch( NumberFormatException nfex ) {
            // targetDim is already defaultSize, just drop into return.
        }

        return( targetDim );
    }
    
    /**
     * getValidatedLocation
     * Attempt to validate the location supplied by the two preferences
     * keys.  If both preferences are valid integers, use to determine if
     * the coordinates are on a visible screen and build the location.
     * 
     * @param xPreferenceKey_ preference key of the stored x coordinate
     * @param yPreferenceKey_ preference key of the stored y coordinate
     * 
     * @return Point, or null if the stored location is missing or not visible
     */
    public static Point getValidatedLocation( String xPreferenceKey_, 
        String yPreferenceKey_ )
    {
        String stringX = CcmClient.getPreference( xPreferenceKey_ );
        String stringY = CcmClient.getPreference( yPreferenceKey_ );

        // Without both stored coordinates there is no location, and callers center the window
        // instead.
        if( !(stringX != null && stringX.length() > 0 && 
            stringY != null && stringY.length() > 0 ) ) 
        {
            return( null );
        }

        Point target;
        
        try {
            int userX = Integer.parseInt( stringX );
            int userY = Integer.parseInt( stringY );
            
            Rectangle result = new Rectangle();
            
            GraphicsEnvironment e = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
            // Every configuration of every device is merged, so a location on any attached monitor
            // counts as visible.
            for( GraphicsDevice device : e.getScreenDevices() ) {
                for( GraphicsConfiguration config : device
                    .getConfigurations() ) 
                {
                    result = result.union( config.getBounds() );
                }
            }
            
            // Before we certify the cached location, let's make sure that
            // it is visible on the monitor.  If the cached location is not
            // visible we will revert to center screen position.
            int minX = result.x;
            // The union holds the left edge in x and the extent in width, so the right edge is
            // minX + maxX. For a single 1920 wide screen at x=0, a stored x from 0 to 1819 is
            // accepted. The 100 pixel margin keeps part of the window on screen.
            int maxX = result.width;

            int minY = result.y;
            int maxY = result.height;
            
            boolean valid = false;

            // A negative x is only accepted when some screen extends left of zero. For a screen at
            // -1280 next to one at 0, the union is x=-1280 and width 3200, so stored x values from
            // -1279 to 1819 pass.
            if( userX < 0 ) {
                if( minX < 0 ) {
                    if( userX > minX ) {
                        valid = true;
                    }  else {
                        valid = false;
                    }
                } else {
                    valid = false;
                }
            } else {
                if( minX < 0 ) {
                    if( userX < (minX + maxX ) - 100 ) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else  {
                    if( userX < ( maxX - 100 ) ) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                }
            }

            // The y check runs only when x passed, and it uses the same rules with the union's y
            // and height.
            if( valid ) {
                valid = false;
                if( userY < 0 ) {
                    if( minY < 0 ) {
                        if( userY > minY ) {
                            valid = true;
                        }  else {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                } else {
                    if( minY < 0 ) {
                        if( userY < (minY + maxY ) - 100 ) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    } else  {
                        if( userY < ( maxY - 100 ) ) {
                            valid = true;
                        } else {
                            valid = false;
                        }
                    }
                }
            }
            if( valid ) {
                target = new Point( userX, userY );
            } else {
                return( null );
            }
        }
        catch( NumberFormatException nfex ) {
            return( null );
        }

        return( target );
    }
    
    /**
     * Uses the cached location to place a pane window on the screen.
     * If it encounters any problem, it will use center screen
     * instead.
     * @param frame_ component for which the cached location is 
     *   desired.
     * @param xPreferenceKey_ preference key string for retrieving 
     *   cached x coordinate.
     * @param yPreferenceKey_ preference key string for retrieving 
     *   cached y coordinate.
     * 
     */
    public static void setValidatedLocation( 
        Component frame_, String xPreferenceKey_, String yPreferenceKey_ )
    {
        Point x = GuiTools.getValidatedLocation( xPreferenceKey_, yPreferenceKey_ );
        
        if( x == null ) {
            GuiTools.centerFrame( frame_ );
        } else {
            frame_.setLocation( x );
        }
    }

    public static JButton createSmallButton(String imagePath_) {
        JButton smallIconButton =
            new JButton( new ImageIcon(
                InteractiveProcessRuleCreator.class.getResource( imagePath_ ) ) );

        smallIconButton.setMargin( new Insets( 0, 0, 0, 0 ) );
        Dimension dim = new Dimension(
            SMALL_ICON_BUTTON_SIZE, SMALL_ICON_BUTTON_SIZE );
        smallIconButton.setPreferredSize( dim );
        smallIconButton.setMaximumSize( dim );
        smallIconButton.setMinimumSize( dim );

        return( smallIconButton );
    }

    public static JButton createBrowseButton() {
        JButton button = new JButton( GuiTools.getLabel( "BrowseButtonLabel" ) );
        button.setMargin( new Insets( 0, 5, 0, 5 ) );
        return button;
    }
    
    public static WindowListener createCleanupOnCloseListener(final Cleanable target) {
        WindowListener listener = new WindowAdapter() {
            private volatile boolean cleaned;

            @Override
            public void windowClosed(WindowEvent e) {
                if (!cleaned) {
                    target.cleanup();
                }
                cleaned = true;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                if (!cleaned) {
                    target.cleanup();
                }
                cleaned = true;
            }
        };
        return listener;
    }
    
    /**
     * Safe traversal of the component hierarchy to find all components of the
     * desired type (not declared type).
     * 
     * @param <T> desired class type of the desired components.
     * @param desiredClass class of the components to collect - If all you have
     *        is an instance of the object which you want to use as a type
     *        parameter, you can reference the class on that object using
     *        <code>object.getClass()</code>.
     * @param root top component from which to start looking.
     * 
     * @return list of all components beneath (and including) root which are of
     *         the desired class, or are instances of the desired class.
     */
    public static <T> Collection<T> getSubcomponentsWhichImplement( 
        Class<T> desiredClass, Component root )
    {
        Collection<T> result = Factories.arrayList();

        Queue<Component> queue = Factories.linkBasedQueue();
        
        // Breadth-first walk that includes root. A component of the desired class is collected,
        // but its children are not searched.
        queue.add( root );

        while( !queue.isEmpty() ) {
            Component current = queue.remove();
            if ( desiredClass.isInstance( current ) ) {
                result.add( desiredClass.cast( current ) );
            } else if ( current instanceof Container ) {
                queue.addAll( Arrays.asList( ( (Container) current ).getComponents() ) );
            }
        }
        
        return( result );
    }
    
    /**
     * Do a deep search for an implementation of ClientObjectEventListener
     * in the component tree starting with component_.  Once you find it,
     * pass reports_ along by calling its reportEvents method.
     * 
     * @param component_ top component in which we should look.
     * @param reports_ report events to pass along
     */
    public static void sendReportEventsToSubcomponents( Component component_, 
        Collection<CcmObjectEvent> reports_ ) 
    {
        // The starting component itself is never notified, only its descendants. A listener's own
        // children are not searched further.
        if( component_ instanceof Container ) {
            for( Component child : ( (Container) component_ ).getComponents() ) {
                if( child instanceof ClientObjectEventListener ) {
                    ClientObjectEventListener report 
                        = (ClientObjectEventListener) child;
                    report.reportEvents( reports_ );
                }
                else { 
                    sendReportEventsToSubcomponents( child, reports_ );
                }
            }
        }
    }
    
    /**
     * This method does a deep search for an implementation of
     * ClientObjectEventListener in the component tree starting with
     * component_.  Once, in this way it is found, event_ is passed along
     * by calling its updateData method.
     * 
     * @param component_ top component in which we should look.
     * @param event_ event to pass along to a component
     * @throws ServerResourceException 
     */
    public static void sendUpdateDataEventToSubcomponents( Component component_, 
        CcmObjectEvent event_ )
        throws ServerResourceException
    {
        // Same walk as the report version. A ServerResourceException from one listener stops the
        // walk, and siblings not yet visited get no update.
        if( component_ instanceof Container ) {
            for( Component child : ( (Container) component_ ).getComponents() ) {
                if( child instanceof ClientObjectEventListener ) {
                    ClientObjectEventListener report 
                        = (ClientObjectEventListener) child;
                    report.updateData( event_ );
                }
                else {
                    sendUpdateDataEventToSubcomponents( child, event_ );
                }
            }
        }
    }


    // +resource_sharing ===========================================================
    
    /** StringHead return the head of the string, truncating it and adding
     *  on the ELLIPSIS if it exceeds the desired length
     * 
     * @param source_ The target string that will have the head extracted.
     * @param visibleLength_ The desired length the part of the string that 
     * will be left visible.
     * @return The truncated string, either source_ or source_'s head
     */
    public static String stringHead( String source_, int visibleLength_ ) {
        
        if( source_.length() <= visibleLength_ ) {
            return source_;
        }

        // The ellipsis is added after visibleLength_ characters, so the result is three characters
        // longer than visibleLength_.
        return source_.substring( 0, visibleLength_ ) + ELLIPSIS;
    }
    
    /** StringHeadAndTail return the middle of the string removed and "..."
     *  added in its place, truncating it so that it does not exceed the
     *  visible length.
     * 
     * @param string_ The target string that will have the head and tail extracted
     * @param visibleLength_ The desired length the part of the string that 
     * will be left visible.
     * @return The string, either string_ or its head and tail joined by the ellipsis
     */
    public static String stringHeadAndTail( String string_, int visibleLength_ ) {
        if( string_.length() <= visibleLength_ ) {
            return string_;
        }
        
        int visibleHead = visibleLength_;
        
        // Worked example for visibleLength_ 10 and a 20 character string: (10-3)/2 = 3, and 3*2
        // differs from 7, so the head keeps 4 characters. The result is 4 + "..." + the last 3
        // characters = 10 characters.
        visibleHead = (visibleHead - ELLIPSIS.length())/2;
        
        // Give the head the extra character when the remaining length is odd
        int extra = 0;
        if( visibleHead * 2 != visibleLength_ - ELLIPSIS.length() ) {
            extra = 1;
        }
        
        return( string_.substring( 0, visibleHead + extra ) + ELLIPSIS +
            string_.substring( string_.length() - visibleHead, 
            string_.length() ) );
    }
    
    @Deprecated
    public static void showWaitCursor(Collection<? extends CcmPane> panes, boolean showWaitCursor) {
        for (CcmPane pane : panes) {
            pane.showWaitCursor( showWaitCursor );
        }
    }
    
    public static Frame getFocusFrame() {
        Frame[] frames = Frame.getFrames();
        Frame focusFrame = null;
        
        for (Frame frame : frames) {
            // The first active frame wins. When none is active, the pane manager window is used as
            // the parent.
            if (frame.isActive()) {
                focusFrame = frame;
                break;
            }            
        }
        
        assert focusFrame != null || !CcmClient.inNoDWBMode(): "GuiTools.getFocusFrame() is called when " +
            "client is in noDWB mode and either no focus frame was found or the main window is going to be " +
            "used as a focus frame.  We shouldn't be looking for a focus frame for a when in this mode.  " +
            "We either should set the parent explicitly or use a frame instead of a modal dialog.";
        
        return focusFrame != null ? focusFrame : CcmClient.getPaneManager();
    }
    // +accelerator_management ===========================================================
    /**
     * Static map where accelerators that are supposed to be active for all panes (e.g., Ctrl-Q)
     * are maintained.  Bindings from accelerator keys to action names.
     * Invoked only in AWT Event Dispatching thread.
     */
    private static final InputMap inputMap = new InputMap();
    /**
     * Static map where accelerators that are supposed to be active for all panes (e.g., Ctrl-Q)
     * are maintained.  Bindings list action name to Action.
     * Invoked only in AWT Event Dispatching thread.
     */
    private static final ActionMap actionMap = new ActionMap();
    /**
     * Adds an accelerator that should be active for all panes.
     *
     * @param keyStroke KeyStroke specifying the key sequence for the accelerator,
     *        e.g., Ctrl-SPACE.
     * @param actionName String internal name of the corresponding action.
     * @param action Action to bind, or null to look it up by actionName
     * 
     * Invoked only in AWT Event Dispatching thread.
     */
    public static void addAccelerator(KeyStroke keyStroke, String actionName, Action action) {

        Action actionL;
        try {
            if (action == null) {
                actionL = CcmActionSet.getAction( actionName );
            }
            else {
                actionL = action;
            }

            // The action is stored before the key binding. An unknown action name therefore leaves
            // both maps unchanged.
            actionMap.put(actionName, actionL);
        }
        catch (UnknownActionException exc) {
            CcmClient.getMessageManager().writeMessage("Unknown action name '" +
                actionName + "' specified in CcmPane.addAccelerator\n");
            return;
        }

        inputMap.put(keyStroke, actionName);
    }
    
    public static void addAccelerator(KeyStroke keyStroke, String actionName) {
        addAccelerator(keyStroke, actionName, null);
    }

    /**
     * Removes an accelerator.
     *
     * @param keyStroke KeyStroke specifying the key sequence for the accelerator,
     *        e.g., Ctrl-SPACE.
     * 
     * Invoked only in AWT Event Dispatching thread.
     */
    public static void removeAccelerator(KeyStroke keyStroke) {

        // Removing a keystroke also drops the action stored under its name from the shared action
        // map.
        String actionName = (String) inputMap.get(keyStroke);

        if (actionName != null) {
            inputMap.remove(keyStroke);
            actionMap.remove(actionName);
        }
    }    
    
    public static InputMap getInputMap() {
        return inputMap;
    }

    /**
     * @return the name of every loaded action that has an accelerator, with the accelerator's
     *         text, e.g. "Ctrl+Q"
     */
    public static Map<String, String> getActionsWithAccelerators() {
        Map<String, String> result = Factories.hashMap();
        for (CcmAction action : CcmActionSet.getActions()) {
            Object accelerator = action.getValue("ACCELERATOR");
            if (accelerator instanceof KeyStroke) {
                KeyStroke keyStroke = (KeyStroke) accelerator;
                String modifiers = KeyEvent.getModifiersExText(keyStroke.getModifiers());
                String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
                result.put(action.getOptionName(), modifiers.length() == 0 ? key : modifiers + "+" + key);
            }
        }
        return result;
    }

    /**
     * @return the resize mode of tables that don't choose their own
     */
    public static int getTableResizingModeDefault() {
        return JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
    }

    public static ActionMap getActionMap() {
        return actionMap;
    }

    
    /**
     * Configures an action for the Enter key for a particular
     * component that clicks the default button of its root pane.
     * 
     * @param component_ component receiving the Enter key binding
     */
    public static void bindEnterKeyInvokesDefaultButton( final JComponent component_ ) {
        // Bound in the component's focused input map, so Enter is caught only while this component
        // has focus.
        component_.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ),
            "Forced to invoke default button");
    
        component_.getActionMap().put("Forced to invoke default button", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isEnabled()
            {
                // Enter key should only turn on the default button if
                // the default (submit) button is enabled.  Otherwise,
                // the window must ignore the enter key.
                JRootPane rootPane = component_.getRootPane();
                // The root pane is looked up on each key press, so the binding also works when the
                // component is added to a window after this call. When disabled, Swing does not
                // consume the Enter key.
                if( rootPane != null ) {
                    JButton button = rootPane.getDefaultButton();
                    if( button != null ) {
                        return( button.isEnabled() );
                    }
                    else {
                        return( false );
                    }
                }
                else {
                    return( false );
                }
            }

            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                JRootPane rootPane = component_.getRootPane();
                if( rootPane != null ) {
                    JButton button = rootPane.getDefaultButton();
                    if( button != null ) {
                        button.doClick();
                    }
                }
            }
        });
    }

    /**
     * Copies the registered global accelerator keys which
     * are not find menu items.
     * 
     * @param targetInputMap_ input map receiving the key bindings
     * @param targetActionMap_ action map receiving the actions
     */
    public static void copyFixedAccelerators( 
        InputMap targetInputMap_, ActionMap targetActionMap_ ) 
    {
        // InputMap.keys() returns null when nothing is bound
        KeyStroke[] keyStrokes = inputMap.keys();
        if( keyStrokes == null ) {
            return;
        }
        // Only bindings in this map itself are copied, not those of any parent map.
        for( KeyStroke keyStroke : keyStrokes ) {
            Object actionName = inputMap.get( keyStroke );
            Action action = actionMap.get( actionName );
            
            // We exclude FindMenu actions because these are part of
            // the popup find menu and must be activated only when the 
            // find menu is popped.
            if( !(action instanceof FindMenuSavedQueryAction) ) {
                targetInputMap_.put( keyStroke, actionName );
                targetActionMap_.put( actionName, action );
            }
        }
    }
    
    public static String getAttributePreferenceRecursive( 
        String attrKey_, List<String> visited_ )
    {
        // Preference values are "|" separated tokens, and a token "@key" is replaced by the
        // expansion of that preference. With a = "x|@b" and b = "y|z", the result for a is
        // "x|y|z". A missing preference yields an empty string and adds no separator.
        StringBuilder display = new StringBuilder();

        final String pref = CcmClient.getPreference( attrKey_ );

        if( pref != null ) {

            // The key is marked visited before its tokens are expanded. A reference cycle such as
            // a = "@b", b = "@a" therefore stops, and a key referenced twice is expanded only the
            // first time.
            visited_.add( attrKey_ );

            StringTokenizer st = new StringTokenizer( pref, "|" );

            while( st.hasMoreTokens() ) {
                String token = st.nextToken();

                // StringTokenizer drops empty tokens between separators, so every token has at
                // least one character here.
                if( token.charAt( 0 ) == '@' ) {
                    String key = token.substring( 1, token.length() );

                    if( !visited_.contains( key ) ) {

                        String result = getAttributePreferenceRecursive( key,
                            visited_ );

                        if( result.length() != 0 ) {
                            if( display.length() > 0 ) {
                                display.append( "|" );
                            }

                            display.append( result );
                        }
                    }

                } else {
                    if( display.length() > 0 ) {
                        display.append( "|" );
                    }

                    display.append( token );
                }
            }
        }
        return display.toString();
    }

    public static String getAttributePreferenceRecursive( String attrKey_ ) {
        // Fresh visited list for each top-level lookup, so cycle detection does not carry over
        // between calls.
        List<String> visited = new ArrayList<String>();
        
        return getAttributePreferenceRecursive( attrKey_, visited );
    }
    
    private static Locale locale;
    private static SimpleDateFormat tableDateFormat;
    private static SimpleDateFormat propertyFieldDateFormat;
    
    public static Locale getLocale()
    {
        // The locale is resolved once and cached, so later changes to "ccm.locale" are not seen
        // until restart. The first resolution also replaces the JVM default locale.
        if (locale == null) {

            String localeStr = CcmClient.getPreference( "ccm.locale" );

            if (localeStr != null && localeStr.length() != 0) {

                // "de_DE_EURO" gives language "de", country "DE" and variant "EURO". A plain "fr"
                // gives country and variant as empty strings.
                String[] locales = localeStr.split( "\\_" );
                String lang = locales[0];
                String country = locales.length > 1   ? locales[1] : "";
                String variant = locales.length > 2 ? locales[2] : "";
                locale = new Locale( lang, country, variant );
                Locale.setDefault( locale );

            }
            else {
                locale = Locale.getDefault();
            }
        }
        return locale;
    }
    

    public static SimpleDateFormat getTableDateFormat()
    {
        // The same cached SimpleDateFormat is handed to every caller. SimpleDateFormat is not
        // thread-safe, so concurrent use from several threads needs outside synchronization.
        if (tableDateFormat == null) {
         // Date and time in table views
            String dateFormat = CcmClient
                .getPreference( "ccm.format.date.table" );
            
            if( dateFormat == null || dateFormat.length() == 0 ) {
                dateFormat = "EEE MMM dd HH:mm:ss zzz yyyy";
            }
            
            // The locale is resolved before the first format is built, so the format uses the
            // "ccm.locale" preference when it is set.
            tableDateFormat = new SimpleDateFormat(dateFormat, getLocale());
        }
        
        return tableDateFormat;
    }
    
    public static SimpleDateFormat getPropertyFieldDateFormat()
    {

        // Cached on first use like the table format, so a changed preference takes effect only
        // after restart.
        if (propertyFieldDateFormat == null) {
            // Date and time in property fields
            String dateFormat = CcmClient
                    .getPreference( "ccm.format.date.property" );
    
            if( dateFormat == null || dateFormat.length() == 0 ) {
                dateFormat = "EEE MMM dd HH:mm:ss zzz yyyy";
            }
    
            propertyFieldDateFormat = new SimpleDateFormat( dateFormat, getLocale() );
        }
        return propertyFieldDateFormat;
    }

    
    // -resource_sharing ===========================================================

    /**
     * Sets the 'current choice' to the element which matches newString.
     * 
     * @param model_    the DefaultComboBoxModel which contains all possible choices.
     * @param newString the object, which should become 'current choice'.
     * 
     * @deprecated Use ComboBoxes.setComboBoxChoice(DefaultComboBoxModel, string) instead.
     */
    @Deprecated
    public static void setComboBoxChoice( 
        DefaultComboBoxModel model_, String newString) {
        ComboBoxes.setComboBoxChoice(model_, newString);
    }

    /**
     * Adds all elements of a collection to a comboBox model
     * 
     * @param model_ The combo box model to which all attributes will be added
     * @param values_ A collection that will be copied into the combo box
     * 
     * @deprecated use ComboBoxes.addAllToCombobox(MutableComboBoxModel, Collection) instead
     */
    @Deprecated
    public static void addAllToComboBox(MutableComboBoxModel model_, 
        Collection< ? > values_ ) {
        ComboBoxes.addAllToComboBox(model_, values_);
    }

    @Deprecated
    public static void clearComboBox(
        final MutableComboBoxModel model_ )
    {
        ComboBoxes.clearComboBox(model_);
    }

    @Deprecated
    public static void setComboMaxRowCount(
        final JComboBox combo_, String maxRowCount_ )
    {
        ComboBoxes.setComboMaxRowCount(combo_, maxRowCount_);
    }
    
    /**
     * Adds the passed in 'user' object to each object in the collection.
     * Objects in the collection can be either a ClientObject or a
     * ClientObjectWithProperties.
     * 
     * A 'user' is an object which represents the reason why the object is of
     * interest.  Multiple user objects can be associated with a given object.
     * 
     * @param collection_ objects to which the user is added
     * @param user_ the user object
     */
    public static void addObjectUser( final Collection< ? > collection_, Object user_ ) {
        for( Object element : collection_ ) {
            // Elements of other types, including null, are skipped when assertions are disabled.
            if( element instanceof ClientObject ) {
                ((ClientObject) element).addObjectUser( user_ );
            }
            else if( element instanceof ClientObjectWithProperties ) {
                ((ClientObjectWithProperties) element).
                    getClientObject().addObjectUser( user_ );
            }
            else {
                // Should NEVER get here
                assert false : "GuiTools.addObjectUser: collection contains " +
                    "an object that is not a ClientObject or ClientObjectWithProperties: " +
                    element + (element == null ? "" : " ("+element.getClass().getName()+")");
            }
        }
    }

    /**
     * Removes the passed in 'user' object from each object in the collection. A 'user'
     * is an object which represents the reason why the object is of interest. An object
     * can have multiple user objects associated with it. 
     * 
     * @param collection_ objects from which the user is removed
     * @param user_ the user object
     */
    public static void removeObjectUser( final Collection< ? > collection_, Object user_ ) {
        for( Iterator< ? > iter = collection_.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if( element instanceof ClientObject ) {
                ((ClientObject) element).removeObjectUser( user_ );
            }
            else if( element instanceof ClientObjectWithProperties ) {
                ((ClientObjectWithProperties) element).
                    getClientObject().removeObjectUser( user_ );
            }
            else {
                // Should NEVER get here
                assert false : "GuiTools.removeObjectUser:" +
                    " collection contains an object that is not a ClientObject or" +
                    " ClientObjectWithProperties" ;
            }
        }
    }
    
    public static void handleDoubleClick(final ClientObject object_, final ErrorSupport errorSupport_) {
        
        // A null object does nothing. For projects and directories only the properties action is
        // tried, and nothing happens when it is disabled.
        if (object_ != null) {
            try {
                final ShowPropertiesAction showPropertiesAction = 
                    CcmActionSet.getAction( ShowPropertiesAction.class );
                
				if ( object_ instanceof ClientProject || object_ instanceof ClientDirectory )
				{
				    // Reaction on double click on projects and directorys is always only show properties 
				    
				    if ( showPropertiesAction.isEnabled() ) {
                        showPropertiesAction.performAction( (ClientCmObject) object_ );
				    }

				}
				else {
				    // If double click reaction is not opening projects or directory properties. 
				    // In this case reaction for double click is an edit action, if its enabled 
				    // else reaction is an propertie view if its enabled.
				    
	                final EditAction editAction = CcmActionSet.getAction( EditAction.class );
	
	                if ( editAction.isEnabled() ) {
	                    editAction.actionPerformed( null );
	                }
	                else if ( showPropertiesAction.isEnabled() )
	                {
	                    if(object_ instanceof ClientCmObject){
	                        showPropertiesAction.performAction( (ClientCmObject) object_ );
	                    }else if (object_ instanceof ClientChangeRequest){
	                        showPropertiesAction.performAction( (ClientChangeRequest) object_ );
	                    }
	                }
				}
            } 
            catch( UnknownActionException exc ) {
                
                // With no ErrorSupport, the error goes to the client's message manager.
                if ( errorSupport_ == null ) {
                    CcmClient.getMessageManager().reportError( exc );
                }
                else {
                    errorSupport_.reportError( exc );                    
                }
            }
        }
    }
    
    /**
     * Returns the graphics configuration of the main pane, or the default
     * configuration of the default screen device if there is no main pane.
     * @return the graphics config ideal for rendering
     */
    public static GraphicsConfiguration getMainWindowsConfiguration() {
        GraphicsConfiguration parentconfig;
        try{
        	// When that pane does not exist, the default configuration of the default screen is
        	// used instead.
        	parentconfig = CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE).getGraphicsConfiguration();
        } catch(PaneDoesNotExistException pdnex) {
        	parentconfig = GraphicsEnvironment
             .getLocalGraphicsEnvironment() 
             .getDefaultScreenDevice() 
             .getDefaultConfiguration();
        }
        return parentconfig; 
    }

    /**
     * Replaces the button's border with an empty border that keeps its
     * insets except the leading one, which is set to zero.
     * @param button button/checkbox used in alignment
     */
    public static void setPropertyCheckBoxBorder( AbstractButton button ) {
        Border border;
        // Zeroes the leading inset (left for left-to-right, right otherwise) and keeps the other
        // three. The insets are read from the current border before it is replaced.
        if ( button.getComponentOrientation().isLeftToRight() ) {
            border = BorderFactory.createEmptyBorder(  
                button.getInsets().top,
                0,
                button.getInsets().bottom,
                button.getInsets().right );
        } else {
            border = BorderFactory.createEmptyBorder(  
                button.getInsets().top,
                button.getInsets().left,
                button.getInsets().bottom,
                0 );
        }
        
        button.setBorder( border );
    }
    
    public static void setPropertyTextComponentBorder( JComponent component ) { 
        // Intentionally leaves the component's border unchanged.
    }
    
    public static Border getAttributeFieldPaddingBorder() {
    	return BorderFactory.createEmptyBorder();
    }
    
    /*
     * If the label provided to this property checkbox is just getting
     * chopped off and hard to read with the ellipsis, you can use the
     * two labels in this form to display the option labels instead. 
     * Whenever the checkbox's state changes, the label is updated with
     * the appropriate on/off label (the label given on creation of the
     * checkbox is replaced).
     */
    public static void setDescriptiveLabelForPropertyCheckBox( 
        final JCheckBox checkBox, String onKey, String offKey )
    {
        final String onDescription = getLabel( onKey );
        final String offDescription = getLabel( offKey ); 
        
        // The initial text is set from the current state, because the listener only reacts to
        // later changes.
        checkBox.setText( checkBox.isSelected() ? onDescription : offDescription );
        
        checkBox.addChangeListener( new ChangeListener() {
            @Override
            public void stateChanged( ChangeEvent e )
            {
                checkBox.setText( checkBox.isSelected() ? onDescription : offDescription );
            }
        });            
    }
    
    // ==============================================================
    // Inner class
    // ==============================================================
    public interface SizeRestrictedWindow {

        /**
         * Enables automatic packing of the height: while the window is
         * resizable, its height follows the preferred height of its content.
         */
        public void enableAutoPackHeight();
    }

    public static class SizeRestrictableFrame
    extends JFrame
    implements SizeRestrictedWindow {

        private static final long serialVersionUID = 1L;
        private boolean autoPackHeight = false;

        @Override
        public void enableAutoPackHeight() {
            autoPackHeight = true;
        }

        @Override
        public void validate() {
            // While resizable and enabled, each validation resets the height to the preferred
            // height. Only the width stays under the user's control.
            if ( isResizable() && autoPackHeight ) {
                setSize( getWidth(), getPreferredSize().height );
            }
            super.validate();
        }
    }

    
    public static class SizeRestrictableDialog
    extends JDialog
    implements SizeRestrictedWindow {

        private static final long serialVersionUID = 1L;
        private boolean restrictHeight = false;

        public SizeRestrictableDialog(final Dialog parent,
                                      final String title,
                                      final boolean modal) {

            super( parent, title, modal );
        }

        public SizeRestrictableDialog(final Frame parent,
                                      final String title,
                                      final boolean modal) {

            super( parent, title, modal );
        }

        @Override
        public void enableAutoPackHeight() {
            restrictHeight = true;
        }

        @Override
        public void validate() {
            // Same height rule as SizeRestrictableFrame.validate.
            if ( isResizable() && restrictHeight ) {
                setSize( getWidth(), getPreferredSize().height );
            }
            super.validate();
        }
    }
    
    // +constants ========================================================================

    public static final String UI_UPDATED_PROPERTY_NAME =
        "UI";

    public static final String TREE_EXPANDED_ICON_UI_KEY =
        "Tree.expandedIcon";
    public static final String TREE_COLLAPSED_ICON_UI_KEY =
        "Tree.collapsedIcon";
    public static final String TREE_LINE_UI_KEY = "Tree.hash";
    
    public static final String JTREE_LINE_STYLE_UI_KEY = "JTree.lineStyle";
    public static final String JTREE_LINE_STYLE_ANGLED = "Angled";
    
    /**
     * Ellipsis appended to truncated strings.
     */
    public static final String ELLIPSIS = "...";
    
    public static final int SMALL_ICON_BUTTON_SIZE = 16;
    public static final int SMALL_ICON_BUTTON_GAP = 3;
    public static final int COMPONENT_GAP = 2;
    public static final int EDGE_GAP = 5;
    public static final int INDENT_GAP = 15;
    public static final int ICON_LABEL_GAP = 5;
    public static final int ATTR_FIELD_PADDING = 3;

    public static final String EXIT_COMMAND = "Exit";
    private static final String TREE_EXPANDED_ICON_PATH =
        "/com/torlavex/cm/resource/images/treeExpandedIcon.gif";
    private static final String TREE_COLLAPSED_ICON_PATH =
        "/com/torlavex/cm/resource/images/treeCollapsedIcon.gif";
    
    public static final String ADD_BUTTON_ICON_PATH =
        "/com/torlavex/cm/resource/images/query_add_editor.gif";
    public static final String REMOVE_BUTTON_ICON_PATH =
        "/com/torlavex/cm/resource/images/query_remove_editor.gif";
    
    /**
     * TEXT_FIELD_BORDER_NAME specifies the name of the border which can be used
     * to restore the UI TextField border.  Use in the following pattern:
     *
     * textField.setBorder( (Border) UIManager.getLookAndFeelDefaults().get( GuiTools.TEXT_FIELD_BORDER_NAME ));
     */
    public static final String TEXT_FIELD_BORDER_NAME = "TextField.border";
    public static final String SCROLL_PANE_BORDER_NAME =
        "ScrollPane.border";

    /**
     * Both bundles are fetched when the class loads, so the client's bundle manager must be ready
     * before any member of GuiTools is first used.
     */
    private static final ResourceBundle ATTRIBUTE_BUNDLE = CcmClient.getBundleManager().
        getBundle( CcmAttributeResourceBundle.class );
    private static final ResourceBundle LABEL_BUNDLE = CcmClient.getBundleManager().
        getBundle( CcmLabelResourceBundle.class );

    // Ping time in milliseconds up to which a host is treated as local or nearby.
    public static long ASSUMED_LOCAL_SERVER_PINGTIME = 50;
    
    // True when the system property com.torlavex.cm.ccm_client.showDisplayNameForProcessRule is set.
    private static final boolean showDisplayNameForProcessRule;
    static {
        // Only the presence of the system property counts. Any value, even an empty one, turns the
        // option on.
        showDisplayNameForProcessRule = System.getProperty( "com.torlavex.cm.ccm_client."
                                                               + "showDisplayNameForProcessRule" ) != null;
    }

    public static boolean showDisplayNameForProcessRule() {
        return showDisplayNameForProcessRule;
    }

    // -constants ========================================================================
    
    // +enums ===============================================================
    
    public enum LogCategory {
        PAINTING_OFF_EDT, EDT_HOGGING, EDT_VIOLATIONS;
    }
    
    // -enums ===============================================================
  
    // +assertion ===========================================================
    
    /**
     * True when assertions are disabled for this class.
     */
    private static final boolean assertionsOff;
    
    public static void assertEventDispatchThread() {
        logViolationOfEventDispatchThread();
        assert( assertionsOff || SwingUtilities.isEventDispatchThread() ) : "This must be called from the event dispatch thread";
    }
    
    public static void assertNotEventDispatchThread() {
        logViolationOfNotEventDispatchThread();
        assert( assertionsOff || !SwingUtilities.isEventDispatchThread() ) : "This must NOT be called from the event dispatch thread";
    }
    
    public static void logViolationOfEventDispatchThread() {
        if ( !SwingUtilities.isEventDispatchThread() ) {
            getLogger(LogCategory.EDT_VIOLATIONS).log(Level.FINE, 
                "This must be called from the event dispatch thread", 
                new RuntimeException("STACK TRACE")
                );
        }
    }

    public static void logViolationOfNotEventDispatchThread() {
        if ( SwingUtilities.isEventDispatchThread() ) {
            getLogger(LogCategory.EDT_VIOLATIONS).log(Level.FINE, 
                "This must NOT be called from the event dispatch thread", 
                new RuntimeException("STACK TRACE")
                );
        }
    }

    /**
     * Returns the time taken to check whether the given host is reachable,
     * in milliseconds.
     * @param ipAddressName The IP Address or host name to check
     * @param timeoutMS Not used; a fixed timeout of 2000 milliseconds applies.
     * @return elapsed time, -1 if the host could not be resolved or the check failed.
     */
    public static long getPingTime( String ipAddressName, long timeoutMS ) {
        try {
            InetAddress hostAddress = InetAddress.getByName( ipAddressName );

            // Timing starts after name resolution, so DNS lookup time is not counted.
            long currentTimeMillis = System.currentTimeMillis();
            try {
                hostAddress.isReachable( 2000 );
            }
            catch( IOException ioex ) {
                // Do nothing, we accept the exception as indicating not reachable.
                return -1;
            }
            long timeMillis = System.currentTimeMillis() - currentTimeMillis;
            return timeMillis;
        }
        catch( UnknownHostException uhex ) {
            return -1;
        }
    }
    /**
     * Run a ping against the host. If the ping time is not more than
     * ASSUMED_LOCAL_SERVER_PINGTIME, then return true
     *
     * @param ipAddressName The IP Address or host name to ping
     * @return true if pingtime is not more than the ASSUMED_LOCAL_SERVER_PINGTIME
     */
    public static boolean isHostLocalOrNearby(String ipAddressName) {

        // This value is passed on but not applied; the check uses its own fixed timeout.
        final long TIMEOUT_MS = 5000; // 5 seconds
        long time = getPingTime( ipAddressName, TIMEOUT_MS );

        // -1 (unresolvable host or failed check) counts as not local. The 50 ms limit is
        // inclusive, and the limit is a public mutable field, so callers can change it.
        if( time >= 0 && time <= ASSUMED_LOCAL_SERVER_PINGTIME ) {
            return true;
        }

        return false;

    }

    /**
     * Checks the logged in user's permission for the passed in privilege.
     * If the user has the permanent privilege, true is returned; otherwise the
     * boolean value of the preference stored under the passed in key is returned
     * (false if the preference is not set).
     * @param userPrivilege The UserPrivilege
     * @param preferenceKey The key used to look up the value in the PreferencesManager
     * @param errorSupport Receives server errors
     * 
     * @return The boolean value, or false if an error occurred
     */
    public static boolean getUserPermissionForPrivilegeAndPreferencekey( final UserPrivilege userPrivilege,
                                                                final String preferenceKey, 
                                                                final ErrorSupport errorSupport )
    {
        try {
            final String currentUserUsername = CcmClient.getContext().getUsername();
            final boolean userHasPrivilege = CcmClient.getCmRoot().databaseUtils()
                                                              .getUser( CcmClient.getContext(), currentUserUsername )
                                                              .getPermanentPrivilegeSet()
                                                              .hasPrivilege( userPrivilege );
            if ( userHasPrivilege )
                return true;
            else {
                // check whether the user is allowed to override the permission
                return ( PreferencesManager.getInstance().getPreference( preferenceKey ) == null ) 
                    ? false
                    : Boolean.valueOf( PreferencesManager.getInstance().getPreference( preferenceKey ) );
            }
        }
        catch( ServerCommunicationException e ) {
            // errorSupport must not be null when the server call fails. Both failure kinds end in
            // a false result.
            errorSupport.reportError( e );
        }
        catch( BusinessLogicException e ) {
            errorSupport.reportError( e );
        }
        return false;
    }
    
    // -assertion ===========================================================

    static {
        // Runs after every other static initializer above it. The assert statements themselves are
        // skipped when assertions are off, but the EDT violation logging before them always runs.
        assertionsOff = !GuiTools.class.desiredAssertionStatus();
    }
}
