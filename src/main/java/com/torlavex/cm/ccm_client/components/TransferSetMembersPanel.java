package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Panel used to hold the components used to show the members of a transfer set
 */
@Version ("%full_filespec: TransferSetMembersPanel.java,3:java:J#1 %")
public class TransferSetMembersPanel extends CleanableChangeablePanel
{
   private final ClientTransferSet clientTransferSet;
   private final BasicObjectView<ClientObject> membersDisplay;
   private final JButton            updateButton  = new JButton(GuiTools.getLabel("TsetUpdateMembersLabel"));
   private final Handler            eventHandler  = new Handler();
   
   private boolean                  initialized;

   /**
    * Construct a <code>TransferSetMembersPanel</code> that will manage the contents
    * of the indicated <code>ClientTransferSet</code>.
    * 
    * @param    clientTransferSet  the <code>ClientTransferSet</code> whose members
    *                              are being displayed by this object
    * @param    errorSupport       used to report any error during I/O
    */
   public TransferSetMembersPanel(ClientTransferSet clientTransferSet, ErrorSupport errorSupport)
   {
      super(errorSupport);

      this.clientTransferSet = clientTransferSet;
      membersDisplay = createMembersDisplay(errorSupport);
      buildPanel(this.clientTransferSet);
   }
   
   // Loading waits for the first paint, so a panel that is never shown never queries members. The
   // work is posted for later rather than run inside paint.
   public void paint(Graphics g)
   {
      super.paint(g);
      
      if (!initialized)
      {
            // Several paints can queue several runnables before the first one runs; the flag check
            // in doInitialization turns the extra ones into no-ops.
            SwingUtilities.invokeLater(new Runnable()
            {
                  public void run()
               {
                  doInitialization();
               }
            });
         }
      }

   /**
    * Perform any necessary initialization
    */
   private void doInitialization()
   {
      if (initialized)
         return;
      
      // The first load shows direct members only and happens only if the update button is enabled.
      // initialized is set either way, so the load is never retried.
      if (updateButton.isEnabled())
         updateDisplayedMembers(false);
      initialized = true;
   }

   /**
    * Create all of the components needed for the transfer set members panel
    * and place them appropriately.
    * 
    * @param    clientTransferSet  the <code>ClientTransferSet</code> holding the
    *                              data associated with the panel
    */
   private void buildPanel(ClientTransferSet clientTransferSet)
   {
      // The glue pushes the out-of-date label and the button to the right edge.
      Box updateMembersBox = Box.createHorizontalBox();
      updateMembersBox.add(Box.createHorizontalGlue());
      updateMembersBox.add(createMembersOutOfDateLabel());
      updateMembersBox.add(Box.createRigidArea(new Dimension(2, 0)));
      updateMembersBox.add(updateButton);

      JComponent includeMembersPanel = makeIncludeMembersPanel();
      JComponent notifyParallelPolicyCheckBox = createNotifyParallelPolicyCheckBox();
      JComponent excludeMembersPanel = makeExcludeMembersPanel();
      
      setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();
      // REMAINDER gives each component its own full-width row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1;

      // A clone is taken so the members display can fill both ways and take all extra height
      // (weighty 1), while the other rows keep their preferred height.
      GridBagConstraints membersDisplayGbc = (GridBagConstraints) gbc.clone();
      membersDisplayGbc.fill = GridBagConstraints.BOTH;
      membersDisplayGbc.weighty = 1;

      add(membersDisplay, membersDisplayGbc);
      add(Box.createVerticalStrut(2), gbc);
      add(updateMembersBox, gbc);
      add(Box.createVerticalStrut(2), gbc);
      add(includeMembersPanel, gbc);
      add(Box.createVerticalStrut(2), gbc);
      add(notifyParallelPolicyCheckBox, gbc);
      add(Box.createVerticalStrut(2), gbc);
      add(excludeMembersPanel, gbc);
   
      // install listeners
      updateButton.addActionListener(eventHandler);
   }

   /**
    * Create the JLabel the indicates the tset has inclusion members not in the hierarchy
    * @return the label describing the included members
    */
   private JComponent makeIncludeMembersPanel()
   {
      return new JLabel(GuiTools.getFormattedLabel("TsetAlsoIncludeMembersLabel"));
   }

