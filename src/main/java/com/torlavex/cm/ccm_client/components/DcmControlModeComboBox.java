/*
 * Shows a combo box whose popup holds actions that change the DCM control mode kept in the model's
 * attribute value model. When the popup opens or that value changes, buildPopupMenu fills a
 * horizontal box with take, give, accept and cancel buttons, chosen by whether the stored and
 * current modes are locally controlled. Take control writes a locally controlled mode at once.
 * Give and accept swap the popup contents for a database list that loads in the background, and
 * the OK listener added after the swap writes the chosen database into the mode. One Handler
 * receives button, popup, list selection and value events, and hiding the popup puts the button
 * box back.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.DcmControlModeComboBoxModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.dcm.DcmControlModeImpl;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@Version("%full_filespec: DcmControlModeComboBox.java,BJ#5:java:J#1 %")
public class DcmControlModeComboBox extends CustomPopupComboBox implements Cleanable {
    /**
     * Id excluded from the selection list, as is the current database's own id.
     */
    private static final String ANY_DATABASE_DCM_ID = "Any";

    /**
     * Normal popup contents, created lazily by getPopupContents and refilled by buildPopupMenu,
     * which uses it without a null check and so expects getPopupContents to have run first.
     */
    private JComponent popupPanel;
    /**
     * List of the latest database selector, replaced on each give or accept and read by
     * getSelectedDatabase and updateEnabledStates.
     */
    private JList dbSelectionList;
   
    private final JButton takeControlButton = new JButton(GuiTools.getLabel("DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel"));
    private final JButton giveControlToButton = new JButton(GuiTools.getLabel("DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel"));
    private final JButton acceptControlFromButton = new JButton(GuiTools.getLabel("DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel"));
    
    /**
     * Two cancel buttons are needed because a Swing component can sit in only one parent: this one
     * sits in the action box and cancelButton2 in the selector's button panel.
     */
    private final JButton cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
    private final JButton cancelButton2 = new JButton(GuiTools.getLabel("CancelButtonLabel"));
    /**
     * Gets no listener in the constructor; each selector build strips its listeners and the give
     * or accept handler then adds a fresh one.
     */
    private final JButton okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));

    /**
     * Shared listener for buttons, popup visibility, list selection and attribute value changes,
     * so one instance can be removed in cleanup.
     */
    private final Handler handler = new Handler();

    public DcmControlModeComboBox(DcmControlModeComboBoxModel model) {
        super(model);

        takeControlButton.addActionListener(handler);
        giveControlToButton.addActionListener(handler);
        acceptControlFromButton.addActionListener(handler);
        cancelButton.addActionListener(handler);
        cancelButton2.addActionListener(handler);
        addPopupMenuListener(handler);
        // Any change to the attribute value rebuilds the action buttons, so they follow edits made
        // elsewhere.
        getModel().getAttributeValueModel().addValueDataListener(handler);
    }

    /**
     * Removes only the value listener, which is the one registered on the model rather than on
     * this component's own parts.
     */
    public void cleanup() {
        getModel().getAttributeValueModel().removeValueDataListener(handler);
    }

    /**
     * @return the model for this combo as a DcmControlModeComboBoxModel
     */
    @Override
    public DcmControlModeComboBoxModel getModel() {
        return (DcmControlModeComboBoxModel) super.getModel();
    }

    /**
     * set the model for this combo
     * @param model must be a DcmControlModeComboBoxModel
     * @throws IllegalArgumentException if the model passed in is not a DcmControlModeComboBoxModel
     */
    @Override
    public void setModel(ComboBoxModel model) {
        if (!(model instanceof DcmControlModeComboBoxModel)) {
            throw new IllegalArgumentException("The model for this combo box must be a DcmControlModeComboBoxModel");
        }
        super.setModel(model);
    }


    protected JComponent getPopupContents() {
        // Created on first request and reused, so buildPopupMenu and popupMenuWillBecomeInvisible
        // keep working on the same box.
        if (popupPanel == null) {
            popupPanel = Box.createHorizontalBox();
            popupPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }
        
        return popupPanel;
    }

    private void handleActionPerformed(ActionEvent event) {
        // Hides the popup for every source, including both cancel buttons, which have no branch of
        // their own; give and accept reopen it with the selector.
        hidePopup();

        if(takeControlButton.equals(event.getSource())) {
            handleTakeControlButton();
        }
        if(giveControlToButton.equals(event.getSource())) {
            handleGiveControlButton();
        }
        if(acceptControlFromButton.equals(event.getSource())) {
            handleAcceptControlButton();
        }
    }

    private void handleTakeControlButton() {
        // Changes the current value's mode object (a copy of the stored one when there is no current
        // value), then stores it back through the attribute value model.
        final DcmControlMode controlMode = getControlMode() != null ? getControlMode() : DcmControlModeImpl.copy(getOriginalControlMode());

        controlMode.setLocallyControlled();
        // The edited mode is written back to the attribute value model, as give and accept also
        // do.
        updateValueModel(controlMode);

    }

    private void handleGiveControlButton(){

        // True limits the list to handover database ids.
        buildDatabaseSelector("DcmModifiableComboboxPopupPanelHelpLabel", new DbSelectionListModel(true));
        
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The mode is read when OK is clicked, not when the selector opens: the current
                // value if it is a DcmControlMode, otherwise a copy of the unmodified one.
                final DcmControlMode mode = getControlMode() != null ? getControlMode() : DcmControlModeImpl.copy(getOriginalControlMode());
            
                mode.setHandoverControlTo(getSelectedDatabase());
                updateValueModel(mode);
                hidePopup();
            }
        });
    }

    private void handleAcceptControlButton(){

        // False lists all valid DCM ids rather than only handover ids.
        buildDatabaseSelector("DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", new DbSelectionListModel(false));
        
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final DcmControlMode mode = getControlMode() != null ? getControlMode() : DcmControlModeImpl.copy(getOriginalControlMode());
                mode.setAcceptControlFrom(getSelectedDatabase());
                updateValueModel(mode);
                hidePopup();
            }
        });
    }

    /**
     * Builds a panel holding the help label, a scrolling single-selection list, a spacer and the
     * OK and Cancel row, then shows it as the popup; the list's model may still be empty while its
     * background load runs.
     */
    private void buildDatabaseSelector(String helpLabel, ListModel listModel){
        final JLabel helpLabel1 = new JLabel(GuiTools.getLabel(helpLabel));

        dbSelectionList = new JList(listModel);
        dbSelectionList.addListSelectionListener(handler);
        dbSelectionList.setVisibleRowCount(10);
        dbSelectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        JComponent dbSelectionPanel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        // REMAINDER puts each added component on its own row, stretched across the full width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        
        dbSelectionPanel.add(helpLabel1, constraints);

    
        dbSelectionPanel.add(new JScrollPane(dbSelectionList), constraints);
        
        dbSelectionPanel.add(Box.createVerticalStrut(2), constraints);

        dbSelectionPanel.add(makeButtonPanel(), constraints);
        
        dbSelectionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        // drop the OK handler of a previous selector before the caller adds a new one
        for(ActionListener listener : okButton.getActionListeners()) {
            okButton.removeActionListener(listener);
        }
        
        changePopupContents(dbSelectionPanel);
        showPopup();

        // A fresh list has no selection, so OK starts disabled until the list listener sees a row
        // chosen.
        updateEnabledStates();
    }

    private Component makeButtonPanel() {
        // OK and Cancel share one row with equal widths and a 2-pixel gap; the BorderLayout
        // LINE_END slot pushes them to the trailing edge.
        final JPanel midiPanel = new JPanel(new GridLayout(1, 0, 2, 0));
        midiPanel.add(okButton);
        midiPanel.add(cancelButton2);
        
        final JComponent split = new JPanel(new BorderLayout());
        split.add(midiPanel, BorderLayout.LINE_END);
        
        return split;
    }

    private void updateValueModel(DcmControlMode mode) {
        getModel().getAttributeValueModel().setValue(mode);
    }

    private void updateEnabledStates() {
        // The null check covers calls made before any selector has been built.
        okButton.setEnabled(dbSelectionList != null && dbSelectionList.getSelectedIndex() != -1);
    }

    private String getSelectedDatabase() {
        // Expects a selected row, which holds because OK is only enabled when the selected index
        // is not -1.
        return ((DbElement)dbSelectionList.getSelectedValue()).dcmId;
    }

    private DcmControlMode getControlMode() {
        final ValueModel attributeValueModel = getModel().getAttributeValueModel();
        // Returns null for any value that is not a DcmControlMode, such as an empty value.
        if(attributeValueModel.getValue() instanceof DcmControlMode ) {
            return (DcmControlMode) attributeValueModel.getValue();
        }
        return null;
    }
    
    /**
     * Prefers the unmodified value of an ApiDerivedValueModel, so the offered actions follow the
     * stored state rather than pending edits; otherwise falls back to the current value.
     */
    private DcmControlMode getOriginalControlMode() {
        final ValueModel attributeValueModel = getModel().getAttributeValueModel();
        if(attributeValueModel instanceof ApiDerivedValueModel) {
            Object unmodifiedValue = ((ApiDerivedValueModel) attributeValueModel).getUnmodifiedValue();
            if(unmodifiedValue instanceof DcmControlMode ){
                return (DcmControlMode) unmodifiedValue;
            }
        }
        return getControlMode();
    }

    private class Handler implements ActionListener, PopupMenuListener, ListSelectionListener, ValueDataListener{
        public void actionPerformed(ActionEvent event) {
            handleActionPerformed(event);
        }

        public void valueChanged(ValueDataEvent event) {
            buildPopupMenu();
        }

        public void popupMenuCanceled(PopupMenuEvent event) {
        
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            // Restores the button box, so the next opening shows the actions rather than a stale
            // selector.
            changePopupContents(popupPanel);
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            buildPopupMenu();
        }
       

        public void valueChanged(ListSelectionEvent e) {
            // Skips events fired while the selection is still changing, such as during a drag.
            if (!e.getValueIsAdjusting()) {
                updateEnabledStates();
            }
        }
    }
    
    /**
     * For a stored mode that is not locally controlled with a current value that is not either,
     * the box shows take, accept and cancel; if a pending edit is already locally controlled it
     * shows accept and cancel; for a locally controlled stored mode it shows give, accept and
     * cancel; with no mode the popup is hidden.
     */
    private void buildPopupMenu() {
        final DcmControlMode controlMode = getOriginalControlMode();

        if (controlMode == null) {
            hidePopup();
            
            return;
        }

        popupPanel.removeAll();

        if (!controlMode.isLocallyControlled()) {

            final DcmControlMode currentControlMode = getControlMode();
            if(currentControlMode == null || !currentControlMode.isLocallyControlled())  {            
                popupPanel.add(takeControlButton);
                popupPanel.add(Box.createHorizontalStrut(2));
            }
        } else {
            popupPanel.add(giveControlToButton);
            popupPanel.add(Box.createHorizontalStrut(2));
        }
        popupPanel.add(acceptControlFromButton);
        popupPanel.add(Box.createHorizontalStrut(2));
        popupPanel.add(cancelButton);
    }
    
    /**
     * Starts empty; a background worker fetches ids, drops the own database and the excluded id,
     * sorts by id and appends the result on completion, firing an add event for the JList.
     */
    private static class DbSelectionListModel extends AbstractListModel {
        private final List<DbElement> dbDescriptions = Factories.arrayList();


        public DbSelectionListModel(final boolean restrictToHandoverDatabases) {
            (new CcmSwingWorker<List<DbElement>>(BusyIndicatorFactory.get()) {
                protected List<DbElement> doInBackground() throws CcmException {
                    final Collection<String> dcmIds = (restrictToHandoverDatabases) ? CcmClient.getDBCache().getValidDCMHandoverIds() : CcmClient.getDBCache().getValidDCMIds();
                    final List descriptions = Factories.arrayList();
                
                    for(String dcmId : dcmIds) {
                        if(!dcmId.equals(CcmClient.getDBCache().getDCMid()) && !ANY_DATABASE_DCM_ID.equals(dcmId)) {
                            descriptions.add(new DbElement(dcmId));
                        }
                    }
                    // Ordering uses DbElement.compareTo, so rows sort by id, not by displayed
                    // description.
                    Collections.sort(descriptions);
                    
                    return descriptions;
                }
    
                protected void updateInterface(List<DbElement> value) {
                    dbDescriptions.addAll(value);
                    fireIntervalAdded(DbSelectionListModel.this,0,value.size());
                }
            }).execute();
        }
        
        public Object getElementAt(int index) {
            return dbDescriptions.get(index);
        }

        public int getSize() {
            return dbDescriptions.size();
        }
    }
    

    /**
     * Pairs a database id with its display text; the JList shows toString, and getSelectedDatabase
     * reads the id.
     */
    private static class DbElement implements Comparable<DbElement> {
        private final String dcmId;
        private final String description;
    
        public DbElement(String dcmId) throws CcmException {
            this.dcmId = dcmId;
            description = makeDescription(dcmId);
        }

        public String toString() {
            return description;
        }

        @Override
        public int compareTo(DbElement element) {
            return dcmId.compareTo(element.dcmId);
        }

        @Override
        public boolean equals(Object obj) {
            return JavaUtils.nullSafeEquals(dcmId, obj);
        }

        @Override
        public int hashCode() {
            return JavaUtils.nullSafeHashCode(dcmId);
        }

        /**
         * Uses the cached description, falling back to the bare id when the description is empty;
         * otherwise formats both through the DCM_DATABASE_ID_FORMAT label.
         */
        private static String makeDescription(String dcmId) throws CcmException {
            final String description= DcmDatabaseDefinitionCache.getInstance().getDescriptionForDCMid(dcmId);
            if(JavaUtils.isEmpty(description)) return dcmId;
            
            return GuiTools.getLabel("DCM_DATABASE_ID_FORMAT", dcmId, description);
        }
        
    }


    @Override
    public boolean isPopupFocusable() {
        return true;
    }
}
