/*
 * Provides the explorer's Group By menu, a two-level menu whose entries turn grouping of a
 * selected query node's results on or off, one attribute per entry. The constructor builds one
 * list of entries per query type from built-in attribute lists and the user's saved extra
 * properties, and getSubMenuActions picks the list that matches the query node in the current
 * single selection. propertyChange tracks the selected query node and pane: it saves the live
 * entries back into the previous type's list, rebuilds the menu, and syncs check marks with the
 * explorer model. The Add and Remove entries open dialogs that insert or delete user-chosen
 * attribute entries, and each such change rewrites the per-type preference of extra property
 * names. The context-menu copy removes itself from a popup when any selected object is not a
 * query.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.AddPropertyDialog;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.RemovePropertyDialog;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

@Version ( "%full_filespec: GroupByAction.java,BJ#41:java:J#1 %" ) 
public class GroupByAction extends CcmTwoLevelMenuAction implements HierarchyListener {
   
   private static final long serialVersionUID = 1L;

   // The static defaults and preference keys used here are already set when the class initializes,
   // and actionsForQueryType is already an empty map when this body runs. Each list holds the
   // built-in attribute entries, then the user's extra properties, then Add and, when needed,
   // Remove.
   public GroupByAction() {
      actionsForQueryType.put( QueryType.PROJECT_QUERY, buildSubMenuActions( QueryType.PROJECT_QUERY, "ccm.explorer.project.groupby", EXPLORER_PROJECT_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.PROJECT_GROUPING_QUERY, buildSubMenuActions( QueryType.PROJECT_GROUPING_QUERY, "ccm.explorer.projectgrouping.groupby", EXPLORER_PROJECTGROUPING_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.BASELINE_QUERY, buildSubMenuActions( QueryType.BASELINE_QUERY, "ccm.explorer.baseline.groupby", EXPLORER_BASELINE_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.TASK_QUERY, buildSubMenuActions( QueryType.TASK_QUERY, "ccm.explorer.task.groupby", EXPLORER_TASK_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.CHANGE_REQUEST_QUERY, buildSubMenuActions( QueryType.CHANGE_REQUEST_QUERY, "ccm.explorer.changerequest.groupby", EXPLORER_CHANGE_REQUEST_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.RELEASE_QUERY, buildSubMenuActions( QueryType.RELEASE_QUERY, "ccm.explorer.release.groupby", EXPLORER_RELEASE_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.PROCESS_QUERY, buildSubMenuActions( QueryType.PROCESS_QUERY, "ccm.explorer.process.groupby", EXPLORER_PROCESS_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.PROCESS_RULE_QUERY, buildSubMenuActions( QueryType.PROCESS_RULE_QUERY, "ccm.explorer.processrule.groupby", EXPLORER_PROCESS_RULE_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.FOLDER_QUERY, buildSubMenuActions( QueryType.FOLDER_QUERY, "ccm.explorer.folder.groupby", EXPLORER_FOLDER_GROUPBY_DEFAULT ) );
      actionsForQueryType.put( QueryType.FOLDER_TEMPLATE_QUERY, buildSubMenuActions( QueryType.FOLDER_TEMPLATE_QUERY, "ccm.explorer.foldertemplate.groupby", EXPLORER_FOLDER_TEMPLATE_GROUPBY_DEFAULT ) );
      // Each find-use type gets the same list object as its base type, not a copy. Saving the live
      // entries for one of the two types therefore updates the other as well.
      actionsForQueryType.put( QueryType.PROJECT_FINDUSE_QUERY, actionsForQueryType.get( QueryType.PROJECT_QUERY ) );
      actionsForQueryType.put( QueryType.PROJECT_GROUPING_FINDUSE_QUERY, actionsForQueryType.get( QueryType.PROJECT_GROUPING_QUERY ) );
      actionsForQueryType.put( QueryType.BASELINE_FINDUSE_QUERY, actionsForQueryType.get( QueryType.BASELINE_QUERY ) );
      actionsForQueryType.put( QueryType.FOLDER_FINDUSE_QUERY, actionsForQueryType.get( QueryType.FOLDER_QUERY ) );
      actionsForQueryType.put( QueryType.PROCESS_RULE_FINDUSE_QUERY, actionsForQueryType.get( QueryType.PROCESS_RULE_QUERY ) );
   }

   // The '|'-joined default for the built-in Group By attributes. getGroupByOptionsKeys splits it
   // on '|' when the matching preference is unset. For example,
   // "owner|platform|purpose|release|status" gives five entries.
   private static final String EXPLORER_BASELINE_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "platform", "purpose", "release", "status" } ), "|" );
   private static final String EXPLORER_PROJECT_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "name", "owner", "platform", "purpose", "release", "status", "version" } ), "|" );
   private static final String EXPLORER_PROJECTGROUPING_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "purpose", "release" } ), "|" );
   private static final String EXPLORER_TASK_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "assigner", "creator", "platform", "priority", "release", "resolver", "status", "task_subsys" } ), "|" );
   private static final String EXPLORER_CHANGE_REQUEST_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "priority", "release", "request_type", "resolver", "severity", "crstatus", "submitter" } ), "|" );
   private static final String EXPLORER_RELEASE_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "baseline_release", "component_name", "active", "create_time", "modify_time" } ), "|" );
   private static final String EXPLORER_PROCESS_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "create_time", "modify_time" } ), "|" );
   private static final String EXPLORER_PROCESS_RULE_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "release", "purpose", "create_time", "modify_time" } ), "|" );
   private static final String EXPLORER_FOLDER_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "%modifiable_by", "create_time", "modify_time", "%is_query_based" } ), "|" );
   private static final String EXPLORER_FOLDER_TEMPLATE_GROUPBY_DEFAULT = JavaUtils.join( Arrays.asList( new String[] { "owner", "%folder_template_modifiable_by", "create_time", "modify_time", "%is_query_based" } ), "|" );
   // Maps attribute names to display labels. Each lookup in this class falls back to the raw name
   // when the bundle has no entry.
   private static final ResourceBundle ATTRIBUTE_BUNDLE = CcmClient.getBundleManager().getBundle( CcmAttributeResourceBundle.class );
   // Built during class initialization, after the default strings above, so getPreferenceKey can
   // be used by the constructor.
   private static final Map<QueryType, String> PREFERENCE_KEYS = getPreferenceKeys();
   // This cache is static, so an attribute used by several query types, such as "owner", gets one
   // shared action and menu item. Each such action is an inner instance bound to the GroupByAction
   // that first created it.
   private static final Map<String, GroupBySubMenuAction> groupByActions = Factories.hashMap();

   // One separator and one Remove action per instance are placed into every query type's list.
   // Index lookups and menu removals therefore act on the same objects whichever type is showing.
   private transient final AdditionalPropertiesSeparatorSubMenuAction additionalPropertiesSeparatorSubMenuAction = new AdditionalPropertiesSeparatorSubMenuAction();
   private transient final RemovePropertySubMenuAction removePropertySubMenuAction = new RemovePropertySubMenuAction();
   // Keyed by query type. Each value is kept in step with the live menu by
   // updateCurrentExplorerGroupBySubmenuActions.
   private final Map<QueryType, List<CcmSubMenuAction>> actionsForQueryType = Factories.hashMap();

   // The query node and pane from the last "selection" event. Both are null unless that selection
   // was a single item in an explorer pane.
   private ExplorerModel.QueryNode selectedQueryNode;
   private ExplorerPane selectedExplorerPane;

   @Override
   protected List<CcmSubMenuAction> getSubMenuActions() {
      // Group By menu options are only offered when exactly one item is selected
      final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

      // Any other selection size, a selection outside an explorer pane, or a query type with no
      // registered list yields an empty list.
      if ( ccmSelectionSet.size() == 1 ) {
         // Get the selected query node off selection path 
         final CcmSelection selection = ccmSelectionSet.iterator().next();
         final TreePath selectionPath = (TreePath) selection.getContext( "selectionPath" );
         // Assumes path component 1 is the query node directly under the root. Like
         // propertyChange, this only reads it when the selection came from an explorer pane.
         final QueryHelper queryHelper = selection.getContext( "selectionPaneInstance" ) instanceof ExplorerPane ? (QueryHelper) ( (ExplorerModel.QueryNode) selectionPath.getPathComponent( 1 ) ).getUserObject() : null;

         // This reads the current selection set, not selectedQueryNode, so it can differ from the
         // fields until propertyChange has run.
         if ( queryHelper != null && actionsForQueryType.containsKey( queryHelper.getQueryType() ) ) {
            return actionsForQueryType.get( queryHelper.getQueryType() );
         }
      }

      return Collections.emptyList();
   }

   // Collects the Swing component of each action for the current selection, keeping their order.
   @Override
   protected List<JComponent> getMenuSubMenuItems() {
      List<JComponent> items = Factories.arrayList();
      for ( CcmSubMenuAction action : getSubMenuActions() ) {
         items.add( action.getMenuItem() );
      }
      return items;
   }

   @Override
   protected List<Component> getContextSubMenuItems() {
      // Every element is a JComponent and therefore a Component, so the list can be retyped
      // without copying entries one by one.
      return GenericsUtils.cast( Component.class, getMenuSubMenuItems() );
   }

   /**
    * Rebuild the Group By menu items when the selected query type changes and
    * refresh their selection state when the selected query node changes
    */
   @Override
   public void propertyChange( PropertyChangeEvent evt ) {
      if ( evt.getPropertyName().equals( "selection" ) ) {
         // The previous node is kept so the type and identity comparisons below can tell what
         // changed.
         ExplorerModel.QueryNode prevSelectedQueryNode = selectedQueryNode;
         ExplorerModel.QueryNode queryNodeTempPtr = null;
         ExplorerPane explorerPaneTempPtr = null;
         QueryType queryType = null;

         final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

         if ( ccmSelectionSet.size() == 1 ) {
            final CcmSelection selection = ccmSelectionSet.iterator().next();
            final CcmPane parentPane = (CcmPane) selection.getContext( "selectionPaneInstance" );

            if ( parentPane != null && parentPane instanceof ExplorerPane ) {
               final TreePath selectionPath = (TreePath) selection.getContext( "selectionPath" );
               queryNodeTempPtr = (ExplorerModel.QueryNode) selectionPath.getPathComponent( 1 );
               explorerPaneTempPtr = (ExplorerPane) parentPane;
               queryType = ( (QueryHelper) queryNodeTempPtr.getUserObject() ).getQueryType();
            }
         }

         // QueryType values are compared with !=, so they compare by identity. With no previous
         // node, the old type counts as null, so the first explorer selection always counts as a
         // type change.
         final boolean queryTypeChanged = ( queryType != ( prevSelectedQueryNode != null ? ( (QueryHelper) prevSelectedQueryNode.getUserObject() ).getQueryType() : null ) );
         // A change of type forces a refresh of check marks even when the node object is the same.
         final boolean queryNodeChanged = ( queryTypeChanged || queryNodeTempPtr != prevSelectedQueryNode );

         // This has to run before selectedQueryNode is reassigned: it reads that field to decide
         // which type's list receives the current subMenuActions. If the order were reversed, the
         // old menu would be saved under the new type.
         if ( queryTypeChanged ) {
            updateCurrentExplorerGroupBySubmenuActions();
         }

         // Both fields become null when the selection is not a single explorer item, which turns
         // off the rebuild and refresh below.
         selectedQueryNode = queryNodeTempPtr;
         selectedExplorerPane = explorerPaneTempPtr;

         if ( queryTypeChanged ) {
            // only rebuild the menu items if the query type changed
            removeMenuItems();
            if ( selectedQueryNode != null && selectedExplorerPane != null ) {
               for ( CcmSubMenuAction subMenuAction : getSubMenuActions() ) {
                  addMenuItem( -1, subMenuAction );
               }
            }
         }

         // Check marks follow the explorer model's current group-by list for the node, not the
         // previous state of the menu items.
         if ( queryNodeChanged ) {
            if ( selectedQueryNode != null && selectedExplorerPane != null ) {
               // refresh the selection state of the Group By menu items
               final List<String> groupByAttributes = selectedExplorerPane.getExplorerModel().getGroupBy( selectedQueryNode );
               for ( CcmSubMenuAction subMenuAction : getSubMenuActions() ) {
                  if ( subMenuAction instanceof GroupBySubMenuAction ) {
                     JComponent menuItemComp = subMenuAction.getMenuItem();
                     if ( menuItemComp instanceof JMenuItem ) {
                        // An entry is checked exactly when its attribute name appears in the
                        // model's group-by list for this node.
                        final boolean isSelected = groupByAttributes.contains( ( (GroupBySubMenuAction) subMenuAction ).getGroupByAttributeName() );
                        ( (JMenuItem) menuItemComp ).setSelected( isSelected );
                     }
                  }
               }
            }
         }
      }

      // The superclass still receives every event, including "selection" after the handling above.
      super.propertyChange( evt );
   }

   // Registers this action for hierarchy events so it can remove its context menu once that menu
   // is placed into a popup.
   @Override
   public JComponent toContextComponent() {
      JComponent contextMenu = super.toContextComponent();
      contextMenu.addHierarchyListener( this );
      return contextMenu;
   }

   @Override
   public void hierarchyChanged( HierarchyEvent e ) {
      // Only parent changes matter here. The bit test ignores events that only report showing or
      // displayability changes.
      if ( HierarchyEvent.PARENT_CHANGED == ( e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED ) ) {
         final Object changed = e.getChangedParent();
         if ( changed instanceof JPopupMenu ) {
            final JPopupMenu popupMenu = (JPopupMenu) changed;
            final Component child = e.getChanged();
            final Container parent = child.getParent();
            // Checking the child's current parent confirms that it was just added to this popup
            // rather than removed from it.
            if ( parent != null && parent.equals( popupMenu ) ) {
               boolean nonQueryNodeSelected = false;
               // One selected object that is not a QueryHelper is enough to drop the Group By
               // entry from this popup.
               Iterator iterator = CcmClient.getCcmSelectionSet().iterator();
               while ( iterator.hasNext() ) {
                  if ( ! ( ( (CcmSelection) iterator.next() ).getObject() instanceof QueryHelper ) ) {
                     nonQueryNodeSelected = true;
                     break;
                  }
               }
               // After removal, a popup holding only a separator would show an empty divider, so
               // that separator is removed too.
               if ( nonQueryNodeSelected ) {
                  parent.remove( child );

                  // drop the separator if it is the only thing left
                  if ( parent.getComponentCount() == 1 && parent.getComponent( 0 ) instanceof JPopupMenu.Separator ) {
                     parent.remove( 0 );
                  }
               }
            }
         }
      }
   }

   // Builds one query type's entry list in this order: built-in attributes, an extra-properties
   // separator and the extra properties (only when there are any), a separator, Add, and Remove
   // (only when there are extras). For example, 8 task attributes with the preference "foo|bar"
   // give 8 + 1 + 2 + 1 + 1 + 1 = 14 entries.
   private List<CcmSubMenuAction> buildGroupBySubMenuActionList( final String preferenceKey, final List<String> attributeNames ) {
      final List<CcmSubMenuAction> actionItems = Factories.arrayList();

      for ( String attributeName : attributeNames ) {
         // Built-in entries are created once per attribute name and reused from the static cache
         // on later calls.
         if ( ! groupByActions.containsKey( attributeName ) ) {
            String attributeLabel = null;
            try {
               attributeLabel = ATTRIBUTE_BUNDLE.getString( attributeName );
            } catch (MissingResourceException e) {
               attributeLabel = attributeName;
            }
            final GroupBySubMenuAction action = new GroupBySubMenuAction( attributeLabel, attributeName );
            groupByActions.put( attributeName, action );
         }
         actionItems.add( groupByActions.get( attributeName ) );
      }

      // The extra properties come from the per-type preference with an empty default, so an unset
      // preference adds no extras.
      final List<String> additionalPropertiesKeys = getGroupByOptionsKeys( preferenceKey, "" );

      if ( ! additionalPropertiesKeys.isEmpty() ) {
         actionItems.add( additionalPropertiesSeparatorSubMenuAction );
      }

      for ( String additionalPropKey : additionalPropertiesKeys ) {
         actionItems.add( getAdditionalGroupBySubMenuAction( additionalPropKey ) );
      }

      // A new separator and a new Add action are created for each list.
      // getLastAdditionalPropertiesPosition finds the separator by its type, not by object
      // identity.
      actionItems.add( new AddRemovePropertiesSeparatorSubMenuAction() );
      actionItems.add( new AddPropertySubMenuAction() );
      if ( ! additionalPropertiesKeys.isEmpty() ) {
         actionItems.add( removePropertySubMenuAction );
      }

      return actionItems;
   }

   // Splits the preference value on '|'. StringTokenizer skips empty tokens, so "a||b" gives [a,
   // b], and a value with no tokens gives an empty list.
   private static List<String> getGroupByOptionsKeys( final String preferenceName, final String defaultValue ) {
      List<String> groupByOptionsKeys = null;
      String groupByOptions = CcmClient.getPreferenceDefault( preferenceName, defaultValue );
      groupByOptionsKeys = Factories.arrayList();
      StringTokenizer st = new StringTokenizer( groupByOptions, "|" );
      while ( st.hasMoreTokens() ) {
         groupByOptionsKeys.add( st.nextToken() );
      }
      return groupByOptionsKeys;
   }

   // Adds a user-chosen attribute as an entry if no Group By entry with that name exists, makes
   // sure it is checked, and then saves the preference. A null name does nothing.
   private void addGroupByProperty( final String propName ) {
      if ( propName != null ) {

         // This search also covers built-in entries, so choosing an attribute that is already
         // listed only selects it.
         AbstractButton btn = getButtonByPropertyName( propName );
         if ( btn == null ) {
            // With extras present, the index is the last extra entry. Without them, it is the
            // separator before Add.
            int index = getLastAdditionalPropertiesPosition();

            // When the entry at the index is not an extra, none exist yet. Inserting the extras
            // separator at the index pushes the Add separator one place down, and Remove is
            // appended at the end.
            if ( ! ( subMenuActions.get( index ) instanceof AdditionalGroupBySubMenuAction ) ) {
               addMenuItem( index, additionalPropertiesSeparatorSubMenuAction );
               addMenuItem( -1, removePropertySubMenuAction );
            }

            final AdditionalGroupBySubMenuAction subMenuAction = getAdditionalGroupBySubMenuAction( propName );
            // Position index + 1 lands right after the last extra, or right after the newly
            // inserted separator. For example, in [a, b, sep, Add], index 2 becomes [a, b,
            // extrasSep, new, sep, Add, Remove].
            addMenuItem( index + 1, subMenuAction );
            btn = (AbstractButton) subMenuAction.getMenuItem();
         }

         // doClick runs GroupBySubMenuAction.actionPerformed, so the explorer adds the grouping
         // and the check mark is set in one step. An entry that is already checked is left alone,
         // so it is not toggled off.
         if ( btn != null && !btn.isSelected() ) {
            btn.doClick();
         }

         // Each added property saves the preference separately, so adding several from one dialog
         // writes it several times.
         saveAdditionalProperties();
      }
   }

   // Uses selectedExplorerPane and selectedQueryNode from the last selection event. The wait
   // cursor stays on until the loop and the preference save have finished.
   private void removeProperties( final Collection<String> propertiesToRemove ) {
      final ExplorerPane explorer = selectedExplorerPane;
      explorer.showWaitCursor( true );

      // The group-by list is read once. A property that is not currently grouped still has its
      // menu entry removed.
      List<String> groupByAttributes = explorer.getExplorerModel().getGroupBy( selectedQueryNode );
      for ( String propertyName : propertiesToRemove ) {
         if ( groupByAttributes.contains( propertyName ) ) {
            explorer.removeGroupBy( selectedQueryNode, propertyName );
         }

         String propertyLabel = null;
         try {
            propertyLabel = ATTRIBUTE_BUNDLE.getString( propertyName );
         } catch ( MissingResourceException e ) {
            propertyLabel = propertyName;
         }
         // The label is rebuilt with the same bundle fallback used when the entry was created, so
         // removeMenuItem gets the same label and name pair.
         removeMenuItem( propertyLabel, propertyName );
      }

      if ( getAdditionalProperties().isEmpty() ) {
         // no more user added properties left so remove their separator and the remove item
         removeMenuItem( (JSeparator) additionalPropertiesSeparatorSubMenuAction.getMenuItem() );
         removeMenuItem( (JMenuItem) removePropertySubMenuAction.getMenuItem() );
      }

      // Saving after the removals makes the preference hold only the extras that remain in the
      // menu.
      saveAdditionalProperties();
      explorer.showWaitCursor( false );
   }

   // Returns the first Group By entry, built-in or extra, whose attribute name matches exactly, or
   // null if there is none.
   private AbstractButton getButtonByPropertyName( String propertyName ) {
      for ( CcmSubMenuAction subMenuAction : subMenuActions ) {
         if ( subMenuAction instanceof GroupBySubMenuAction ) {
            final GroupBySubMenuAction groupBySubMenuAction = (GroupBySubMenuAction) subMenuAction;
            if ( groupBySubMenuAction.getGroupByAttributeName().equals( propertyName ) ) {
               return (AbstractButton) groupBySubMenuAction.getMenuItem();
            }
         }
      }

      return null;
   }

   // For example, [a, b, c, ARsep, Add] gives 3, and [a, extrasSep, x, y, ARsep, Add, Remove]
   // gives 3 (y). If neither type is present, the result is the list size.
   private int getLastAdditionalPropertiesPosition() {
      // get the last occurrence of the AdditionalGroupBySubMenuAction type.
      // if one is not found, get the first occurrence of the
      // AddRemovePropertiesSeparatorSubMenuAction type.
      int index = subMenuActions.size();

      // The backward scan stops at the first extra it meets. Otherwise it keeps overwriting the
      // index with each Add separator it passes, so the lowest such position wins.
      for ( int i = subMenuActions.size() - 1; i >= 0; i-- ) {
         Object obj = subMenuActions.get( i );

         if ( obj instanceof AdditionalGroupBySubMenuAction ) {
            index = i;
            break;
         } else if ( obj instanceof AddRemovePropertiesSeparatorSubMenuAction ) {
            index = i;
         }
      }
      return index;
   }

   // Always creates a new entry. Extras are not cached, unlike built-in attributes in
   // groupByActions.
   private AdditionalGroupBySubMenuAction getAdditionalGroupBySubMenuAction( String propertyName ) {
      String propertyLabel = null;
      try {
         propertyLabel = ATTRIBUTE_BUNDLE.getString( propertyName );
      } catch ( MissingResourceException e ) {
         propertyLabel = propertyName;
      }

      return new AdditionalGroupBySubMenuAction( propertyLabel, propertyName );
   }

   /*
    * Conditionally update the sub-menu actions for different queryTypes to
    * reflect the current managed sub-menu actions.
    */
   private void updateCurrentExplorerGroupBySubmenuActions() {
      // This runs before selectedQueryNode is updated in propertyChange, so it names the type
      // whose menu is being replaced.
      QueryHelper prevQueryHelper = ( selectedQueryNode != null ) ? (QueryHelper) selectedQueryNode.getUserObject() : null;

      // The constructor never registers OBJECT_QUERY, so with no selected node the method returns
      // without saving anything.
      final QueryType queryType = ( prevQueryHelper != null ) ? prevQueryHelper.getQueryType() : QueryType.OBJECT_QUERY;
      if ( ! actionsForQueryType.containsKey( queryType ) ) {
         return;
      }

      // since subMenuActions may be manipulated at a given point in time, its
      // contents will be quickly saved for future reference before changing
      // menu selection
      List<CcmSubMenuAction> subMenus = actionsForQueryType.get( queryType );
      // The stored list is emptied and refilled in place rather than replaced. A find-use type
      // that shares the same list object therefore sees the same entries.
      subMenus.clear();
      subMenus.addAll( subMenuActions );
   }

   /**
    * Persist changes to user Group By preference
    */
   private void saveAdditionalProperties() {
      // Saving into the per-type list first keeps the next menu rebuild for this type consistent
      // with what is written to the preference.
      updateCurrentExplorerGroupBySubmenuActions();

      char separator = '|';
      StringBuilder builder = new StringBuilder();
      String preferenceValue = "";
      // Joins names with '|' and puts the separator only between names. For example, [foo, bar]
      // becomes "foo|bar", and no extras give an empty value.
      for ( String propertyName : getAdditionalProperties() ) {
         builder.append( preferenceValue );
         builder.append( propertyName );
         preferenceValue = String.valueOf( separator );
      }

      // The key comes from the selected node's type, so find-use queries write to the same key as
      // their base type.
      final String preferenceKey = getPreferenceKey( selectedQueryNode != null ? ( (QueryHelper) selectedQueryNode.getUserObject() ).getQueryType() : QueryType.OBJECT_QUERY );
      if ( preferenceKey != null ) {
         CcmClient.setPreference( preferenceKey, builder.toString() );
      }
   }

   // Lists the attribute names of extra entries in their menu order. Built-in entries are left out
   // because they are of the base class only.
   @SuppressWarnings("unchecked")
   private Collection<String> getAdditionalProperties() {
      final Collection<String> additionalProperties = Factories.arrayList();

      for ( CcmSubMenuAction action : subMenuActions ) {
         if ( action instanceof AdditionalGroupBySubMenuAction ) {
            final AdditionalGroupBySubMenuAction subMenuAction = (AdditionalGroupBySubMenuAction) action;
            additionalProperties.add( subMenuAction.getGroupByAttributeName() );
         }
      }
      return additionalProperties;
   }

   // Reads the built-in attributes from the first preference, with the static default as fallback,
   // and the extras from the per-type key that also receives saves.
   private List<CcmSubMenuAction> buildSubMenuActions( final QueryType queryType, final String preference, final String preferenceDefaultValue ) {
      final List<String> groupByKeyValues = getGroupByOptionsKeys( preference, preferenceDefaultValue );
      return buildGroupBySubMenuActionList( getPreferenceKey( queryType ), groupByKeyValues );
   }

   // An unknown type fails the assertion when assertions are enabled. Otherwise it returns ""
   // instead of null, so callers get a string in both cases.
   private static String getPreferenceKey( final QueryType type ) {
      final String key = PREFERENCE_KEYS.get( type );
      if ( key == null ) {
         assert false : "Invalid queryType: " + type.name();
         return "";
      } else {
         return key;
      }
   }

   // Find-use types are mapped to the same key as their base type. The map cannot be modified, so
   // the keys are fixed once the class has loaded.
   private static Map<QueryType, String> getPreferenceKeys() {
      final Map<QueryType, String> preferenceKeys = Factories.hashMap();

      preferenceKeys.put( QueryType.PROJECT_QUERY, "db.user.explorer.project.project.additionalproperties" );
      preferenceKeys.put( QueryType.PROJECT_FINDUSE_QUERY, "db.user.explorer.project.project.additionalproperties" );
      preferenceKeys.put( QueryType.PROJECT_GROUPING_QUERY, "db.user.explorer.project.projectgrouping.additionalproperties" );
      preferenceKeys.put( QueryType.PROJECT_GROUPING_FINDUSE_QUERY, "db.user.explorer.project.projectgrouping.additionalproperties" );
      preferenceKeys.put( QueryType.BASELINE_QUERY, "db.user.explorer.project.baseline.additionalproperties" );
      preferenceKeys.put( QueryType.BASELINE_FINDUSE_QUERY, "db.user.explorer.project.baseline.additionalproperties" );
      preferenceKeys.put( QueryType.TASK_QUERY, "db.user.explorer.task.additionalproperties" );
      preferenceKeys.put( QueryType.CHANGE_REQUEST_QUERY, "db.user.explorer.changerequest.additionalproperties" );
      preferenceKeys.put( QueryType.RELEASE_QUERY, "db.user.explorer.task.release.additionalproperties" );
      preferenceKeys.put( QueryType.PROCESS_QUERY, "db.user.explorer.release.process.additionalproperties" );
      preferenceKeys.put( QueryType.PROCESS_RULE_QUERY, "db.user.explorer.release.additionalproperties" );
      preferenceKeys.put( QueryType.PROCESS_RULE_FINDUSE_QUERY, "db.user.explorer.release.additionalproperties" );
      preferenceKeys.put( QueryType.FOLDER_QUERY, "db.user.explorer.release.folder.additionalproperties" );
      preferenceKeys.put( QueryType.FOLDER_FINDUSE_QUERY, "db.user.explorer.release.folder.additionalproperties" );
      preferenceKeys.put( QueryType.FOLDER_TEMPLATE_QUERY, "db.user.explorer.release.foldertemplate.additionalproperties" );

      return Collections.unmodifiableMap( preferenceKeys );
   }

   // Setting the action command to the attribute name happens on every insertion, for built-in and
   // extra entries alike.
   @Override
   public void addMenuItem(final int position, final CcmSubMenuAction subMenuAction) {
      final JComponent component = subMenuAction.getMenuItem();

      if ( subMenuAction instanceof GroupBySubMenuAction ) {
         ( (JMenuItem) component ).setActionCommand( ( (GroupBySubMenuAction) subMenuAction ).getGroupByAttributeName() );
      }

      // The same component is passed in both component positions of the superclass overload.
      super.addMenuItem( position, subMenuAction, component, component );
   }

   private static class AdditionalPropertiesSeparatorSubMenuAction extends CcmSubMenuAction.SeparatorSubMenuAction {
      // intentionally empty
   }

   private static class AddRemovePropertiesSeparatorSubMenuAction extends CcmSubMenuAction.SeparatorSubMenuAction {
      // intentionally empty
   }

   // A checkable entry for one attribute. Check marks are set by propertyChange and
   // actionPerformed, not by the general enable handling.
   private class GroupBySubMenuAction extends CcmSubMenuAction {

      @SuppressWarnings("hiding")
      private final String groupByAttrName;

      /**
       * Creates a JMenuItem as specified by parameters.
       * 
       * @param label
       *           The JMenuItem label to be used
       * @param groupByAttrName
       *           The group by attribute name to perform an action on
       */
      public GroupBySubMenuAction( final String label, final String groupByAttrName ) {
         // Passing true here, together with shouldBeEnabled returning true, keeps Group By entries
         // enabled whatever the selection.
         super( label, null, null, /* individuallyenabled */true );
         this.groupByAttrName = groupByAttrName;
         setEnabled( true );
      }

      /**
       * Toggles grouping on the node from the last selection event. The new state comes from the
       * explorer model, not from the clicked item's own check state.
       */
      @Override
      public void actionPerformed( ActionEvent e ) {
         final ExplorerPane explorer = selectedExplorerPane;
         explorer.showWaitCursor( true );

         try {
            // For example, if "owner" is already in the model's group-by list, the click removes
            // it and clears the check mark.
            boolean isSelected = explorer.getExplorerModel().getGroupBy( selectedQueryNode ).contains( getGroupByAttributeName() );
            if ( isSelected ) {
               explorer.removeGroupBy( selectedQueryNode, groupByAttrName );
            } else {
               explorer.addGroupBy( selectedQueryNode, groupByAttrName );
            }

            // The check mark is set to the reverse of the state read before the change, so it
            // matches the model.
            final Component component = this.getMenuItem();
            if ( component instanceof JMenuItem ) {
               ( (JMenuItem) component ).setSelected( !isSelected );
            }
         } finally {
            // The finally block turns the wait cursor off even when adding or removing the
            // grouping throws.
            explorer.showWaitCursor( false );
         }
      }

      @Override
      public boolean shouldBeEnabled() {
         return true;
      }

      @Override
      public void propertyChange( PropertyChangeEvent evt ) {
         // do nothing since these are managed explicitly
      }

      public String getGroupByAttributeName() {
         return groupByAttrName;
      }
   }

   // Marks entries added by the user. Only these are counted as extras, saved to the preference,
   // and offered in the Remove dialog.
   private class AdditionalGroupBySubMenuAction extends GroupBySubMenuAction {

      public AdditionalGroupBySubMenuAction( String label, String groupByAttrName ) {
         super( label, groupByAttrName );
      }
   }

   // Opens the property dialog and passes each chosen name to addGroupByProperty in the order the
   // dialog returns them.
   private class AddPropertySubMenuAction extends CcmSubMenuAction {

      public AddPropertySubMenuAction() {
         super( GuiTools.getLabel( "TABLE_ADD_PROPERTY" ), null, null, /* individuallyenabled */false );
         setEnabled( true );
      }

      @Override
      public void actionPerformed( ActionEvent actionEvent ) {
         final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

         if ( ccmSelectionSet.size() == 1 ) {
            Iterable<String> properties = AddPropertyDialog.getProperties( GuiTools.getFocusFrame() );

            // An empty result from the dialog adds nothing and does not write the preference.
            for ( String propName : properties ) {
               addGroupByProperty( propName );
            }
         }
      }

      @Override
      public boolean shouldBeEnabled() {
         return true;
      }

      @Override
      public void propertyChange( PropertyChangeEvent evt ) {
         // do nothing since these are managed explicitly
      }
   }

   // Offers only the user-added extras for removal and removes the chosen ones through
   // removeProperties.
   private class RemovePropertySubMenuAction extends CcmSubMenuAction {

      public RemovePropertySubMenuAction() {
         super( GuiTools.getLabel( "TABLE_REMOVE_PROPERTY" ), null, null, /* individuallyenabled */false );
         setEnabled( true );
      }

      @Override
      public void actionPerformed( ActionEvent e ) {
         final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

         if ( ccmSelectionSet.size() == 1 ) {
            @SuppressWarnings("serial")
            final RemovePropertyDialog dialog = new RemovePropertyDialog() {
               @Override
               protected String getDisplayNameForProperty( String propName ) {
                  return GuiTools.getDisplayNameForAttribute( propName );
               }
            };

            // The dialog shows the current extras using display names from GuiTools instead of the
            // raw attribute names.
            int result = dialog.showDialog( GuiTools.getFocusFrame(), getAdditionalProperties() );

            // Only a result of OK_PRESSED is taken as confirmation. Any other result removes nothing.
            if ( result == RemovePropertyDialog.OK_PRESSED ) {
               Collection<String> selectedPropValues = dialog.getSelectedProperties();
               removeProperties( selectedPropValues );
            }
         }
      }

      @Override
      public boolean shouldBeEnabled() {
         return true;
      }

      @Override
      public void propertyChange( PropertyChangeEvent evt ) {
         // do nothing since these are managed explicitly
      }
   }
}