   /**
    * Create a panel that will hold the list of things that are excluded from the tset
    * @return the panel describing the excluded objects and types
    */
   private JComponent makeExcludeMembersPanel()
   {
      JComponent panel = Box.createVerticalBox();
      panel.setBorder(BorderFactory.createTitledBorder(GuiTools
         .getLabel("ExcludeObjectsLabel")));

      panel.add(new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_OBJECTS_LABEL")));
      panel.add(Box.createVerticalStrut(2));
      panel.add(new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_TYPES_LABEL")));
      return panel;
   }

   /**
    * Refresh the display of the transfer set members. This will be done in a 
    * <code>CcmSwingWorker</code> that will disable the update members button until
    * the display have been rebuilt.
    * 
    * @param indirectMembersIncluded if true, indirect members of the tset are included
    */
   private void updateDisplayedMembers(final boolean indirectMembersIncluded)
   {
      // While the worker runs, this indicator disables the update button and shows the display's
      // busy state.
      BusyIndicator combinedIndicator = BusyIndicatorFactory.get(new DisabledBusyIndicator(updateButton),
                                                                 membersDisplay.getBusyIndicator());

      membersDisplay.setProgressText(GuiTools.getLabel("TsetMembersQueryMessage"));
      CcmSwingWorker<Collection<ClientObjectWithProperties<ClientObject>>> recomputeWorker = 
         new CcmSwingWorker<Collection<ClientObjectWithProperties<ClientObject>>>(combinedIndicator)
      {
         @Override
         protected Collection<ClientObjectWithProperties<ClientObject>> doInBackground()
            throws CcmException
         {
            // The query runs in doInBackground; the display is touched only in updateInterface.
            return clientTransferSet.getMembers(indirectMembersIncluded);
         }

         @Override
         protected void updateInterface(Collection<ClientObjectWithProperties<ClientObject>> updateData)
         {
            membersDisplay.displayObjects((Collection) GenericsUtils.uncheckedCast(updateData));
         }
      };

      recomputeWorker.execute();
   }

   /**
    * Recompute the transfer set members in the background and then refresh the display.
    * @param indirectMembersIncluded if true, indirect members of the tset are displayed
    */
   private void recomputeMembers(final boolean indirectMembersIncluded)
   {
      BusyIndicator combinedIndicator = BusyIndicatorFactory.get(new DisabledBusyIndicator(updateButton),
                                                                 membersDisplay.getBusyIndicator());

      membersDisplay.setProgressText(GuiTools.getLabel("TsetMembersQueryMessage"));
      CcmSwingWorker<Void> recomputeWorker =
         new CcmSwingWorker<Void>(combinedIndicator)
      {
         @Override
         protected Void doInBackground() throws CcmException
         {
            // The display refresh is chained from updateInterface, so it starts only after the
            // recompute finishes and it reads the new member set.
            clientTransferSet.recomputeMembers();
            return null;
         }

         @Override
         protected void updateInterface(Void updateData)
         {
            updateDisplayedMembers(indirectMembersIncluded);
         }
      };
   
      recomputeWorker.execute();
   }
      

   /**
    * Construct a <code>JLabel</code> that indicates whether or not the members of the 
    * transfer set need to be recomputed.
    * 
    * @return <code>JLabel</code> that toggles its visibility based on the value of
    * the transfer set's "recompute_needed" attribute.
    */
   private JLabel createMembersOutOfDateLabel()
   {
      // Attach the out of date display state label to the attribute model
      final ValueModel recomputeNeededValueModel = 
         clientTransferSet.getAttributeDisplayModel("recompute_needed");

      // The listener is removed on cleanup so the attribute model stops calling into this panel.
      recomputeNeededValueModel.addValueDataListener(eventHandler);

      addCleanable(new Cleanable() { public void cleanup() {
         recomputeNeededValueModel.removeValueDataListener(eventHandler);
      } });
   
      // Create the label that will be attached as the event listener
      JLabel outOfDateLabel = new JLabel(GuiTools.getLabel("TsetMembersOutOfDateLabel"))
            {
            // updateUI sets italic again because a look-and-feel change resets the label's font.
            public void updateUI()
            {
               super.updateUI();
               setFont(getFont().deriveFont(Font.ITALIC));
            }
         };
      // Initial visibility comes from the current value, because the listener reacts only to later
      // changes.
      outOfDateLabel.setVisible(JavaUtils.asBoolean(recomputeNeededValueModel.getValue()));
      eventHandler.setOutOfDateLabel(outOfDateLabel);
   
      return outOfDateLabel;
   }

   /**
    * Construct a <code>JCheckBox</code> bound to the transfer set's "local_parallel"
    * attribute, used to set whether parallel owners are notified.
    * 
    * @return a <code>JCheckBox</code> that displays and edits the current policy for
    * notifying the parallel owners
    */
   private JComponent createNotifyParallelPolicyCheckBox()
   {
      AttributeGroup.AttributeInfo attrInfo =
         AttributeInfoFactory.createCheckBoxAttrInfo(clientTransferSet, "local_parallel", "");
      JCheckBox optionButton = (JCheckBox) attrInfo.getComponent();
      // This replaces the empty label that was passed to the factory.
      optionButton.setText(GuiTools.getLabel("TsetNotifyParallelOwnersLabel"));
      // The attribute binding is handed to the panel's cleanup list.
      addCleanable(attrInfo);
   
      return optionButton;
   }

   // ================================================================================
   // Static methods
   // ================================================================================
   
   /**
    * Get the attributes that should be shown as available for the transfer set members
    * 
    * @return a string holding the default versioned object attributes and the membership
    * attributes that should be additionally shown as available
    */
   private static String getAvailableMembershipAttributes()
   {
      // Arrays.asList cannot grow, so the split names are copied before the two membership
      // attributes are added. The bar is escaped because split takes a regex.
      Collection<String> availableAttributes = Factories.arrayList(
            Arrays.asList(ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES.split("\\|")));
      availableAttributes.add("%member_type");
      availableAttributes.add("%member_since");
   
      return ClientUtils.createAttributeNameList(availableAttributes);
   }

   /**
    * Produce a view showing the members of the transfer set and their attributes.
    * 
    * @param    errorSupport    thing that knows how to manage errors when asked
    * 
    * @return   a new view for the transfer set members.
    */
   private static BasicObjectView<ClientObject> createMembersDisplay(ErrorSupport errorSupport) 
   {
      return new ClientObjectView<ClientObject>(
         "ccm.transfersetpropertypane.member.attributes.all",
         getAvailableMembershipAttributes(),
         "ccm.transfersetpropertypane.member.attributes.dcm",
         "ccm.transfersetpropertypane.member.attributes.default",
         ClientUtils.createAttributeNameList(
            "tset_name", 
            "cvtype", 
            "%member_type", 
            "modify_time"),
         "db.user.transfersetpane.member.attributes",
         "db.user.transfersetpane.member.additionalproperties",
         "user.transfersetpane.member.column.sizes",
         false, errorSupport); 
   }

   /**
    * Handle the update button and changes to the "recompute needed" state
    */
   private final class Handler implements ActionListener,
                                          ValueDataListener
   {
      private JLabel    outOfDateLabel;

      public void actionPerformed(ActionEvent e)
      {
         // Only the update button starts a recompute, and the refresh after it includes indirect
         // members.
         if (e.getSource().equals(updateButton))
            recomputeMembers(true);
      }

      public void valueChanged(ValueDataEvent vde)
      {
         // Events that arrive before the label is created are ignored.
         if (outOfDateLabel == null)
            return;
         
         boolean needsRecompute = JavaUtils.asBoolean(vde.getChangedValue());
         // The layout is validated only when visibility actually changes, since showing or hiding
         // the label changes the update box.
         if (needsRecompute != outOfDateLabel.isVisible())
         {
            outOfDateLabel.setVisible(needsRecompute);
            validate();
         }
      }

      protected void setOutOfDateLabel(JLabel newLabel)
      {
         outOfDateLabel = newLabel;
      }
   }
}
