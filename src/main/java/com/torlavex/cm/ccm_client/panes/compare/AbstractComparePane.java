package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WindowUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Abstract superclass for panes which compare two {@link com.torlavex.cm.ccm_client.components.ClientObject}'s.
 * <p>
 * This provides many of the common features
 * </p>
 */
@Version("%full_filespec: AbstractComparePane.java,26:java:J#1 %")
public abstract class AbstractComparePane<T extends ClientObject> extends CcmPane implements Cleanable {

    /**
     * Used as the frame size when no stored or parsable size preference exists.
     */
    protected static final int DEFAULT_FRAME_WIDTH = 640;
    protected static final int DEFAULT_FRAME_HEIGHT = 395;

    private static final Insets EMPTY_INSETS = new Insets( 0, 0, 0, 0 );
    /**
     * Used only when no toolbar preference is stored; passed unchanged to CcmToolBar.addActions.
     */
    private static final String TOOLBAR_ACTIONS_DEFAULT = "ShowPropertiesAction|ShowHistoryAction|-|CompareAction";
    private static final int DIFFERENCE_INDICATOR_GAP = 3;
    /**
     * Each display name in the title is shortened by GuiTools.stringHead to this length.
     */
    private static final int MAX_TITLE_DISPLAY_NAME_LENGTH = 20;

    protected final T firstObject;
    protected final T secondObject;

    /**
     * Stays null until showInFrame first builds the frame; later calls reuse it.
     */
    private JFrame frame;
    /**
     * Assigned by each CompareAttributePanel when constructed and used while that panel lays out
     * its rows.
     */
    private TableLayout panelLayout;

    /**
     * The same instance is registered in showInFrame and removed in cleanup, so removal matches
     * registration.
     */
    private final ClientObjectEventListener objectEventListener = new MyClientObjectEventListener();

    /**
     * The identity is also the label key for the title template and the fallback title.
     */
    protected AbstractComparePane( final String identity, final T firstObject, final T secondObject ) {
        super( identity );
        this.firstObject = firstObject;
        this.secondObject = secondObject;

        setStatusLine( new StatusLine() );
    }

    /**
     * Undoes the registrations made in showInFrame.
     */
    public void cleanup() {
        CcmClient.getEventHandler().removeObjectFromListener( objectEventListener, secondObject );
        CcmClient.getEventHandler().removeObjectFromListener( objectEventListener, firstObject );
        CcmClient.getEventHandler().removeClientObjectEventListener( objectEventListener );
        secondObject.removeObjectUser( objectEventListener );
        firstObject.removeObjectUser( objectEventListener );

        // preserve user preference.
        if( frame != null ) {
            // These values are read back by getFrameSize the next time a frame is built.
            CcmClient.setPreference( getWidthPreferenceKey(), Integer.toString( frame.getWidth() ) );
            CcmClient.setPreference( getHeightPreferenceKey(), Integer.toString( frame.getHeight() ) );
        }

        WindowUtilities.deepCleanup( this );
    }

    /**
     * Builds the tabs for display in the frame.
     * @return a {@link java.util.Collection} of components to place in tabs in the compare frame
     */
    protected abstract Collection<Component> buildTabs();

    /**
     * Returns the preference key holding the toolbar actions.
     * @return the preference key for the toolbar for this class
     */
    protected abstract String getToolBarActionPreferenceKey();

    /**
     * Returns the preference key used for storing the width of this comparison's frame
     */
    protected abstract String getWidthPreferenceKey();

    /**
     * Returns the preference key used for storing the height of this comparison's frame
     */
    protected abstract String getHeightPreferenceKey();


    /**
     * Returns the comparable attribute components for an object.
     * Default implementation returns an empty collection of attributes
     * @param object the object whose attribute comparison components will be made
     * @return a collection of the comparable attribute components
     */
    protected List<AttributeGroup> getAttributeComponents( final T object ) {
        // With no groups, CompareAttributePanel lays out no rows.
        return Collections.emptyList();
    }

