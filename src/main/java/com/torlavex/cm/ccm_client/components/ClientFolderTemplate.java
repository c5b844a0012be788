/*
 * Wraps a server-side folder template for the GUI, reading its attributes through the inherited
 * attribute and value-model machinery and writing changes back through a folder template modify
 * command. A fixed set of command updaters maps each editable attribute name to a setter on that
 * command, and saveApiChanges applies the changed ones before deferring to the superclass. Two
 * client-side pseudo attributes are computed on request: a localized modifiable-by label and a
 * query-based flag that negates add_tasks_manually. Static helpers create or copy templates on the
 * server, build queries for templates and for the process rules that use one, and translate
 * modifiable-by modes between attribute strings, enum values and localized labels.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCopyCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A GUI layer version of a FolderTemplate controlled object.
 */
@Version("%full_filespec: ClientFolderTemplate.java,44:java:J#1 %")
public final class ClientFolderTemplate extends ClientCmObject
{
  /**
   * Lazily filled by getTaskQuery on its first call; once non-null it is returned as is, so later
   * server-side changes to the query are not picked up through that method.
   */
  private TaskQuery taskQuery;

  /** A default set of additional attribute names essential to most use cases for this object type. */
  public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES =
      ClientUtils.createAttributeNameList( "name", "description", "%folder_template_modifiable_by" );

  /**
   * The base set of attribute names for this object which the GUI can read without requiring another
   * request to the server.
   */
  private static final Set<String> MINIMUM_ATTRIBUTE_NAMES;
  /**
   * Runs once, when the class loads, so the DCM-only names are included only if DCM was already
   * initialized at that point; initializing DCM later does not change the set.
   */
  static
  {
    final Set<String> tmpSet = Factories.hashSet();
    tmpSet.add( "description" );
    tmpSet.add( "add_tasks_manually" );
    tmpSet.add( "system_defined" );
    // Merges in the names every client object needs, so this set is a superset of the base
    // minimum.
    tmpSet.addAll( ClientObject.getMinimumAttributeNames() );
    if ( CcmClient.isDCMInitialized() )
    {
      tmpSet.add( "modifiable_in" );
      tmpSet.add( "created_in" );
    }

    // Wrapped as unmodifiable because getMinimumAttributeNames and getThisMinimumAttributeNames
    // hand out this same instance to callers.
    MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableSet( tmpSet );
  }

