/*
 * Shows two projects side by side in two tabs: one pairs up, row by row, the members that differ,
 * and the other lists the members found in both. buildTabs creates the header labels, the three
 * object views and the scrollbar link between the two difference views. fetchOtherData then runs
 * doDiff off the event dispatch thread, which fills commonToBoth and the two index-aligned
 * difference lists. It then hands those lists to populateTables on the event dispatch thread. The
 * list fields are therefore written on a worker thread and read later on the event thread, and the
 * views exist only once buildTabs has run.
 */
package com.torlavex.cm.ccm_client.panes.compare;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Plugs project members into the generic compare pane; firstObject, secondObject, getErrorSupport
 * and getStatusLine used below come from the superclass.
 */
@Version( "%full_filespec: ProjectComparePane.java,42:java:J#1 %" )
public class ProjectComparePane extends
      AbstractComparePane<ClientProject> implements Cleanable
{
   private static final long serialVersionUID = 1L;

   /**
    * Default toolbar layout returned by getToolBarFallbackActions: action names joined by '|',
    * with a '-' entry placed between the history action and the compare action.
    */
   private static final String TOOLBAR_ACTIONS_DEFAULT = "ShowPropertiesAction" +
                              '|' +
                              "ShowHistoryAction" +
                              '|' +
                              '-' +
                              '|' +
                              "CompareAction";

   /**
    * Fallback column set of name, version, status and owner, passed to all three object views.
    */
   private static final String VERSIONED_OBJECT_FALLBACK_ATTRIBUTES
                                     = ClientUtils
                                             .createAttributeNameList(
                                                   "name",
                                                   "version",
                                                   "status",
                                                   "owner" );

   /**
    * Kept as fields so that displayNameUpdated can refresh the texts that setupLabel first sets in
    * buildTabs.
    */
   private final JLabel                    firstObjectLabel       = new JLabel();

   private final JLabel                    secondObjectLabel      = new JLabel();

   /**
    * Assigned only in buildTabs; populateTables and cleanup dereference them, so both rely on
    * buildTabs having run first.
    */
   private ClientObjectView<ClientObject>  differencesInFirstObjectTable,
                                           differencesInSecondObjectTable,
                                           commonObjectsTable;

   /**
    * Written by doDiff. The two difference lists are aligned by index: row i on each side holds
    * either that project's member for the i-th combined entry or a blank placeholder. commonToBoth
    * holds the members found in both projects.
    */
   private List<ClientObject>              firstObjectDifferencesList,
                                           secondObjectDifferencesList,
                                           commonToBoth;


   public ProjectComparePane( final ClientProject firstProject,
                              final ClientProject secondProject )
         throws CcmException
   {
      super( "ProjectCompareTitle", firstProject, secondProject );
   }


   /**
    * If the display name can't be fetched, the label shows "..." and the error goes to the pane's
    * error support, so tab building carries on with a placeholder instead of failing.
    */
   private void setupLabel( final JLabel label, final ClientProject project )
   {
      label.setIconTextGap( 5 );
      label.setIcon( project.getIcon() );
      try
      {
         label.setText( project.getDisplayName() );
      }
      catch( final CcmException e )
      {
         label.setText( "..." );
         getErrorSupport().reportError( e );
      }
   }


   /**
    * Returns the differences panel first and the common panel second, each named from a localized
    * label. It also leaves the three view fields assigned for later use.
    */
   @Override
   protected Collection<Component> buildTabs()
   {
      final Collection<Component> components = Factories.arrayList();
      // Add the "Differences" tab
      {
         final JPanel differencesPanel = new JPanel( new GridBagLayout() );
         // Add the two labels naming the two projects
         // in the first row of the table
         final GridBagConstraints firstObjectDifferencesConstraints
                                  = new GridBagConstraints();
         // Left column takes half of the spare width, so the two project columns split the panel
         // evenly; the 5 px insets sit on top, left and right.
         firstObjectDifferencesConstraints.weightx = .5;
         firstObjectDifferencesConstraints.anchor = GridBagConstraints.LINE_START;
         firstObjectDifferencesConstraints.fill = GridBagConstraints.HORIZONTAL;
         firstObjectDifferencesConstraints.insets = new Insets( 5, 5, 0, 5 );

         // Both columns get the same horizontal weight so that the content
         // for the two projects lines up; the second column ends the row
         final GridBagConstraints secondObjectDifferencesConstraints
                                  = new GridBagConstraints();
         secondObjectDifferencesConstraints.gridwidth
                                  = GridBagConstraints.REMAINDER;
         secondObjectDifferencesConstraints.weightx = .5;
         secondObjectDifferencesConstraints.anchor = GridBagConstraints.LINE_START;
         secondObjectDifferencesConstraints.fill = GridBagConstraints.HORIZONTAL;
         secondObjectDifferencesConstraints.insets = new Insets( 5, 0, 0, 5 );
         setupLabel( firstObjectLabel, firstObject );
         setupLabel( secondObjectLabel, secondObject );
         differencesPanel.add( firstObjectLabel,
                               firstObjectDifferencesConstraints );
         differencesPanel.add( secondObjectLabel,
                               secondObjectDifferencesConstraints );
         // Add the two tables with the differences
         // in the next row of the table
         //
         // Both tables fill the remaining space vertically
         firstObjectDifferencesConstraints.weighty = 1.0f;
         // The label constraints are reused for the table row. GridBagLayout stores its own clone
         // of the constraints, insets included, when a component is added, so changing them here
         // does not move the labels already added.
         firstObjectDifferencesConstraints.fill = GridBagConstraints.BOTH;
         firstObjectDifferencesConstraints.insets.top = 0;
         firstObjectDifferencesConstraints.insets.bottom = 5;
         secondObjectDifferencesConstraints.weighty = 1.0f;
         secondObjectDifferencesConstraints.fill = GridBagConstraints.BOTH;
         secondObjectDifferencesConstraints.insets.top = 0;
         secondObjectDifferencesConstraints.insets.bottom = 5;

         // The left and right views share attribute sources but use separate "left"/"right"
         // preference keys, so each side remembers its own columns, extra properties and column
         // sizes.
         differencesInFirstObjectTable
               = new ClientObjectView<ClientObject>(
                     "ccm.projectcompare.attributes.all",
                     ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                     "ccm.projectcompare.attributes.dcm",
                     "ccm.projectcompare.attributes.default",
                     VERSIONED_OBJECT_FALLBACK_ATTRIBUTES,
                     "db.user.projectcompare.differences.left.attributes",
                     "db.user.projectcompare.differences.left."
                           + "additionalproperties",
                     "user.projectcompare.differences.left.column.sizes",
                     false, getErrorSupport(),
                     ListSelectionModel.SINGLE_INTERVAL_SELECTION );
         differencesPanel.add( differencesInFirstObjectTable,
                               firstObjectDifferencesConstraints );

         differencesInSecondObjectTable
               = new ClientObjectView<ClientObject>(
                     "ccm.projectcompare.attributes.all",
                     ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                     "ccm.projectcompare.attributes.dcm",
                     "ccm.projectcompare.attributes.default",
                     VERSIONED_OBJECT_FALLBACK_ATTRIBUTES,
                     "db.user.projectcompare.differences.right.attributes",
                     "db.user.projectcompare.differences.right."
                           + "additionalproperties",
                     "user.projectcompare.differences.right.column.sizes",
                     false, getErrorSupport(),
                     ListSelectionModel.SINGLE_INTERVAL_SELECTION );

         differencesPanel.add( differencesInSecondObjectTable,
                               secondObjectDifferencesConstraints );
         differencesPanel.setName( GuiTools
               .getLabel( "ProjectCompareUniqueLabel" ) );
         components.add( differencesPanel );
      }

      // Add the "Common" tab
      {
         // The single common view spans the whole row and takes all spare space in both
         // directions, with a 5 px margin all round.
         final JPanel commonPanel = new JPanel( new GridBagLayout() );
         commonObjectsTable = new ClientObjectView<ClientObject>(
               "ccm.projectcompare.attributes.all",
               ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
               "ccm.projectcompare.attributes.dcm",
               "ccm.projectcompare.attributes.default",
               VERSIONED_OBJECT_FALLBACK_ATTRIBUTES,
               "db.user.projectcompare.common.attributes",
               "db.user.projectcompare.common.additionalproperties",
               "user.projectcompare.common.column.sizes",
               false, getErrorSupport(),
               ListSelectionModel.SINGLE_INTERVAL_SELECTION );
         final GridBagConstraints commonObjectsConstraints = new GridBagConstraints();
         commonObjectsConstraints.gridwidth = GridBagConstraints.REMAINDER;
         commonObjectsConstraints.fill = GridBagConstraints.BOTH;
         commonObjectsConstraints.weightx = 1.0f;
         commonObjectsConstraints.weighty = 1.0f;
         commonObjectsConstraints.insets = new Insets( 5, 5, 5, 5 );
         commonPanel.add( commonObjectsTable, commonObjectsConstraints );
         commonPanel.setName( GuiTools
               .getLabel( "ProjectCompareCommonLabel" ) );
         components.add( commonPanel );
      }

      // Configure the tables
      differencesInFirstObjectTable.setContext( "selectionPane", PaneManager.PROJECT_COMPARE_DIALOG );
      differencesInSecondObjectTable.setContext( "selectionPane", PaneManager.PROJECT_COMPARE_DIALOG );
      commonObjectsTable.setContext( "selectionPane", PaneManager.PROJECT_COMPARE_DIALOG );

      // Besides the dialog identifier set above, each view also receives this pane instance under
      // its own context key.
      differencesInFirstObjectTable.setContext( "selectionPaneInstance", this );
      differencesInSecondObjectTable.setContext( "selectionPaneInstance", this );
      commonObjectsTable.setContext( "selectionPaneInstance", this );
      // Sorting stays off for the two difference views because their rows are paired by index;
      // sorting one side would move rows away from their partners in the other view. The common
      // view has no partner and keeps sorting.
      differencesInFirstObjectTable.setAllowSorting( false );
      differencesInSecondObjectTable.setAllowSorting( false );
      final JScrollBar firstProjectVerticalScrollBar
                           = differencesInFirstObjectTable.getScrollPane().getVerticalScrollBar();
      final JScrollBar secondProjectVerticalScrollBar
                           = differencesInSecondObjectTable.getScrollPane().getVerticalScrollBar();
      // We'd like to have the vertical scrollbars of the two
      // object views scroll synchronously. Set this up now
      firstProjectVerticalScrollBar.addAdjustmentListener( new AdjustmentListener(){
         @Override
         public void adjustmentValueChanged( final AdjustmentEvent event )
         {
            // Setting the other bar fires its listener, which writes back the value this bar
            // already has. With the default bounded range model an unchanged value fires no
            // further event, so the echo ends after one round.
            secondProjectVerticalScrollBar.setValue( ( (Adjustable) event.getSource() ).getValue() );
         }
      } );
      secondProjectVerticalScrollBar.addAdjustmentListener( new AdjustmentListener(){
         @Override
         public void adjustmentValueChanged( final AdjustmentEvent event )
         {
            firstProjectVerticalScrollBar.setValue( ( (Adjustable) event.getSource() ).getValue() );
         }
      } );
      return components;
   }


   @Override
   protected String getToolBarActionPreferenceKey()
   {
      // Toolbar and dialog size preferences for this pane are stored under ccm.projectcompare
      // keys.
      return "ccm.projectcompare.toolbar";
   }


   @Override
   protected String getHeightPreferenceKey()
   {
      return "ccm.projectcompare.dialog.height";
   }


   @Override
   protected String getWidthPreferenceKey()
   {
      return "ccm.projectcompare.dialog.width";
   }


   @Override
   protected String getToolBarFallbackActions()
   {
      return TOOLBAR_ACTIONS_DEFAULT;
   }


   /**
    * Expects to be called off the event dispatch thread, since doDiff asserts that. If doDiff
    * throws, no table update is scheduled and the tables stay empty; only the error is reported.
    */
   @Override
   protected void fetchOtherData()
   {
      try
      {
         // Diff the two projects; this must not happen in the
         // event dispatch thread
         doDiff();
         // Now populate the tables. That must happen in the event dispatch
         // thread
         SwingUtilities.invokeLater( new Runnable(){
            @Override
            public void run()
            {
               // Queued only after doDiff has returned, so the list fields this reads are already
               // assigned by the time the event thread runs it.
               populateTables();
            }
         } );
      }
      catch( final CcmException e )
      {
         getErrorSupport().reportError( e );
      }
   }


   /**
    * Either project's name may have changed, so both labels are refreshed. A failure here only
    * reports the error and leaves the old text in place.
    */
   @Override
   protected void displayNameUpdated()
   {
      super.displayNameUpdated();
      // Display name for at least one of the projects
      // could have been updated. We update both labels
      try
      {
         firstObjectLabel.setText( firstObject.getDisplayName() );
         secondObjectLabel.setText( secondObject.getDisplayName() );
      }
      catch( final CcmException e )
      {
         getErrorSupport().reportError( e );
      }
   }


   /**
    * Splits the two member sets into members present in both and leftovers, then lays the
    * leftovers out as paired rows for the two difference views.
    */
   private void doDiff() throws CcmException
   {
      GuiTools.assertNotEventDispatchThread();
      // Get the members of both projects
      final Collection<ClientVersionedObject> realFirstObjects
                                             = firstObject 
                                                   .getMembers(),
            realSecondObjects = secondObject .getMembers();
      // These names refer to the same collection objects that getMembers returned, so the removals
      // below act on those collections.
      final Collection<ClientVersionedObject> firstObjects = realFirstObjects, secondObjects = realSecondObjects;
      // Compute the "common" table; simply the objects that appear
      // in both projects
      commonToBoth = Factories.arrayList();
      // Objects contained in both projects go to the commonToBoth list
      // and are removed from firstObjects and secondObjects, so that
      // only the differences remain in those
      for( final Iterator<ClientVersionedObject> iterator
                                                = Factories.arrayList(
                                                      firstObjects )
                                                      .iterator();
           iterator.hasNext(); )
      {
         // The loop walks a copy of firstObjects, so removing from firstObjects inside it doesn't
         // disturb the iterator. Membership here uses contains, which means equals. Example:
         // members A, B in the first project and B, C in the second put B in commonToBoth and
         // leave A and C as the leftovers.
         final ClientVersionedObject object = iterator.next();
         if( secondObjects.contains( object ) )
         {
            commonToBoth.add( object );
            firstObjects.remove( object );
            secondObjects.remove( object );
         }
      }

      int greatestCollection = 0, index1 = 0;

      final Map<Object, ClientVersionedObject>
                  allObjects = Factories.treeMap();
      // Each leftover of either project goes into allObjects under a "name/type/instance" key
      // built from its name, type and instance.
      for( final ClientVersionedObject firstObject1 : firstObjects )
      {
         boolean firstIsSame = false;
         for( final ClientVersionedObject closeObjectFromSecond : secondObjects )
         {
            // Compare the object directly with all the objects in
            // the second project
            if( firstObject1.isSameObject( closeObjectFromSecond ) )
            {
               firstIsSame = true;
               break;
            }
         }
         if( !firstIsSame )
         {
            index1++;
         }
         // Because this is Map.put, a second-project leftover whose key matches a first-project
         // one replaces it in the loop below. The pair then shares one map entry and so one row.
         allObjects.put( firstObject1.getName() + '/'
               + firstObject1.getType() + '/'
               + firstObject1.getInstance(), firstObject1 );
      }

      for( final ClientVersionedObject secondObject1 : secondObjects )
      {
         boolean found = false;
         for( final ClientVersionedObject firstObjects2 : firstObjects )
         {
            if( secondObject1.isSameObject( firstObjects2 ) )
            {
               found = true;
               break;
            }
         }
         if( !found )
         {
            greatestCollection++;
         }
         allObjects.put( secondObject1.getName() + '/'
               + secondObject1.getType() + '/'
               + secondObject1.getInstance(), secondObject1 );
      }

      // The order of the rows follows the iteration order of the map's values.
      final Object[] array = allObjects.values().toArray();

      firstObjectDifferencesList = Factories.arrayList();
      secondObjectDifferencesList = Factories.arrayList();
      // Each difference object gets its own row in both tables; where
      // a project has no matching object, a blank object fills the row.
      
      if( array.length == 0)
      {
         // With no leftovers on either side the loop below adds nothing, so both difference views
         // stay empty and only this status message appears.
         getStatusLine().showMessage( GuiTools.getNotification("COMPARE_NO_DIFFERENCES_MESSAGE") );
      }
      // Each pass fills row i of both lists with that project's leftover matching the entry by
      // isSameObject, or with a BlankClientObject. Example: leftovers A and C with different keys,
      // where neither isSameObject holds, give two rows: A next to a blank, and a blank next to C.
      for( int i = 0; i < array.length; i++ )
      {
         boolean got = false, got2 = false;
         for( final ClientVersionedObject o : firstObjects )
         {
            if( o.isSameObject( (ClientVersionedObject) array[i] ) )
            {
               firstObjectDifferencesList.add( i, o );
               got = true;
            }
         }
         if( !got )
         {
            firstObjectDifferencesList.add( i, new BlankClientObject() );
         }
         for( final ClientVersionedObject o : secondObjects )
         {
            if( o.isSameObject( (ClientVersionedObject) array[i] ) )
            {
               secondObjectDifferencesList.add( i, o );
               got2 = true;
               break;
            }
         }
         if( !got2 )
         {
            secondObjectDifferencesList.add( i, new BlankClientObject() );
         }
      }
   }


   /**
    * Copies the three lists into ClientObject arrays and passes them to the matching views. It
    * must run on the event dispatch thread, after doDiff has assigned all three lists.
    */
   private void populateTables()
   {
      // Should have been called in the event dispatch thread
      GuiTools.assertEventDispatchThread();
      // Populate the three tables with the data computed by doDiff()
      {
         // Populate the commonToBoth
         final ClientObject[] descArr = new ClientObject[commonToBoth.size()];
         commonObjectsTable.displayObjects( commonToBoth.toArray( descArr ) );
      }

      {
         // Populate the first list of differences
         final ClientObject[] firstSubproject = new ClientObject[firstObjectDifferencesList
               .size()];
         differencesInFirstObjectTable
         .displayObjects( firstObjectDifferencesList
               .toArray( firstSubproject ) );
      }

      {
         // Populate the second list of differences
         final ClientObject[] secondSubproject = new ClientObject[secondObjectDifferencesList
               .size()];
         differencesInSecondObjectTable
         .displayObjects( secondObjectDifferencesList
               .toArray( secondSubproject ) );
      }
   }

   // We have to clean up our three object views
   @Override
   public void cleanup()
   {
      // Superclass cleanup runs first, then each of the three views removes its table. The views
      // are assigned only in buildTabs, so this relies on the tabs having been built.
      super.cleanup();
      commonObjectsTable.removeTable();
      differencesInFirstObjectTable.removeTable();
      differencesInSecondObjectTable.removeTable();
   }

}