    /**
     * Returns the String containing the toolbar actions to display by default if no preference for the ToolBar is found
     * <p>
     *     The class calling this is free to call its own subclasses methods if needed to determine the actions.
     * </p>
     * @return the toolbar actions to show if a preference has not been stored
     */
    protected String getToolBarFallbackActions() {
        return TOOLBAR_ACTIONS_DEFAULT;
    }


    /**
     * Fetches additional data for the comparison.
     * This is invoked outside the Swing Event Dispatch Thread
     * Override for other actions but be sure to invoke super()
     */
    protected void fetchOtherData() {
        // Keeps the off-EDT check when subclasses call super; runs on the worker thread started by
        // fetchData.
        GuiTools.assertNotEventDispatchThread();
    }

    /**
     * Event handling which invokes display name updates when events come in.
     * This is invoked in the Swing Event Dispatch Thread
     * Override for other actions but be sure to invoke super()
     */
    protected void displayNameUpdated() {
        updateTitle();
    }

    /* -------- Implementation of CcmPane Methods -------------- */

    public void setFocus() {
        // no-op
    }

    /**
     * Create a frame containing this pane and show it on the display.
     * It is guaranteed that when this method returns, the frame has been shown
     * on the display.
     *
     * @return The JFrame instance displayed.
     */
    public JFrame showInFrame() {
        // Must run on the EDT; repeat calls only show the existing frame again.
        GuiTools.assertEventDispatchThread();
        if( frame == null ) {
            // Register for events on the compared objects
            firstObject.addObjectUser( objectEventListener );
            secondObject.addObjectUser( objectEventListener );
            // Listeners are registered before the frame is built and the fetch starts, so changes
            // during the fetch reach this pane.
            CcmClient.getEventHandler().addClientObjectEventListener( objectEventListener );
            CcmClient.getEventHandler().addObjectToListener( objectEventListener, firstObject );
            CcmClient.getEventHandler().addObjectToListener( objectEventListener, secondObject );

            buildFrame();
            // The frame is made visible before the background fetch completes.
            fetchData( getBusyIndicator() );
        }
        frame.setVisible( true );
        return frame;
    }

    private void fetchData( final BusyIndicator indicator ) {

        // fetch asynchronously to keep the UI responsive.
        final CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>( indicator ) {

            // Runs off the EDT; fetchOtherData asserts this.
            public Void doInBackground() {
                fetchOtherData();
                return null;
            }
        };

        worker.execute();
    }


    /* -------- Private implementation methods -------------- */

    /* -------- Frame building -------------- */

    private void buildContentPane() {
        GuiTools.assertEventDispatchThread();
        // Main panel in the centre, status line at the bottom, and the toolbar at the top only
        // when one is built.
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( buildMainPanel(), BorderLayout.CENTER );
        getContentPane().add( getStatusLine(), BorderLayout.SOUTH );
        final Component toolbar = buildToolBar();
        if( toolbar != null ) {
            getContentPane().add( toolbar, BorderLayout.NORTH );
        }
    }

    /**
     * Build the tool bar with the actions specified by the preference string
     *
     * @return the toolbar or {@code null} if none is to be used.
     */
    protected Component buildToolBar() {
        GuiTools.assertEventDispatchThread();
        final String actionsPref = getToolBarActionPreferenceKey();
        final String defaultToolbarActions = getToolBarFallbackActions();
        final CcmToolBar result = new CcmToolBar();
        // Only a missing preference falls back to the default; a stored empty string is used as
        // is.
        String value = CcmClient.getPreference( actionsPref );
        if( value == null ) {
            value = defaultToolbarActions;
        }
        try {
            // An unknown action name is reported, and the toolbar is still returned.
            result.addActions( value, null, this );
        } catch( UnknownActionException e ) {
            getErrorSupport().reportError( e );
        }

        return result;
    }