  /**
   * One updater per editable attribute name; saveApiChanges hands this collection to
   * updateObjectUsingCommand, which pairs each updater with the changed value for its attribute.
   */
  private static final Collection<CommandUpdater<FolderTemplateModifyCmd>> TRANSFER_SET_UPDATERS;
  static
  {
    final Collection<CommandUpdater<FolderTemplateModifyCmd>> tmpSet =
        Factories.<CommandUpdater<FolderTemplateModifyCmd>> arrayList();
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "task_query" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        // The changed value must be a TaskQuery, otherwise the cast throws ClassCastException.
        command.setTaskQuery( (TaskQuery)changedValue );
      }
    } );
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "description" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        command.setDescription( (String)changedValue );
      }
    } );
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "writable_by" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        // Expects the Folder.ModifiableByMode enum, which is the type the writable_by value model
        // in createValueModel returns, not the "All"/"Owner" strings.
        command.setModifiableByMode( (Folder.ModifiableByMode)changedValue );
      }
    } );
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "name" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        command.setName( (String)changedValue );
      }
    } );
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "must_be_local" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        command.setMustBeLocal( (Boolean)changedValue );
      }
    } );
    tmpSet.add( new CommandUpdater<FolderTemplateModifyCmd>( "add_tasks_manually" )
    {
      @Override
      protected void updateCommand( final FolderTemplateModifyCmd command,
                                    final Object changedValue )
      {
        // The command stores the inverse flag: add_tasks_manually true becomes
        // setQueryBased(false). A null value would throw NullPointerException on unboxing.
        command.setQueryBased( !( (Boolean)changedValue ).booleanValue() );
      }
    } );
    TRANSFER_SET_UPDATERS = Collections.unmodifiableCollection( tmpSet );
  }

  /**
   * Creates a GUI version of an FolderTemplate object.
   * 
   * @param controlledObject The FolderTemplate object to represent.
   */
  public ClientFolderTemplate( final FolderTemplate controlledObject )
  {
    super( controlledObject );
  }

  /**
   * Creates and returns a new ClientFolderTemplate object in the CM database based on the specified
   * information.
   */
  public static ClientFolderTemplate createFolderTemplate( final String name,
                                                           final String description,
                                                           final Folder.ModifiableByMode writableBy,
                                                           final InteractiveTaskQueryEditor taskQueryEditor,
                                                           final boolean addTasksManuallyMode )
    throws CcmException, MissingValueException
  {
    // Each call creates a new template on the server; nothing here checks whether the name is
    // already taken.
    final FolderTemplateCreateCmd createTsetCmd =
        CmRootImpl.getInstance().folderTemplateUtils().getFolderTemplateCreateCmd( CcmClient.getContext(),
                                                                                   name );
    // Asking for the minimum attribute names as return attributes lets the created object be
    // displayed without another server request.
    createTsetCmd.setDescription( description )
                 .setModifiableByMode( writableBy )
                 .setQueryBased( !addTasksManuallyMode )
                 .setReturnAttributes( getMinimumAttributeNames() );

    // Only set the task query if the folder template uses query based task gathering (as opposed to
    // manual)
    if ( !addTasksManuallyMode )
    {
      // A fresh query object is filled in and attached, so the editor's own query object is never
      // attached to the command.
      final TaskQuery newQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
      // The editor is read through SwingHelper.submit rather than directly; MissingValueException
      // is named so that it can surface from this method, which declares it.
      SwingHelper.submit( new Callable<Void>()
      {
        public Void call() throws MissingValueException
        {
          newQuery.setQueryClauses( taskQueryEditor.getQuery().getQueryClauses() );
          newQuery.setQueryString( taskQueryEditor.getQuery().getQueryString() );

          return null;
        }
      }, MissingValueException.class );
      createTsetCmd.setTaskQuery( newQuery );
    }

    // Only at this point is the server contacted; if the command fails, nothing is cached and the
    // CcmException propagates.
    final FolderTemplate newFolderTemplate = createTsetCmd.execute();

    // Returns the cached client wrapper for the new server object, so it shares identity with any
    // other lookups of that object.
    return ClientObjectCache.getClientObject( ClientFolderTemplate.class, newFolderTemplate );
  }

  /**
   * Creates and returns a new ClientFolderTemplate object in the CM database based on the specified
   * information.
   */
  public static ClientFolderTemplate createCopyFolderTemplate( final FolderTemplateCopyCmd folderTemplateCopyCmd )
    throws CcmException
  {
    // The caller prepares the copy command fully; this method only executes it and wraps the
    // result through the cache.
    final FolderTemplate newFolderTemplate = folderTemplateCopyCmd.execute();

    return ClientObjectCache.getClientObject( ClientFolderTemplate.class, newFolderTemplate );
  }

  /** {@inheritDoc} */
  @Override
  public FolderTemplate getControlledObject()
  {
    return (FolderTemplate)super.getControlledObject();
  }

  /**
   * Convenience method for finding whether the folder template is manual or query based.
   */
  public boolean isManualFolderTemplate() throws CcmException
  {
    // Asks the server through the session context each time instead of reading the cached
    // add_tasks_manually attribute.
    return getControlledObject().isManual( CcmClient.getContext() );
  }

  /*
   * PUBLIC RETRIEVAL METHODS
   */
  public String getDescription() throws CcmException
  {
    return (String)getAttributeValue( "description" );
  }

  /** {@inheritDoc} */
  @Override
  public String getName() throws CcmException
  {
    return (String)getAttributeValue( "name" );
  }

  /** {@inheritDoc} */
  @Override
  public String getDisplayName() throws CcmException
  {
    return getName();
  }

  /** {@inheritDoc} */
  @Override
  protected String getDisplayNameTemplate()
  {
    final StringBuilder bldr = new StringBuilder();
    // With DCM initialized the template becomes "%subsystem%dcm_delim%name"; otherwise it is just
    // "%name".
    bldr.append( CcmClient.isDCMInitialized() ? "%subsystem%dcm_delim" : "" );
    bldr.append( "%" ).append( "name" );
    return bldr.toString();
  }

  /* (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.ClientObject#getAttribute(java.lang.String) */
  @Override
  public Attribute getAttribute( final String attributeName ) throws CcmException
  {
    final Attribute attr;
    // Two pseudo attribute names are built on the client; every other name is resolved by the
    // superclass.
    if ( attributeName.equals( "%folder_template_modifiable_by" ) )
    {
      final String attributeValue = getLocalizedModifiableByMode(); // Make sure we are asking for the
      // local with pseudo
      // here
      attr = Attribute.buildAttribute( attributeName,
                                       "string",
                                       attributeValue );
      // Registers the name as a pseudo attribute once the value has been built.
      addPseudoAttrName( "%folder_template_modifiable_by" );
    }
    else if ( attributeName.equals( "%is_query_based" ) )
    {
      // Negates the stored flag: add_tasks_manually true gives %is_query_based false, and false
      // gives true.
      final boolean attributeValue =
          !JavaUtils.asBoolean( getAttributeValue( "add_tasks_manually" ) );
      attr = Attribute.buildAttribute( attributeName,
                                       "boolean",
                                       attributeValue );
      addPseudoAttrName( "%is_query_based" );
    }
    else
    {
      attr = super.getAttribute( attributeName );
    }

    return attr;
  }

  /** {@inheritDoc} */
  @Override
  public Object getAttributeValue( final String attributeName ) throws CcmException
  {
    // Only the modifiable-by pseudo attribute is intercepted here; %is_query_based falls through
    // to the superclass.
    if ( "%folder_template_modifiable_by".equals( attributeName ) )
    {
      return getLocalizedModifiableByMode();
    }
    else
    {
      return super.getAttributeValue( attributeName );
    }
  }

  @Override
  protected ValueModel createValueModel( final String attributeName )
  {
    ValueModel valueModel;

    // These two attributes are read with a dedicated API call on the controlled object, not
    // through the generic attribute fetch used by the superclass.
    if ( "task_query".equals( attributeName ) )
    {
      valueModel = new ApiDerivedValueModel()
      {
        @Override
        protected Object callApi() throws CcmException
        {
          return getControlledObject().getTaskQuery( CcmClient.getContext() );
        }
      };
    }
    else if ( "writable_by".equals( attributeName ) )
    {
      valueModel = new ApiDerivedValueModel()
      {
        @Override
        protected Object callApi() throws CcmException
        {
          return getControlledObject().getModifiableByMode( CcmClient.getContext() );
        }
      };
    }
    else
    {
      valueModel = super.createValueModel( attributeName );
    }

    return valueModel;
  }

  /** {@inheritDoc} */
  @Override
  protected void saveApiChanges( final Map<String, Object> changedAttributes )
    throws CcmException
  {
    // The template-specific fields are pushed through the modify command before the superclass
    // handles the same map of changes.
    final FolderTemplateModifyCmd modifyCmd =
        getControlledObject().getFolderTemplateModifyCmd( CcmClient.getContext() );
    updateObjectUsingCommand( TRANSFER_SET_UPDATERS,
                              this,
                              modifyCmd,
                              changedAttributes );
    super.saveApiChanges( changedAttributes );
  }

  /* (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.ClientObject#getThisMinimumAttributeNames() */
  @Override
  protected Collection<String> getThisMinimumAttributeNames()
  {
    return MINIMUM_ATTRIBUTE_NAMES;
  }

  /*
   * CLASS UTILITY METHODS
   */
  /**
   * Returns the read-able modifiable by mode translated from the write-able mode
   * 
   * @throws CcmException
   */
  private String getLocalizedModifiableByMode() throws CcmException
  {
    // Two lookups in a row: the writable_by value is mapped to an enum via
    // getModifiableByValueMapping, then that enum to its label via
    // getModifiableByLocalizationMapping. A value missing from the first map gives null, and so
    // does the result.
    final String readableModifiableByMode =
        getModifiableByLocalizationMapping().get( getModifiableByValueMapping().get( getAttributeValue( "writable_by" ) ) );
    return readableModifiableByMode;
  }

  /**
   * Maps an attribute string to its localized label. Only "All" and "Build Manager" are matched
   * exactly; anything else, "Owner" included, gets the Owner label, and a null argument throws
   * NullPointerException.
   */
  public static String getLocalizedModifiableByModeForAttribute( final String modifiableByMode )
  {
    String localizedModifiableByMode;
    if ( modifiableByMode.equals( "All" ) )
    {
      localizedModifiableByMode =
          GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.All );
    }
    else if ( modifiableByMode.equals( "Build Manager" ) )
    {
      localizedModifiableByMode =
          GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager );
    }
    else
    {
      localizedModifiableByMode =
          GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.Owner );
    }

    return localizedModifiableByMode;
  }

  /**
   * Inverse of getLocalizedModifiableByModeForAttribute, comparing against the current labels.
   * Here the fallback differs: any text matching neither the All nor the Owner label becomes
   * "Build Manager".
   */
  public static String getWritableByAttributeForLocalizedModifiableByMode( final String localizedModifiableByMode )
  {
    String modifiableByMode;
    if ( localizedModifiableByMode.equals( GuiTools.getLabel( "FolderModifiableByMode"
                                                              + Folder.ModifiableByMode.All ) ) )
    {
      modifiableByMode = "All";
    }
    else if ( localizedModifiableByMode.equals( GuiTools.getLabel( "FolderModifiableByMode"
                                                                   + Folder.ModifiableByMode.Owner ) ) )
    {
      modifiableByMode = "Owner";
    }
    else
    {
      modifiableByMode = "Build Manager";
    }

    return modifiableByMode;
  }

  /**
   * Returns a query builder for this object type.
   * 
   * @param queryHelper Helper describing the query to run.
   * @param extraAttributeNames Names of this object's additional attributes whose values should be read
   *          from the server by the query.
   * @param qci Callback to update caller when query results are available.
   * @param errorSupport Error handler if query fails.
   * @return Query object needed to execute the query for this object. Note that you still need to call
   *         the execute method on the returned object to actually run the query.
   */
  public static ClientQuery<ClientObject> query( final QueryHelper queryHelper,
                                                 final Collection<String> extraAttributeNames,
                                                 final QueryCallbackInterface qci,
                                                 final ErrorSupport errorSupport )
  {
    // Delegates to the five-argument query overload, passing this type's minimum attribute names
    // as the names fetched with the query.
    return query( queryHelper,
                  getMinimumAttributeNames(),
                  extraAttributeNames,
                  qci,
                  errorSupport );
  }

  /**
   * Used in getWritableToLocalizedStringMap
   */
  private Map<String, String> writableToLocalizedStringMap;

  /**
   * Map holding the writable_by attribute values together with their localized values.
   * 
   * @return A map where mode ATTRIBUTES are mapped to their localized MODES.
   */
  public Map<String, String> getWritableToLocalizedStringMap()
  {
    // Every call builds a fresh map and overwrites the field, so the field holds only the map most
    // recently returned.
    writableToLocalizedStringMap = Factories.hashMap();
    writableToLocalizedStringMap.put( "Build Manager",
                                      GuiTools.getLabel( "FolderModifiableByMode"
                                                         + Folder.ModifiableByMode.BuildManager ) );
    writableToLocalizedStringMap.put( "All",
                                      GuiTools.getLabel( "FolderModifiableByMode"
                                                         + Folder.ModifiableByMode.All ) );
    writableToLocalizedStringMap.put( "Owner",
                                      GuiTools.getLabel( "FolderModifiableByMode"
                                                         + Folder.ModifiableByMode.Owner ) );

    return writableToLocalizedStringMap;
  }

  public static ClientQuery<ClientObject> getFindUseInProcessRulesQuery( final ClientFolderTemplate folderTemplate,
                                                                         final Collection<String> extraAttributes,
                                                                         final QueryCallbackInterface qci,
                                                                         final ErrorSupport errorSupport )
  {
    // The anonymous query runs against the given template and fetches process-rule minimum
    // attributes, not folder template ones.
    return new ClientFindUseQuery<ClientObject>( folderTemplate,
                                                 ClientProcessRule.getMinimumAttributeNames(),
                                                 extraAttributes,
                                                 qci,
                                                 errorSupport )
    {
      @Override
      public Collection<ClientObject> doQuery() throws CcmException
      {
        // Asks the server which process rules use this template, fetching the fetch-now attributes
        // in the same request, then wraps the results through the cache.
        final List processRules =
            ( (ClientFolderTemplate)target ).getControlledObject()
                                            .findUseInProcessRules( CcmClient.getContext(),
                                                                    fetchNowAttributeNames );
        return ClientObjectCache.getClientObjects( ClientObject.class, processRules );
      }
    };
  }

  /**
   * Keys are the enum constants; each label is looked up under "FolderModifiableByMode" followed
   * by the constant's string form, the same key scheme the other label helpers use.
   */
  public static Map<Object, String> getModifiableByLocalizationMapping()
  {
    final Map<Object, String> map = Factories.hashMap();
    map.put( Folder.ModifiableByMode.All,
             GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.All ) );
    map.put( Folder.ModifiableByMode.BuildManager,
             GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager ) );
    map.put( Folder.ModifiableByMode.Owner,
             GuiTools.getLabel( "FolderModifiableByMode" + Folder.ModifiableByMode.Owner ) );
    map.put( "...", "..." );
    return map;
  }

  /**
   * Translates the writable_by attribute strings to enum constants; note that "Build Manager"
   * contains a space while the constant is BuildManager.
   */
  public static Map<Object, Folder.ModifiableByMode> getModifiableByValueMapping()
  {
    final Map<Object, Folder.ModifiableByMode> map = Factories.hashMap();
    map.put( "All", Folder.ModifiableByMode.All );
    map.put( "Build Manager", Folder.ModifiableByMode.BuildManager );
    map.put( "Owner", Folder.ModifiableByMode.Owner );

    return map;
  }

  /**
   * Returns the minimum attribute names of this object type.
   */
  public static Set<String> getMinimumAttributeNames()
  {
    // Returns the shared unmodifiable set, so callers must copy it before adding names.
    return MINIMUM_ATTRIBUTE_NAMES;
  }

  public TaskQuery getTaskQuery() throws CcmException
  {
    // The first call fetches from the server and caches the result; if the server returns null,
    // the next call fetches again.
    if ( taskQuery == null ) taskQuery = getControlledObject().getTaskQuery( CcmClient.getContext() );
    return taskQuery;
  }

}
