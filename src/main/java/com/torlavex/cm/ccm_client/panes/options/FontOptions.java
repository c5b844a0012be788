/*
 * Lets the user choose a family and size for two fonts, labelled normal and message, and stores
 * them as user preferences. Saved fonts sit in normalFont and messageFont, pending edits in
 * newNormalFont and newMessageFont, and the Swing listeners below rebuild the pending font for
 * whichever row of fontSettings is selected. The populate methods need both gatherData, which
 * builds the font models, and getPanel, which builds the widgets, to have run first. The
 * listenForChanges flag lets code set widget values without those settings being taken as user
 * edits. saveChanges writes or removes preferences, then clears the font cache and reapplies the
 * look and feel.
 */
package com.torlavex.cm.ccm_client.panes.options;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements OptionsItem for the dialog and handles its own widget events: ActionListener covers
 * the checkbox and the defaults button, ChangeListener the size spinner, and ListSelectionListener
 * both lists.
 */
@Version( "%full_filespec: FontOptions.java,9:java:J#1 %" )
public class FontOptions implements OptionsItem, ActionListener, ChangeListener,
              ListSelectionListener, Serializable
{

    private OptionsDialog optionsDialog;        // Reference to dialog
    private boolean dataGathered;               // True once the data has been gathered
    private boolean hasChanges;                 // True when changes have been made
    private boolean listenForChanges;           // True if we're listening for changes

    /**
     * normalFont and messageFont are the saved values that populate restores, newNormalFont and
     * newMessageFont are the edited values saveChanges writes, and the default pair is what Use
     * Defaults loads and what causes the stored preferences to be removed.
     */
    private Font normalFont = null;
    private Font messageFont = null;
    private Font newNormalFont = null;
    private Font newMessageFont = null;
    private Font defaultNormalFont = null;
    private Font defaultMessageFont = null;

    private JPanel contentPanel = null;         // The content panel
    /**
     * Row 0 of this list is the normal font and row 1 the message font; every handler picks the
     * pending font to update by checking whether the selected index is 0.
     */
    private JList fontSettings = null;          // List of font settings
    private JCheckBox showAllFontsCheckBox = null;   // Checkbox to show all fonts
    private JSpinner sizeSpinner = null;        // Spinner for font size.
    private JList fontList = null;              // Font list
    private JButton useDefaultsButton = null;   // Use defaults button

    /**
     * Both models are built once in gatherData, so their lists are fixed after the first gather.
     */
    private FontListModel allFontsModel = null;
    private FontListModel logicalFontModel = null;

    // Class constructor
    public FontOptions( OptionsDialog optionsDialog )
    {
        // Save reference to options dialog
        this.optionsDialog = optionsDialog;
    }

    // Returns the name of this options.
    public String getName()
    {
        return GuiTools.getLabel("FontOptionsOptionsName");
    }

    // Has this option's data been changed?
    public boolean hasChanges()
    {
        return hasChanges;
    }

    // Has this option's data been gathered?
    public boolean hasDataBeenGathered()
    {
        return dataGathered;
    }

    // Populate the option's panel with data
    public void populate()
    {
        // Disable listeners while populating values
        listenForChanges = false;

        // Reloads the saved fonts as the pending ones, so discardChanges goes through this path to
        // drop edits.
        populate( normalFont, messageFont );

        // Enable listeners
        listenForChanges = true;
        // Cleared after listening is back on, so any flag set by selection events fired during the
        // reload does not survive it.
        hasChanges = false;
    }

    /**
     * Copies the given fonts into the pending fields, picks the list model, then shows the
     * selected row's pending family and size in the list and spinner.
     */
    private void populate( Font newNormalFont, Font newMessageFont )
    {
        this.newNormalFont = newNormalFont;
        this.newMessageFont = newMessageFont;

        boolean normalLogical = false;   // True if normal font is a logical font
        boolean messageLogical = false;  // True if message font is a logical font
        // The test uses the saved fonts' families, not the parameters, to decide whether the short
        // logical list is enough to show both.
        for ( int i = 0; i < logicalFontModel.getSize(); i++ )
        {
            if ( !normalLogical && normalFont.getFamily().equals( logicalFontModel.getElementAt( i ) ) )
            {
                normalLogical = true;
            }
            if ( !messageLogical && messageFont.getFamily().equals( logicalFontModel.getElementAt( i ) ) )
            {
                messageLogical = true;
            }
        }

        // If either family is outside the five logical names, the full list is shown so that
        // family can be selected. For example, normal "Dialog" with message "Courier New" sets the
        // checkbox and uses allFontsModel.
        if ( !normalLogical || !messageLogical )
        {
            showAllFontsCheckBox.setSelected( true );
            fontList.setModel( allFontsModel );
        }
        else
        {
            showAllFontsCheckBox.setSelected( false );
            fontList.setModel( logicalFontModel );
        }

        // On the first populate no row is selected yet, so the normal row is chosen. Selecting it
        // fires valueChanged, which loads the widgets and turns listening back on.
        if ( fontSettings.isSelectionEmpty() )
        {
            fontSettings.setSelectedIndex( 0 );
        }
        if ( fontSettings.getSelectedIndex() == 0 )
        {
            fontList.setSelectedValue( this.newNormalFont.getFamily(), true );
            sizeSpinner.setValue( this.newNormalFont.getSize() );
        }
        else
        {
            fontList.setSelectedValue( this.newMessageFont.getFamily(), true );
            sizeSpinner.setValue( this.newMessageFont.getSize() );
        }
    }

    // Gather the option data
    public void gatherData()
    {
        // Set up data to edit and validate
        if ( !dataGathered )
        {
            // The message font is taken from the fixed-width font getters, and its preferences use
            // the "fixed" keys.
            normalFont = CcmFonts.getNormFont();
            messageFont = CcmFonts.getNormFixedFont();
            defaultNormalFont = CcmFonts.getDefaultNormFont();
            defaultMessageFont = CcmFonts.getDefaultFixedFont();

            allFontsModel = new FontListModel( FontListModel.ALL_FONTS );
            logicalFontModel = new FontListModel( FontListModel.LOGICAL_FONTS );

            dataGathered = true;
        }
    }

    // Discard any changes made to the option
    public void discardChanges()
    {
        populate();
    }

    // Save all changes to the option data
    public void saveChanges() throws CcmException
    {
        // A pending font equal to the default removes both preferences so the default applies.
        // Otherwise the name and size are written only when they differ from the saved font. For
        // example, choosing Serif 14 over a different default stores "Serif" and "14".
        if ( newNormalFont.equals( defaultNormalFont ) )
        {
            CcmClient.removePreference( "user.fonts.normal.name" );
            CcmClient.removePreference( "user.fonts.normal.size" );
            normalFont = newNormalFont;
        }
        else if ( !newNormalFont.equals( normalFont ) )
        {
            CcmClient.setPreference( "user.fonts.normal.name", newNormalFont.getFamily() );
            CcmClient.setPreference( "user.fonts.normal.size", Integer.toString( newNormalFont.getSize() ) );
            normalFont = newNormalFont;
        }

        if ( newMessageFont.equals( defaultMessageFont ) )
        {
            CcmClient.removePreference( "user.fonts.fixed.name" );
            CcmClient.removePreference( "user.fonts.fixed.size" );
            messageFont = newMessageFont;
        }
        else if ( !newMessageFont.equals( messageFont ) )
        {
            CcmClient.setPreference( "user.fonts.fixed.name", newMessageFont.getFamily() );
            CcmClient.setPreference( "user.fonts.fixed.size", Integer.toString( newMessageFont.getSize() ) );
            messageFont = newMessageFont;
        }
        // Only the hasChanges flag decides whether to clear the font cache and refresh the look
        // and feel. The preference writes above depend only on the font comparisons.
        if ( hasChanges )
        {
            CcmFonts.clearFontCache();
            // The look and feel refresh is queued on the event thread so it runs after the current
            // event has finished.
            SwingUtilities.invokeLater( new Runnable()
            {

                public void run()
                {
                    GuiTools.performLookAndFeelCustomizations();
                }
            } );
            hasChanges = false;
        }

    }//saveChanges()

    // ChangeListener interface methods
    public void stateChanged( ChangeEvent event )
    {
        // Spinner changes rebuild the selected row's pending font from the selected family and the
        // new size, always as a plain font.
        if ( listenForChanges )
        {
            hasChanges = true;
            optionsDialog.enableApply( this );
            if ( fontSettings.getSelectedIndex() == 0 )
            {
                newNormalFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
            }
            else
            {
                newMessageFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
            }
        }
        // Repaints even when not listening, because the cell renderer draws every family at the
        // spinner's current size.
        fontList.repaint();
    }

    // ActionListener interface
    public void actionPerformed( ActionEvent event )
    {
        // Listening is off while the list model is swapped, so selection events from setModel and
        // setSelectedValue do not count as edits.
        listenForChanges = false;

        if ( event.getSource() == showAllFontsCheckBox )
        {
            Object selectedValue = fontList.getSelectedValue();
            boolean isSelected = ( ( JCheckBox )event.getSource() ).isSelected();

            // When the box is unchecked, the current family is kept if it is one of the logical
            // fonts. Otherwise the first logical font is selected with listening on, so that
            // selection becomes the pending font and enables Apply.
            if ( !isSelected )
            {
                boolean isChosenFontStillVisible = false;

                for ( int i = 0; i < logicalFontModel.getSize(); i++ )
                {
                    if ( logicalFontModel.getElementAt( i ).equals( selectedValue ) )
                    {
                        isChosenFontStillVisible = true;
                        break;
                    }
                }
                if ( !isChosenFontStillVisible )
                {
                    listenForChanges = true;
                    fontList.setModel( logicalFontModel );
                    fontList.setSelectedIndex( 0 );  // First logical font
                }
                else
                {
                    fontList.setModel( logicalFontModel );
                    fontList.setSelectedValue( selectedValue, true );
                }
            }
            else
            {
                fontList.setModel( allFontsModel );
                fontList.setSelectedValue( selectedValue, true );
            }
        }
        else if ( event.getSource() == useDefaultsButton )
        {
            // Loads both default fonts as pending. The change is flagged here because listeners
            // were off during populate.
            populate( defaultNormalFont, defaultMessageFont );
            hasChanges = true;
            optionsDialog.enableApply( this );
        }

        listenForChanges = true;
    }

    // ListSelectionListener interface
    public void valueChanged( ListSelectionEvent event )
    {
        // Switching rows on fontSettings runs in two phases. While the selection is still
        // adjusting, the widgets are saved into the row being left: a new index of 0 means the
        // message row was left. Once it settles, the widgets are loaded from the new row's pending
        // font.
        if ( event.getSource() == fontSettings )
        {
            if ( event.getValueIsAdjusting() )
            {
                listenForChanges = false;
                if ( fontSettings.getSelectedIndex() == 0 )
                {
                    newMessageFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
                }
                else
                {
                    newNormalFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
                }
            }
            else
            {
                if ( fontSettings.getSelectedIndex() == 0 )
                {
                    fontList.setSelectedValue( newNormalFont.getFamily(), true );
                    sizeSpinner.setValue( newNormalFont.getSize() );
                }
                else
                {
                    fontList.setSelectedValue( newMessageFont.getFamily(), true );
                    sizeSpinner.setValue( newMessageFont.getSize() );
                }
                // Listening resumes only after the new row's family and size are in the widgets,
                // so loading them is not taken as an edit.
                listenForChanges = true;
            }
        }
        // Only the settled selection event counts as an edit, and only while listening. It updates
        // the selected row's pending font and enables Apply.
        if ( event.getSource() == fontList )
        {
            if ( listenForChanges )
            {
                if ( !event.getValueIsAdjusting() )
                {
                    if ( fontSettings.getSelectedIndex() == 0 )
                    {
                        newNormalFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
                    }
                    else
                    {
                        newMessageFont = new Font( ( String )fontList.getSelectedValue(), Font.PLAIN, ( ( SpinnerNumberModel )sizeSpinner.getModel() ).getNumber().intValue() );
                    }
                    hasChanges = true;
                    optionsDialog.enableApply( this );
                }
            }
        }
    }

    // Retrieve the panel (GUI container) for this option
    public Component getPanel()
    {
        if ( contentPanel != null )
        {
            return contentPanel;
        }

        // Mouse events with Ctrl held are dropped so a Ctrl-click cannot deselect the only
        // selected row and leave the list empty.
        fontSettings = new JList()
        {

            // Ignore mouse events while Ctrl is held down
            protected void processMouseEvent( MouseEvent event )
            {
                if ( ( event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK ) == 0 )
                {
                    super.processMouseEvent( event );
                }
            }
        };
        // The order of these labels fixes row 0 as the normal font and row 1 as the message font.
        fontSettings.setListData( new String[]
        {
            GuiTools.getLabel( "FontOptionsOptionsNormal" ),
            GuiTools.getLabel( "FontOptionsOptionsMessage" ) // Use Normal Fixed instead?
        } );
        fontSettings.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        fontSettings.addListSelectionListener( this );

        showAllFontsCheckBox = new JCheckBox( GuiTools.getLabel( "FontOptionsOptionsShowAll" ) );
        showAllFontsCheckBox.setSelected( false );
        showAllFontsCheckBox.addActionListener( this );
        JPanel cbPanel = new JPanel( new BorderLayout() );
        cbPanel.add( showAllFontsCheckBox, BorderLayout.NORTH );

        // Starts at size 12, with arrow steps of 1 between 8 and 24.
        SpinnerNumberModel sModel = new SpinnerNumberModel( 12, 8, 24, 1 );
        sizeSpinner = new JSpinner( sModel );
        sizeSpinner.addChangeListener( this );
        JLabel fontSizeLabel = new JLabel( GuiTools.getLabel( "FontOptionsOptionsFontSize" ) );
        JPanel sizePanel = new JPanel();
        sizePanel.add( fontSizeLabel );
        sizePanel.add( sizeSpinner );
        JPanel sizePanel1 = new JPanel( new BorderLayout() );
        sizePanel1.add( sizePanel, BorderLayout.WEST );

        JPanel buttonPanel = new JPanel( new BorderLayout() );
        // Use defaults
        useDefaultsButton = new JButton( GuiTools.getLabel( "UseDefaultsButtonLabel" ) );
        useDefaultsButton.addActionListener( this );
        buttonPanel.add( useDefaultsButton, BorderLayout.WEST );

        // Size and button panels at the bottom
        JPanel southPanel = new JPanel( new BorderLayout() );
        southPanel.add( sizePanel1, BorderLayout.NORTH );
        southPanel.add( buttonPanel, BorderLayout.SOUTH );

        // Same Ctrl filter as fontSettings, so a family stays selected and the spinner and row
        // handlers always have a value to read.
        fontList = new JList()
        {

            // Ignore mouse events while Ctrl is held down
            protected void processMouseEvent( MouseEvent event )
            {
                if ( ( event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK ) == 0 )
                {
                    super.processMouseEvent( event );
                }
            }
        };
        fontList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // This renderer shows each family in its own face at the spinner size.
        fontList.setCellRenderer( new FontCellRenderer() );
        fontList.addListSelectionListener( this );

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout( new BorderLayout() );
        rightPanel.add( cbPanel, BorderLayout.NORTH );
        rightPanel.add( new JScrollPane( fontList ), BorderLayout.CENTER );
        rightPanel.add( southPanel, BorderLayout.SOUTH );
        rightPanel.setBorder( new EmptyBorder( 0, 7, 0, 0 ) );

        contentPanel = new JPanel( new BorderLayout() );
        contentPanel.add( new JScrollPane( fontSettings ), BorderLayout.WEST );
        contentPanel.add( rightPanel, BorderLayout.CENTER );

        return contentPanel;
    }//getPanel()      

    /**
     * Holds a fixed array of family names chosen at construction: either every family installed on
     * the system, or only the five logical families that are present.
     */
    class FontListModel extends AbstractListModel
    {
        private String[] fontFamilies;

        static final int ALL_FONTS = 0;
        static final int LOGICAL_FONTS = 1;

        FontListModel( int type )
        {
            super();

            if ( type == ALL_FONTS )
            {
                fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
            }
            else if ( type == LOGICAL_FONTS )
            {
                // US locale names are used here so the families can match the English logical
                // names tested below.
                String[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames( Locale.US );
                List logical = new ArrayList();
                for ( String f : allFonts )
                {
                    if ( f.equals( "Serif" )
                                  || f.equals( "SansSerif" )
                                  || f.equals( "Monospaced" )
                                  || f.equals( "Dialog" )
                                  || f.equals( "DialogInput" ) )
                    {
                        logical.add( f );
                    }
                }
                // Keeps the order in which the system reported the families, with no duplicates
                // added beyond what that list holds.
                fontFamilies = ( String[] )logical.toArray( new String[logical.size()] );
            }
        }

        public int getSize()
        {
            return fontFamilies.length;
        }

        public Object getElementAt( int index )
        {
            return fontFamilies[index];
        }
    }

    /**
     * Draws each family name in that family, using the spinner's current size.
     */
    class FontCellRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent( JList list, Object value,
                      int index, boolean isSelected, boolean cellHasFocus )
        {
            JLabel label = ( JLabel )super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

            String fontName = ( String )value;

            // The size is read from the spinner at paint time, which is why stateChanged repaints
            // the font list.
            Font f = new Font( fontName, Font.PLAIN, ( ( Integer )sizeSpinner.getValue() ).intValue() );
            label.setText( fontName );
            label.setFont( f );
            return label;
        }
    }
}//FontOptions