    private Component buildMainPanel() {
        final Collection<Component> tabs = buildTabs();
        // Exactly one tab is shown directly without a tab strip; zero or several tabs go into a
        // JTabbedPane.
        if( tabs.size() == 1 ) {
            final JPanel jp = new JPanel( new BorderLayout() );
            jp.add( tabs.iterator().next() );
            jp.setBorder( CcmPane.getTopCcmPaneBorder() );
            return jp;
        } else {
            final JTabbedPane tabbedPane = new JTabbedPane();
            for( final Component tab : tabs ) {
                tabbedPane.add( tab );
            }
            tabbedPane.setBorder( CcmPane.getTopCcmPaneBorder() );

            // Only the tabbed layout refreshes Fetchable components on tab change; the single-tab
            // layout has no such listener.
            tabbedPane.addChangeListener( new TabChangeListener() );

            return tabbedPane;
        }
    }

    private void buildFrame() {
        GuiTools.assertEventDispatchThread();
        buildContentPane();
        // frameTitle is stored here because updateTitle compares new titles against it.
        frameTitle = makeFrameTitle();
        frame = new JFrame( frameTitle );
        frame.setIconImages( IconManager.getInstance().getSynergyFrameIcons() );

        // Closing disposes the frame; the window listener added below is given this pane as its
        // Cleanable.
        frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
        frame.setContentPane( this );
        listenToWindow( frame );
        // Taken from the size preferences, or 640 by 395 by default.
        frame.setSize(getFrameSize());
        frame.validate();
        frame.addWindowListener( GuiTools.createCleanupOnCloseListener( this ) );
    }

    /**
     * Signal title update when display name of object is updated.
     * called in the EDT
     */
    private void updateTitle() {
        GuiTools.assertEventDispatchThread();
        // Events can arrive before the frame exists; there is then no title to update.
        if( frame == null ) {
            return;
        }
        final String oldTitle = frameTitle;
        frameTitle = makeFrameTitle();
        // The title is set and the property fired only when the text actually changes.
        if( !oldTitle.equals( frameTitle ) ) {
            frame.setTitle( frameTitle );
            firePropertyChange( "WindowTitleProperty", oldTitle, frameTitle );
        }
    }

    /**
     * Construct a frame title from available data.
     *
     * @return a title string
     */
    private String makeFrameTitle( ) {
        // The label for the identity is a MessageFormat template; {0} and {1} get the two display
        // names cut to 20 characters, then the frame suffix is appended. On CcmException the bare
        // identity is used without the suffix.
        String result;
        try {
            final String template = GuiTools.getLabel( getIdentity() );
            result = MessageFormat.format( template, GuiTools.stringHead( firstObject.getDisplayName(), MAX_TITLE_DISPLAY_NAME_LENGTH ),
                                           GuiTools.stringHead( secondObject.getDisplayName(), MAX_TITLE_DISPLAY_NAME_LENGTH ) );
            result += CcmFrame.getTitleSuffix();
        } catch( CcmException e ) {
            getErrorSupport().reportError( e );
            result = getIdentity();
        }
        return result;

    }

    /*
     * Get the integer value stored as a preference string.
     * @param prefKey the preference key
     * @param defaultValue the default value if no valid preference is set
     * @return an int value
     */
    private int getPreferenceInt( final String prefKey, final int defaultValue ) {
        // A missing or non-numeric value such as "abc" gives defaultValue; any parsable int, even
        // negative, is returned as is.
        final String prop = CcmClient.getPreference( prefKey );
        int result;
        if( prop != null ) {
            try {
                result = Integer.parseInt( prop );
            } catch( NumberFormatException nfe ) {
                result = defaultValue;
            }
        } else {
            result = defaultValue;
        }
        return result;
    }

    private Dimension getFrameSize() {
        GuiTools.assertEventDispatchThread();
        final int width = getPreferenceInt( getWidthPreferenceKey(), DEFAULT_FRAME_WIDTH );
        final int height = getPreferenceInt( getHeightPreferenceKey(), DEFAULT_FRAME_HEIGHT );
        return new Dimension( width, height );
    }


