/*
 * Builds the property page for a DCM database definition: one attribute panel with a single pane
 * holding the identity, transfer and path attributes of the client object. The pane creates its
 * components through AttributeInfoFactory, then passes the transfer-mode combo box and the
 * dependent components to a handler that listens for item events. Choosing a new transfer mode
 * reverts the dependent attributes in a background worker and then recomputes which components are
 * enabled and which check boxes are forced on or off. Toggling automatic receive only recomputes.
 * The static helpers pick a combo box or read-only mapped text depending on editability, and the
 * pane's cleanup detaches the handler's listeners.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributeGroup.AttributeInfo;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.PropertyTextField;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ModelFactory.Editability;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.util.Factories;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Property-pane elements for one ClientDcmDatabaseDefinition; the two public static helpers below
 * also work without an instance.
 */
@Version("%full_filespec: DcmDatabaseDefinitionPaneElements.java,9:java:J#1 %")
public class DcmDatabaseDefinitionPaneElements
extends PropertyPaneElements<ClientDcmDatabaseDefinition>
{
    public DcmDatabaseDefinitionPaneElements(final ClientDcmDatabaseDefinition object,
        final int tabs)
    {
        super(object, tabs);
    }

    @Override
    public void build(final ContextOwner owner)
    {
        super.build(owner);

        // The panel is built, registered with the listener from getMyChangeEventListener, then
        // added as the single page labelled by the PropertiesLabel resource.
        AttributePanel panel = makeAttributePanel(getClientObject(), getErrorSupport());

        panel.build();
        panel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("PropertiesLabel"), panel);
    }

    private AttributePanel makeAttributePanel(final ClientDcmDatabaseDefinition object,
        final ErrorSupport errorSupport)
    {
        // Anonymous subclass fixes the panel to one pane and declares the attribute names it works
        // with.
        return new AttributePanel(object, errorSupport)
        {
            @Override
            protected void addPanes()
            {
                addAttributePane(new DbIdAttributePane(this));
            }

            @Override
            protected Collection<String> getAttributesUsedByPanel()
            {

                // The last eight names are the same as the handler's attributeNames list, which is
                // what a transfer-mode change reverts.
                return Arrays.asList("db_id", "description", "location", "admin_info", "transfer_mode", "auto_receive",
                    "receive_async", "host", "os", "db_path", "xfer_path", "ccm_home", "zip");
            }
        };
    }

    @Override
    public String getHelpTopic()
    {
        return "";
    }

    @Override
    public String getToolBar()
    {
        return "";
    }

    /**
     * Single pane putting every attribute component in one untitled group, plus the handler that
     * ties enablement to the transfer mode.
     */
    private final class DbIdAttributePane
    extends AttributePanel.AttributePane
    {
        /**
         * Set each time getAttributeComponents runs and cleared by cleanup; null before the first
         * call and after cleanup.
         */
        DcmTransferModeComponentHandler componentHandler;

        public DbIdAttributePane(final AttributePanel parent)
        {
            // Qualified superclass constructor call: AttributePane is an inner class of
            // AttributePanel, so the given panel becomes the enclosing instance of this pane.
            parent.super();
        }

        @Override
        protected List<AttributeGroup> getAttributeComponents()
        {
            // The single group's list receives, in this order, the identity texts, three flag
            // check boxes, transfer mode, receive options, host, platform, compression and three
            // directories.
            List<AttributeGroup> dbIdAttrGroupList = Factories.arrayList();

            List<AttributeInfo> dbIdAttrInfoGroup = Factories.arrayList();

            // db_id is the only text field given an explicit Editable; the next three use the
            // factory's default editability.
            dbIdAttrInfoGroup.add(AttributeInfoFactory.createSingleLineEditAttrInfo(
                getClientObject(), "db_id", "DCM_DATABASE_ID_LABEL", ModelFactory.Editability.Editable));

            dbIdAttrInfoGroup.add(AttributeInfoFactory.createSingleLineEditAttrInfo(
                getClientObject(), "description", "DCM_DESCRIPTION_LABEL"));

            dbIdAttrInfoGroup.add(AttributeInfoFactory.createSingleLineEditAttrInfo(
                getClientObject(), "location", "DCM_LOCATION_LABEL"));

            dbIdAttrInfoGroup.add(AttributeInfoFactory.createSingleLineEditAttrInfo(
                getClientObject(), "admin_info", "DCM_ADMIN_INFO_LABEL"));

            // These three flag check boxes are created as required, unlike the auto-receive,
            // background and zip boxes below.
            dbIdAttrInfoGroup.add(createCheckBoxAttrInfo(
                "generate_allowed", "DCM_ALLOW_GENERATE_LABEL", true));

            dbIdAttrInfoGroup.add(createCheckBoxAttrInfo(
                "handover_allowed", "DCM_ALLOW_HANDOVER_LABEL", true));

            dbIdAttrInfoGroup.add(createCheckBoxAttrInfo(
                "hidden", "DCM_MARK_DBID_HIDDEN_LABEL", true));

            // Kept in a local, like the later components, because the handler needs its component
            // after the group is built.
            AttributeInfo transferMode = getTransferModeAttributeInfo(getClientObject(), ModelFactory.Editability.Editable);

            dbIdAttrInfoGroup.add(transferMode);

            AttributeInfo autoReceive = createCheckBoxAttrInfo(
                "auto_receive", "DCM_ALLOW_AUTO_RECEIVE_LABEL", false);

            dbIdAttrInfoGroup.add(autoReceive);

            AttributeInfo receiveAsync = createCheckBoxAttrInfo(
                "receive_async", "DCM_EXECUTE_IN_BACKGROUND_LABEL", false);

            dbIdAttrInfoGroup.add(receiveAsync);

            // Host and the three directories are created Uneditable, yet the handler still
            // switches their enabled state by transfer mode.
            AttributeInfo host = AttributeInfoFactory.createSingleLineEditAttrInfo(
                getClientObject(), "host", "DCM_HOSTNAME_LABEL",ModelFactory.Editability.Uneditable);

            dbIdAttrInfoGroup.add(host);

            AttributeInfo platform = getPlatformAttributeInfo(getClientObject(), ModelFactory.Editability.Editable);

            // Created editable but disabled at once; the handler's first enable pass decides
            // whether it is enabled, and it stays disabled while no mode is chosen.
            platform.getComponent().setEnabled(false);
            dbIdAttrInfoGroup.add(platform);

            AttributeInfo compressPackages = createCheckBoxAttrInfo(
                "zip", "DCM_COMPRESS_PACKAGES_LABEL", false);
            
            dbIdAttrInfoGroup.add(compressPackages);

            AttributeInfo databasePath = AttributeInfoFactory.createDirectorySelectionAttrInfo(getClientObject(),
                "db_path", "DCM_DATABASE_PATH_LABEL", ModelFactory.Editability.Uneditable, false);

            dbIdAttrInfoGroup.add(databasePath);

            AttributeInfo xferPath = AttributeInfoFactory.createDirectorySelectionAttrInfo(getClientObject(),
                "xfer_path", "DCM_TRANSFER_PATH_LABEL", ModelFactory.Editability.Uneditable, false);

            dbIdAttrInfoGroup.add(xferPath);

            AttributeInfo ccm_home = AttributeInfoFactory.createDirectorySelectionAttrInfo(getClientObject(),
                "ccm_home", "DCM_CCM_HOME_LABEL", ModelFactory.Editability.Uneditable, false);

            dbIdAttrInfoGroup.add(ccm_home);

            // The group gets an empty title string.
            dbIdAttrGroupList.add(
                new AttributeGroup(
                    "",
                    dbIdAttrInfoGroup));

            // The handler is made only after every info exists; the casts assume the factory
            // returned combo boxes, check boxes and a PropertyTextField for these attributes,
            // otherwise a ClassCastException follows. Its constructor registers listeners and runs
            // the first enable pass.
            componentHandler = new DcmTransferModeComponentHandler(
				(JComboBox) transferMode.getComponent(),
				(JCheckBox) autoReceive.getComponent(),
				(JCheckBox) receiveAsync.getComponent(),
				(PropertyTextField) host.getComponent(),
				(JComboBox) platform.getComponent(),
				(JComponent) databasePath.getComponent(),
				(JComponent) xferPath.getComponent(),
				(JComponent) ccm_home.getComponent(),
				(JCheckBox) compressPackages.getComponent());
            return dbIdAttrGroupList;
        }

        @Override
        public void cleanup()
        {
            // The null check lets cleanup run before any build or twice without failing; the
            // handler's listeners come off before the superclass cleanup.
            if (componentHandler != null)
            {
                componentHandler.clean();
                componentHandler = null;
            }
            super.cleanup();
        }

        /**
         * Wraps the factory's check-box info: the factory gets an empty label and the localized
         * text is set as the button's own text. The cast assumes the component is an
         * AbstractButton.
         */
        private AttributeInfo createCheckBoxAttrInfo(
            final String attributeName,
            final String labelKey,
            final boolean required)
        {
            AttributeInfo attributeInfo;

            attributeInfo = AttributeInfoFactory.createCheckBoxAttrInfo(
                getClientObject(),
                attributeName,
                "",
                required);
            
            AbstractButton checkBox = (AbstractButton) attributeInfo.getComponent();
            
            checkBox.setText(GuiTools.getLabel(labelKey));

            return attributeInfo;
        }
    }

    /**
     * Editable yields a combo box over the localized transfer-mode mapping, marked Undeleteable;
     * any other value, null included, yields read-only text shown through the same mapping.
     */
    public static AttributeInfo getTransferModeAttributeInfo(
        final ClientDcmDatabaseDefinition object,
        final Editability editability)
    {
        if (editability == ModelFactory.Editability.Editable)
        {
            return AttributeInfoFactory.createComboBoxAttrInfo(
                object,
                "transfer_mode",
                "string",
                ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping(),
                    ModelFactory.DeleteAbility.Undeleteable,
                "DCM_TRANSFER_MODE_LABEL");
        }
        else
        {
            return AttributeInfoFactory.createMappedTextAttrInfo(
                object,
                "transfer_mode",
                ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping(),
                "DCM_TRANSFER_MODE_LABEL");
        }
    }

    /**
     * Same split as the transfer-mode helper, for the os attribute; the combo-box call passes an
     * extra false flag.
     */
    public static AttributeInfo getPlatformAttributeInfo(final ClientDcmDatabaseDefinition object,
        final Editability editability)
    {
        if (editability == ModelFactory.Editability.Editable)
        {
            return AttributeInfoFactory.createComboBoxAttrInfo(
                object,
                "os",
                "string",
                ClientDcmDatabaseDefinition.getPlatformLocalizationMapping(),
                ModelFactory.DeleteAbility.Undeleteable,
                "DCM_PLATFORM_LABEL", false);
        }
        else
        {
            return AttributeInfoFactory.createMappedTextAttrInfo(
                object,
                "os",
                ClientDcmDatabaseDefinition.getPlatformLocalizationMapping(),
                "DCM_PLATFORM_LABEL");
        }
    }

    /**
     * Keeps the dependent components consistent with the selected transfer mode and the
     * auto-receive check box; one ItemListener serves both sources and clean removes it again.
     */
    private final class DcmTransferModeComponentHandler
    {
        private final JComboBox transferMode;
        private final JCheckBox automaticReceive;
        private final JCheckBox receiveInBG;
        private final PropertyTextField txtHostname;
        private final JComboBox comboPlatform;
        private final JComponent databasePath;
        private final JComponent transferPath;
        private final JComponent ccmHomePath;
        private final JCheckBox chckbxCompressPackages;

        /**
         * Held in a field so clean can remove the very instance that was added.
         */
        private final ItemListener itemListener;

        /**
         * Attributes reverted on the client object when a new transfer mode is selected;
         * transfer_mode itself is not in the list, so it is not part of the revert.
         */
        private final List<String> attributeNames =
            Arrays.asList("auto_receive", "receive_async", "host", "os", "db_path", "xfer_path", "ccm_home", "zip");

        public DcmTransferModeComponentHandler(final JComboBox transferMode,
        	final JCheckBox automaticReceive,
            final JCheckBox receiveInBG,
            final PropertyTextField txtHostname,
            final JComboBox comboPlatform,
            final JComponent databasePath,
            final JComponent transferPath,
            final JComponent ccmHomePath,
            final JCheckBox chckbxCompressPackages)
        {
            this.automaticReceive = automaticReceive;
            this.ccmHomePath = ccmHomePath;
            this.comboPlatform = comboPlatform;
            this.databasePath = databasePath;
            this.receiveInBG = receiveInBG;
            this.transferMode = transferMode;
            this.transferPath = transferPath;
            this.txtHostname = txtHostname;
            this.chckbxCompressPackages = chckbxCompressPackages;

            // A JComboBox fires DESELECTED for the old item and SELECTED for the new one, and only
            // SELECTED starts work, so one mode change triggers one revert. Any event from the
            // auto-receive box, checked or unchecked, only recomputes.
            this.itemListener = new ItemListener()
            {
                @Override
                public void itemStateChanged(final ItemEvent e)
                {
                    if (e.getSource() == DcmTransferModeComponentHandler.this.transferMode
                        && e.getStateChange() == ItemEvent.SELECTED)
                    {
                        // The revert runs in doInBackground with no busy indicator; the enable
                        // pass sits in updateInterface and passes false, so a manual mode clears
                        // the auto-receive box.
                        new CcmSwingWorker<Void>((BusyIndicator) null)
                        {
                            @Override
                            protected Void doInBackground() throws Exception
                            {
                                getClientObject().revert(DcmTransferModeComponentHandler.this.attributeNames);

                                return null;
                            }

                            @Override
                            protected void updateInterface(final Void result)
                            {
                                enableComponentsForTransferMode(false);
                            }
                        }.execute();
                    }
                    else if (e.getSource() == DcmTransferModeComponentHandler.this.automaticReceive)
                    {
                        // Passing true keeps the user's auto-receive choice instead of clearing it
                        // under a manual mode.
                        enableComponentsForTransferMode(true);
                    }
                }
            };

            this.transferMode.addItemListener(this.itemListener);
            this.automaticReceive.addItemListener(this.itemListener);

            // First pass sets enablement for the mode already shown. Listeners are added before
            // it, so check-box changes made here also reach the listener.
            enableComponentsForTransferMode(false);
        }

        /**
         * After clean, the two sources no longer trigger a revert or an enable pass.
         */
        public void clean()
        {
            this.transferMode.removeItemListener(this.itemListener);
            this.automaticReceive.removeItemListener(this.itemListener);
        }

        /**
         * Reverse lookup in the mapping from attribute value to localized text: scans the entries
         * for the one whose value equals the shown string and returns its key. With duplicate
         * display texts, the first entry in the map's iteration order wins; text not in the
         * mapping throws IllegalArgumentException.
         */
        private String getSelectedMode(final String selectedTransferModeString)
        {
            for (Map.Entry<String, String> entry : ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping()
                .entrySet())
            {
                if (entry.getValue().equals(selectedTransferModeString))
                {
                    return entry.getKey().toString();
                }
            }

            throw new IllegalArgumentException(
                "DcmDatabaseDefinitionPaneElement.DcmTransferModeComponentHandler.getSelectedMode: Invalid value = "
                    + selectedTransferModeString);
        }

        /**
         * Recomputes enabled and selected states from the client object's modifiability, the shown
         * transfer mode and the auto-receive box. A true keepAutoReceiveState stops a manual mode
         * from unchecking auto receive. The transfer-mode combo box itself is never changed here.
         */
        private void enableComponentsForTransferMode(boolean keepAutoReceiveState)
        {
            // A non-modifiable object disables every dependent component and leaves their
            // selection as it is.
            if (!getClientObject().isModifiable())
            {
                this.automaticReceive.setEnabled(false);
                this.txtHostname.setEnabled(false);
                this.comboPlatform.setEnabled(false);
                this.databasePath.setEnabled(false);
                this.transferPath.setEnabled(false);
                this.ccmHomePath.setEnabled(false);
                this.chckbxCompressPackages.setEnabled(false);

                this.receiveInBG.setEnabled(false);
                return;
            }

            // No transfer mode chosen yet
            if (this.transferMode.getSelectedItem().toString().equals("..."))
            {
                // The placeholder leaves all states as the previous pass or the build set them.
                return;
            }

            // Shown text becomes the attribute key and then a TransferMode; unknown text throws
            // from getSelectedMode.
            DcmDatabaseInformation.TransferMode mode =
                DcmDatabaseInformation.TransferMode.valueOfAttribute(getSelectedMode(this.transferMode.getSelectedItem()
                    .toString()));

            // Everything is enabled first; the mode cases below then switch parts off again.
            this.automaticReceive.setEnabled(true);
            this.txtHostname.setEnabled(true);
            this.comboPlatform.setEnabled(true);
            this.databasePath.setEnabled(true);
            this.transferPath.setEnabled(true);
            this.ccmHomePath.setEnabled(true);
            this.chckbxCompressPackages.setEnabled(true);

            if (mode == DcmDatabaseInformation.TransferMode.MANUAL)
            {
                // Manual transfer cannot receive automatically; the current
                // selection is only kept when the user toggled the check box.
                if (!keepAutoReceiveState)
                    this.automaticReceive.setSelected(false);
                // If the box was checked, unchecking it above fires an item event, which runs this
                // method again with true before this line.
                this.automaticReceive.setEnabled(false);
            }
            else if (mode == DcmDatabaseInformation.TransferMode.FTP)
            {
            	// FTP forces compression on and locks it, DIRECT below forces it off and locks it,
            	// and other modes leave the box as the user set it.
            	this.chckbxCompressPackages.setSelected(true);
            	this.chckbxCompressPackages.setEnabled(false);
            }
            else if (mode == DcmDatabaseInformation.TransferMode.DIRECT)
            {
            	this.chckbxCompressPackages.setSelected(false);
            	this.chckbxCompressPackages.setEnabled(false);
            }
            
            // Background receive is offered only while auto receive is checked.
            this.receiveInBG.setEnabled(this.automaticReceive.isSelected());

            // With auto receive checked, the path, host and platform fields stay enabled whatever
            // the mode; for example, REMOTE_COPY with auto receive keeps ccm_home enabled.
            if (this.automaticReceive.isSelected())
            {
                return;
            }

            // Without auto receive, background receive is cleared too.
            this.receiveInBG.setSelected(false);

            // The cases fall through, so each mode disables its own set plus those below. MANUAL
            // disables auto receive, the database and transfer paths, hostname, platform and ccm
            // home; DIRECT and LOCAL_COPY disable hostname, platform and ccm home; REMOTE_COPY and
            // FTP disable only ccm home. Example: FTP with auto receive unchecked ends with
            // compression checked and locked, background receive cleared and disabled, ccm home
            // disabled, and everything else enabled.
            switch (mode)
            {
                case MANUAL:
                    this.automaticReceive.setEnabled(false);

                    this.databasePath.setEnabled(false);

                    this.transferPath.setEnabled(false);
                    //$FALL-THROUGH$
                case DIRECT:
                case LOCAL_COPY:
                    this.txtHostname.setEnabled(false);

                    this.comboPlatform.setEnabled(false);
                    //$FALL-THROUGH$
                case REMOTE_COPY:
                case FTP:
                    this.ccmHomePath.setEnabled(false);
                    break;
                // Any other mode keeps the all-enabled state set above.
                default:
                    break;
            }
        }
    }
}