    /**
     * Panel which displays the attribute with editing disabled.
     */
    protected final class CompareAttributePanel extends JPanel implements Cleanable {
        private static final long serialVersionUID = 1L;
        private static final int GROUP_SEPERATOR_WIDTH = 5;
        private final Collection<Cleanable> cleaners = Factories.arrayList();

        public CompareAttributePanel() {
            // use TableLayout...
            final double tableLayout[] = { TableLayoutConstraints.PREFERRED, GROUP_SEPERATOR_WIDTH,
                                           TableLayoutConstraints.PREFERRED,
                                           2,
                                           TableLayoutConstraints.FILL, DIFFERENCE_INDICATOR_GAP, TableLayoutConstraints.PREFERRED, DIFFERENCE_INDICATOR_GAP, TableLayoutConstraints.FILL };
            // Columns: 0 group title, 1 five-pixel gap, 2 attribute label, 3 two-pixel gap, 4
            // first value, 5 gap, 6 difference indicator, 7 gap, 8 second value; rows are inserted
            // during layout.
            panelLayout = new TableLayout();
            panelLayout.setColumn( tableLayout );
            setLayout( panelLayout );
            setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
            setName( GuiTools.getLabel( "PropertiesLabel" ) );

            /*
                Attributes are grouped; each group is laid out over the rows of this panel.
             */
            final List<AttributeGroup> firstGroups = getAttributeComponents( firstObject );
            final List<AttributeGroup> secondGroups = getAttributeComponents( secondObject );
            // Both lists must hold the same groups in the same order, because groups are paired by
            // position.
            layoutPane( firstGroups, secondGroups );
            // The groups are cleaned up together with this panel.
            cleaners.addAll( firstGroups );
            cleaners.addAll( secondGroups );
        }

        public void cleanup() {
            CleanableWrappers.combine( cleaners ).cleanup();
            // Clearing the list makes a second cleanup do nothing.
            cleaners.clear();
        }

        private void layoutPane( List<AttributeGroup> firstGroups, List<AttributeGroup> secondGroups ) {
            // The assert runs only with assertions enabled; if the second list is shorter,
            // secondIter.next throws.
            assert( firstGroups.size() == secondGroups.size() );
            final Iterator<AttributeGroup> firstIter = firstGroups.iterator();
            final Iterator<AttributeGroup> secondIter = secondGroups.iterator();
            int rowNum = 0;
            while( firstIter.hasNext() ) {
                final AttributeGroup firstGroup = firstIter.next();
                final AttributeGroup secondGroup = secondIter.next();
                assert( firstGroup.getAttributes().size() == secondGroup.getAttributes().size() );
                final Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );
                StyleConstants.setAlignment( defaultStyle, StyleConstants.ALIGN_RIGHT );
                StyleConstants.setBold( defaultStyle, true );
                StyleConstants.setFontFamily( defaultStyle, CcmFonts.getNormBoldFont().getFamily() );
                StyleConstants.setFontSize( defaultStyle, CcmFonts.getNormBoldFont().getSize() );
                final JTextPane textPane = new CcmFonts.CcmFontBoldTextPane();
                textPane.setParagraphAttributes( defaultStyle, true );
                textPane.setMargin( EMPTY_INSETS );
                textPane.setText( firstGroup.getGroupName() );

                textPane.setEditable( false );
                textPane.setFocusable( false );

                // By the way we are constructing elements, rowNum can be kept track of
                // by having each loop iteration keep track of the last row updated.
                panelLayout.insertRow( rowNum, TableLayoutConstraints.PREFERRED ); // This row contains the group title

                final Iterator<AttributeGroup.AttributeInfo> firstAttrsIter = firstGroup.getAttributes().iterator();
                final Iterator<AttributeGroup.AttributeInfo> secondAttrsIter = secondGroup.getAttributes().iterator();
                boolean isFirst = true;
                final int groupTitleRow = rowNum;
                while( firstAttrsIter.hasNext() ) {
                    final AttributeGroup.AttributeInfo firstAttrInfo = firstAttrsIter.next();
                    final AttributeGroup.AttributeInfo secondAttrInfo = secondAttrsIter.next();
                    // Attributes are paired by position and are expected to carry the same label
                    // text.
                    assert( firstAttrInfo.getLabel().getText().equals( secondAttrInfo.getLabel().getText() ) );
                    if( !isFirst ) {
                        panelLayout.insertRow( rowNum, TableLayoutConstraints.PREFERRED );
                    } else {
                        isFirst = false;
                    }
                    add( firstAttrInfo.getLabel(), new TableLayoutConstraints( 2, rowNum, 2, rowNum, TableLayout.LEFT, TableLayout.TOP ) );
                    final Component firstValue = firstAttrInfo.getComponent();
                    final Component secondValue = secondAttrInfo.getComponent();
                    add( firstValue, "4, " + rowNum );
                    // The label is associated with the first object's value only.
                    firstAttrInfo.getLabel().setLabelFor( firstValue );
                    add( firstAttrInfo.getDifferenceIndicator( secondAttrInfo ), "6, " + rowNum );
                    add( secondValue, "8, " + rowNum );
                    ++rowNum;
                    // spacer row between attributes
                    panelLayout.insertRow( rowNum++, 2.0 );
                }
                // The group title spans from its first row through the last spacer row of the
                // group.
                add( textPane, "0, " + groupTitleRow + ", 0, " + ( rowNum - 1 ) );
            }
        }
    }

    private class MyClientObjectEventListener implements ClientObjectEventListener {

        public void reportEvents( final Collection<CcmObjectEvent> events ) {
            for( final CcmObjectEvent event : events ) {
                // Only events for the two registered objects change the title or close the frame;
                // every event is still forwarded to subcomponents below.
                if( CcmClient.getEventHandler().isObjectListener( event.getObjectID(), this ) ) {
                    if( EventUtilities.hasAttributeChanged( event, "displayname" ) ) {
                        displayNameUpdated();
                    } else {
                        // A display name change takes precedence, so a delete event that also
                        // reports that change does not close the frame.
                        if( event.isDeleteEvent() && frame != null ) {
                            frame.dispose();
                        }
                    }
                }
            }

            GuiTools.sendReportEventsToSubcomponents( AbstractComparePane.this, events );
        }

        public void updateData( final CcmObjectEvent event ) throws ServerResourceException {
            // Only delete events are forwarded to subcomponents.
            if( !event.isDeleteEvent() ) {
                return;
            }
            GuiTools.sendUpdateDataEventToSubcomponents( AbstractComparePane.this, event );
        }
    }

    /**
     * Implementers would require access to freshly re-fetched data to ensure accurate display.
     */
    protected static interface Fetchable {
        /**
         * Poll the remote object for fresh data and populate components.
         * Only the components within the class will be repopulated, they may rely upon already
         * polled data for their subcomponents so that nested classes are allowed.
         */
        void fetchData();
    }

    /**
     * Listen to changes in the tabbed pane for fetchable data and refresh tab contents.
     * Refresh subcomponents that implement the fetchable
     */
    private static class TabChangeListener implements javax.swing.event.ChangeListener {

        public void stateChanged( final ChangeEvent e ) {

            /*
                the selected panel and all its subcomponents.
                Components implementing the Fetchable interface will fetch data.
            */
            final Component tab = ( ( JTabbedPane )e.getSource() ).getSelectedComponent();
            // Every tab switch refetches each Fetchable found in the selected tab, including
            // nested ones.
            for( final Object fp : GuiTools.getSubcomponentsWhichImplement( Fetchable.class, tab ) ) {
                ( ( Fetchable )fp ).fetchData();
            }
        }
    }
}
