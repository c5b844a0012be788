/*
 * Hands out Swing icons for the CM client and caches each one after its first load, so repeated
 * requests return the same shared instance. The one-argument getIcon loads a plain ImageIcon from
 * a classpath image and keys it by its type number. The six-argument getIcon builds a CcmImageIcon
 * that combines a base image, an optional colorizable overlay, a tint color and decoration flags,
 * and keys it by an IconKey. getIcon(ClientObject) looks at the client object's kind and state,
 * works out those arguments and passes them to the six-argument overload. Both overloads share the
 * one icons map held by the single instance that getInstance returns.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.BlankClientObject;
import com.torlavex.cm.ccm_client.components.CcmImageIcon;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.Color;
import java.awt.Image;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <p>Title: IconManager.java</p>
 * <p>Description: responsible for managing all icons used within
 *                 the CM client
 * </p>
 */


@Version("%full_filespec: IconManager.java,25:java:J#1 %")
public final class IconManager
{

  //
  // *** Icon Resource Paths
  //

  private static final String NOT_EQUALS_OPERATOR_ICON_PATH              = "/com/torlavex/cm/resource/images/notEqualsOperatorIcon.gif";
  private static final String EQUALS_OPERATOR_ICON_PATH                  = "/com/torlavex/cm/resource/images/equalsOperatorIcon.gif";
  private static final String CANCEL_ACTIVITY_ICON_PATH                  = "/com/torlavex/cm/resource/images/cancelActivityIcon.gif";
  private static final String PROGRESS_ANIMIMATION_SMALL_RESOURCE_PATH   = "/com/torlavex/cm/resource/images/progressAnimSmall.gif";
  private static final String PROGRESS_ANIMATION_RESOURCE_PATH           = "/com/torlavex/cm/resource/images/progressAnimation.gif";
  private static final String PROGRESS_ANIMATION_QUERY_NODE_RESOURCE_PATH           = "/com/torlavex/cm/resource/images/queryNodeProgressAnim.gif";

  private static final String BLANK_ICON_PATH                            = "/com/torlavex/cm/resource/images/blankIcon.gif";
  private static final String PROCESS_RULE_COLORIZABLE_ICON_PATH         = "/com/torlavex/cm/resource/images/processRuleColorizableIcon.gif";
  private static final String PROCESS_RULE_ICON_PATH                     = "/com/torlavex/cm/resource/images/processRuleNonColorizableIcon.gif";
  private static final String PROCESS_ICON_PATH                          = "/com/torlavex/cm/resource/images/processIcon.gif";
  private static final String FOLDER_TEMPLATE_ICON_PATH                  = "/com/torlavex/cm/resource/images/folderTemplateIcon.gif";
  private static final String RELEASE_ICON_PATH                          = "/com/torlavex/cm/resource/images/releaseIcon.gif";
  private static final String FOLDER_ICON_PATH                           = "/com/torlavex/cm/resource/images/folderIcon.gif";
  private static final String DIRECTORY_CLOSED_ICON_PATH                 = "/com/torlavex/cm/resource/images/directoryIcon.gif";
  private static final String DIRECTORY_OPENED_ICON_PATH                 = "/com/torlavex/cm/resource/images/directoryIconOpen.gif";
  private static final String PROJECT_GROUPING_COLORIZABLE_ICON_PATH     = "/com/torlavex/cm/resource/images/projectGroupColorizableIcon.gif";
  private static final String PROJECT_GROUPING_ICON_PATH                 = "/com/torlavex/cm/resource/images/projectGroupNonColorizableIcon.gif";
  private static final String MAKEFILE_FILE_TYPE_ICON_PATH               = "/com/torlavex/cm/resource/images/makefileFileTypeIcon.gif";
  private static final String VERSIONED_OBJECT_ICON_PATH                 = "/com/torlavex/cm/resource/images/fileIcon.gif";
  private static final String CHANGE_REQUEST_ICON_PATH                   = "/com/torlavex/cm/resource/images/changeRequestIcon.gif";
  private static final String BASELINE_ICON_PATH                         = "/com/torlavex/cm/resource/images/baselineIcon.gif";
  private static final String	TASK_ICON_PATH                               = "/com/torlavex/cm/resource/images/taskIcon.gif";
  private static final String PROJECT_COLORIZABLE_ICON_PATH              = "/com/torlavex/cm/resource/images/projectColorizableIcon.gif";
  private static final String PROJECT_ICON_PATH                          = "/com/torlavex/cm/resource/images/projectNonColorizableIcon.gif";
  private static final String TRANSFER_SET_ICON_PATH                     = "/com/torlavex/cm/resource/images/transferSetIcon.gif";

  // Synergy logo icons at three sizes
  private static final String SYNERGY_ICON_16_PATH                       = "/com/torlavex/cm/resource/images/synergy24bit16x16.gif";
  private static final String SYNERGY_ICON_32_PATH                       = "/com/torlavex/cm/resource/images/synergy24bit32x32.gif";
  private static final String SYNERGY_ICON_48_PATH                       = "/com/torlavex/cm/resource/images/synergy24bit48x48.gif";

  //
  // *** Icon Types
  //

  public static final int PROJECT_ICON                            = 0;
  public static final int TASK_ICON                               = 1;
  public static final int BASELINE_ICON                           = 2;
  public static final int CHANGEREQUEST_ICON                      = 3;
  public static final int VERSIONEDOBJECT_ICON                    = 4;
  public static final int VERSIONEDMAKEFILE_ICON                  = 5;
  public static final int PROJECTGROUPING_ICON                    = 6;
  public static final int OPENEDCONTAINER_ICON                    = 7;
  public static final int CLOSEDCONTAINER_ICON                    = 8;
  public static final int BLANK_ICON                              = 9;
  public static final int FOLDER_ICON                             = 10;
  public static final int RELEASE_ICON                            = 11;
  public static final int FOLDER_TEMPLATE_ICON                    = 12;
  public static final int PROCESS_ICON                            = 13;
  public static final int PROCESS_RULE_ICON                       = 14;
  public static final int TRANSFER_SET_ICON                       = 15;

  /**
   * Types from 16 upward can only be loaded through the one-argument getIcon; passing any of them
   * to the decorated overload fails in the IconKey constructor.
   */
  public static final int QUERY_PROGRESS_ANIMATION_ICON           = 16;
  public static final int QUERY_PROGRESS_ANIMATION_SMALL_ICON     = 17;
  public static final int QUERY_PROGRESS_ANIMATION_STOP_ICON      = 18;
  public static final int QUERY_EQUALS_OPERATOR_ICON              = 19;
  public static final int QUERY_NOTEQUALS_OPERATOR_ICON           = 20;
  public static final int QUERY_PROGRESS_ANIMATION_QUERY_NODE     = 21;
  
  public static final int SYNERGY_ICON_16                         = 22;
  public static final int SYNERGY_ICON_32                         = 24;
  public static final int SYNERGY_ICON_48                         = 25;

  // Singleton instance of this class
  private volatile static IconManager INSTANCE = null;

  /**
   * One cache for both getIcon overloads: plain icons are stored under an Integer type key and
   * decorated icons under an IconKey, so the two kinds never overwrite each other's entries.
   */
  private final Map<Object, Icon> icons;
  private final Logger log = Logger.getLogger( "debug." + IconManager.class.getName() ); 


  /**
   * Private constructor, since this class is a singleton.
   */
  private IconManager()
  {
    // The cache starts empty, and an icon is loaded only the first time its key is asked for.
    this.icons = Factories.hashMap();
  }


  /**
   * Creates the single instance on the first call, and every later call returns that same object
   * and therefore the same icon cache.
   */
  public static IconManager getInstance()
  {
    if ( INSTANCE == null )
    {
      INSTANCE = new IconManager();
    }

    return INSTANCE;
  }



  /**
   * Cache key for a decorated icon, made of its tint color, its four decoration flags and its icon
   * type.
   */
  private final static class IconKey
  {
    private final Color modifyColor;
    private final boolean dimmed;
    private final boolean addCheck;
    private final boolean addQuery;
    private final boolean addExclude;
    private final int     type;

    public IconKey( Color modifyColor, boolean dimmed, boolean addCheck, boolean addQuery, boolean addExclude, int type )
    {
      // The type is packed into the low four bits of hashCode, so anything outside 0 to 15 would
      // spill into the flag bits; rejecting it here also makes the decorated getIcon throw before
      // its switch runs.
      if ( type < 0 || type > 15 )
      {
        throw new IllegalArgumentException( "IconKey type must be from 0-15" );
      }

      this.modifyColor = modifyColor;
      this.dimmed = dimmed;
      this.addCheck = addCheck;
      this.addQuery = addQuery;
      this.addExclude = addExclude;
      this.type = type;
    }

    /**
     * Two keys count as equal when their packed hash codes match, so hashCode alone decides which
     * cached icon a request gets.
     */
    public boolean equals( Object o )
    {
      return   ( o instanceof IconKey ? (( o.hashCode() == hashCode() ) )
                                      : false );
    }


    public int hashCode()
    {
      // The color's ARGB value is shifted left 8 bits and the flags fill bits 7 to 4 above the
      // type. For example, Color.BLACK (0xFF000000) shifts to 0, dimmed adds 128 and TASK_ICON
      // adds 1, which gives 129.
      int hashcode = ( ( modifyColor.getRGB() ) << 8 ) +
                       ( ( dimmed ? 1 : 0 ) << 7 ) +
                       ( ( addCheck ? 1 : 0 ) << 6 ) +
                       ( ( addQuery ? 1 : 0 ) << 5 ) +
                       ( ( addExclude ? 1 : 0 ) << 4 ) +
                       ( type );

      return hashcode;
    }
  }


  /**
   * Get an <code>Icon</code> instance for the given icon type.
   *
   * @param type an int value specifying the requested icon type. Must be one
   *               of the possible values defined as constants in this class
   *
   * @return an <code>Icon</code> instance.
   * @throws IllegalArgumentException if the given icon type is not acceptable
   */
  public Icon getIcon( int type )
  {
    // The int is autoboxed to an Integer key, which is the same key the put below uses.
    Icon icon = icons.get( type );
    
    if ( icon == null )
    {
      String iconFilePath = null;
      Object iconKey      = null;
  
      // Only the query, progress, logo, blank and process types have a plain image here; any other
      // value falls through to the default case.
      switch ( type )
      {
        case QUERY_PROGRESS_ANIMATION_ICON:
          iconFilePath = PROGRESS_ANIMATION_RESOURCE_PATH;
          break;
  
        case QUERY_PROGRESS_ANIMATION_QUERY_NODE:
          iconFilePath = PROGRESS_ANIMATION_QUERY_NODE_RESOURCE_PATH;
          break;
  
        case QUERY_PROGRESS_ANIMATION_SMALL_ICON:
          iconFilePath = PROGRESS_ANIMIMATION_SMALL_RESOURCE_PATH;
          break;
  
        case QUERY_PROGRESS_ANIMATION_STOP_ICON:
          iconFilePath = CANCEL_ACTIVITY_ICON_PATH;
          break;
  
        case QUERY_EQUALS_OPERATOR_ICON:
          iconFilePath = EQUALS_OPERATOR_ICON_PATH;
          break;
  
        case QUERY_NOTEQUALS_OPERATOR_ICON:
          iconFilePath = NOT_EQUALS_OPERATOR_ICON_PATH;
          break;
  
        case SYNERGY_ICON_16:
          iconFilePath = SYNERGY_ICON_16_PATH;
          break;
  
        case SYNERGY_ICON_32:
          iconFilePath = SYNERGY_ICON_32_PATH;
          break;
  
        case SYNERGY_ICON_48:
          iconFilePath = SYNERGY_ICON_48_PATH;
          break;
  
        case BLANK_ICON:
          iconFilePath = BLANK_ICON_PATH;
          break;
  
        case PROCESS_ICON:
          iconFilePath = PROCESS_ICON_PATH;
          break;
  
        default:
          throw new IllegalArgumentException( "IconManager::getIcon() invalid type: " + type );
      }
      
      // The path is looked up on the classpath relative to this class, and the result is an
      // ImageIcon. getSynergyFrameIcons depends on that when it casts.
      icon = new ImageIcon( getClass().getResource( iconFilePath ) );

      // The icon is stored under its type, so the next call for the same type skips loading.
      icons.put( type, icon );
    }

    return icon;
  }



  /**
   * Get a decorated <code>Icon</code> instance for the given icon type.
   * Icons are cached per combination of type, color and decorations.
   *
   * @return an <code>Icon</code> instance.
   * @throws IllegalArgumentException if the given icon type is not acceptable
   */
  public Icon getIcon( int type, Color color, boolean dimmed, boolean addCheck, boolean addQuery, boolean addExclude )
  {
    // A null color is replaced by Color.BLACK only inside the key, so null and BLACK requests
    // share one cached icon. The icon itself is still built with the color as passed.
    IconKey iconKey = new IconKey( color != null ? color : Color.BLACK, dimmed, addCheck, addQuery, addExclude, type );
    Icon icon = icons.get( iconKey );

    if ( icon == null )
    {
      // Only some icon types have a colorizable overlay
      String colorizableIconFilePath = null;
      // Every branch below either assigns this or throws, so it is always set when the icon is
      // built.
      String iconFilePath;

      // Only the project, project grouping and process rule types get a colorizable overlay; every
      // other type leaves that path null.
      switch ( type )
      {
        case PROJECT_ICON:
          iconFilePath = PROJECT_ICON_PATH;
          colorizableIconFilePath = PROJECT_COLORIZABLE_ICON_PATH;
          break;

        case TASK_ICON:
          iconFilePath = TASK_ICON_PATH;
          break;

        case BASELINE_ICON:
          iconFilePath = BASELINE_ICON_PATH;
          break;

        case CHANGEREQUEST_ICON:
          iconFilePath = CHANGE_REQUEST_ICON_PATH;
          break;

        case VERSIONEDOBJECT_ICON:
          iconFilePath = VERSIONED_OBJECT_ICON_PATH;
          break;

        case VERSIONEDMAKEFILE_ICON:
          iconFilePath = MAKEFILE_FILE_TYPE_ICON_PATH;
          break;

        case PROJECTGROUPING_ICON:
          iconFilePath = PROJECT_GROUPING_ICON_PATH;
          colorizableIconFilePath = PROJECT_GROUPING_COLORIZABLE_ICON_PATH;
          break;

        case OPENEDCONTAINER_ICON:
          iconFilePath = DIRECTORY_OPENED_ICON_PATH;
          break;

        case CLOSEDCONTAINER_ICON:
          iconFilePath = DIRECTORY_CLOSED_ICON_PATH;
          break;

        case BLANK_ICON:
          iconFilePath = BLANK_ICON_PATH;
          break;

        case FOLDER_ICON:
          iconFilePath = FOLDER_ICON_PATH;
          break;

        case RELEASE_ICON:
          iconFilePath = RELEASE_ICON_PATH;
          break;

        case FOLDER_TEMPLATE_ICON:
          iconFilePath = FOLDER_TEMPLATE_ICON_PATH;
          break;

        case PROCESS_ICON:
          iconFilePath = PROCESS_ICON_PATH;
          break;

        case PROCESS_RULE_ICON:
          iconFilePath = PROCESS_RULE_ICON_PATH;
          colorizableIconFilePath = PROCESS_RULE_COLORIZABLE_ICON_PATH;
          break;

        case TRANSFER_SET_ICON:
          iconFilePath = TRANSFER_SET_ICON_PATH;
          break;

        // Out-of-range types never get this far because IconKey has already thrown. This case is
        // reached by the query, progress and logo types, whose numbers IconKey accepts only if
        // they are 15 or below.
        default:
          throw new IllegalArgumentException( "IconManager::getIcon() invalid type: " + type );
      }

      // Without an overlay path, CcmImageIcon receives null for the overlay URL, together with the
      // color and flags exactly as passed in.
      icon = new CcmImageIcon( getClass().getResource( iconFilePath ),
                               colorizableIconFilePath != null ? getClass().getResource( colorizableIconFilePath ) : null,
                               color, dimmed, addCheck, addQuery, addExclude );

      // Caching under the full key means each combination of type, color and flags is built only
      // once.
      icons.put( iconKey, icon );
    }

    return icon;
  }



 /**
  * Returns an appropriate "Icon" subtype for the given "ClientObject" instance.
  * <p><bold>NOTE:</bold> the <code>Icon</code> you get back will be a pointer
  * to a shared instance. If you modify it in any way, you will have no idea who
  * will be affected. Any modifications need to be made on a clone. Here are
  * some samples in case you want to write something to check the types:</p>
  *
  * <pre>
  *   if( icon instanceof ImageIcon )
  *      ((ImageIcon)icon).getImage();
  * </pre>
  *
  * @return an <code>Icon</code> instance
  **/
  public Icon getIcon( ClientObject object )
  {
    try
    {
      // Only the logging uses the display name. If it cannot be read, the log falls back to
      // toString, and a null object throws NullPointerException here.
      log.log( Level.FINER, "Getting icon for: " + object.getDisplayName() );
    }

    catch ( CcmException e )
    {
      log.log( Level.FINER, "Getting icon for: " + object.toString() );
    }

    // Read once and reused in every branch below; a non-modifiable object is drawn dimmed in every
    // branch except the blank one.
    boolean modifiable = object.isModifiable();
    Icon icon = null;

    // Checks run in this order and the first match wins, so where one client type extends another,
    // the more specific check has to stay above the general one.
    if ( object instanceof ClientProject )
    {
     // Project icon
      boolean isStatus;
      try
      {
        // If the static flag cannot be read, the error is reported and the project is treated as
        // non-static, so its color then comes from its purpose.
        isStatus = ((ClientProject)object).isStatic();
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        isStatus = false;
      }

      Color projectColor;
      try
      {
        // A static project always uses the default color whatever its purpose; a non-static one
        // takes the color mapped from its purpose.
        projectColor = ( isStatus )
                           ? CcmColors.DEFAULT_PROJECT_ICON_COLOR
                           :
                           CcmColors.getProjectIconColor( ( ( ClientProject ) object ).getPurpose() );
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        projectColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
      }

       // Static projects are dimmed even when modifiable. For example, a static, modifiable
       // project gets the default color with dimmed set to true.
       icon = getIcon( PROJECT_ICON, projectColor, isStatus || !modifiable, false, false, false );
    }
    else if ( object instanceof ClientTask )
    {
      boolean isExcluded;
      try
      {
        // On failure the task is treated as not excluded, so it gets neither the dimmed state nor
        // the exclude mark from this flag.
        isExcluded = ( ( ClientTask ) object ).isExcluded();
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        isExcluded = false;
      }

      // Being excluded both dims the task icon and adds the exclude decoration. A modifiable
      // excluded task therefore comes out dimmed and marked.
      icon = getIcon( TASK_ICON, null, isExcluded || !modifiable, false, false, isExcluded );
    }
    else if ( object instanceof ClientFolder )
    {
      icon = getIcon( FOLDER_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientBaseline )
    {
      icon = getIcon( BASELINE_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientRelease )
    {
      icon = getIcon( RELEASE_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientFolderTemplate )
    {
      icon = getIcon( FOLDER_TEMPLATE_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientChangeRequest )
    {
      icon = getIcon( CHANGEREQUEST_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientVersionedMakefile )
    {
      // Dimming and the check decoration are worked out separately: a non-modifiable object is
      // dimmed but can still be marked.
      boolean dimmedIcon = !( modifiable );
      boolean isDiff = modifiable;

      try
      {
        // Things are considered different if they are either modifiable
        // or not static.
        isDiff = ( isDiff || (!((ClientCmObject)object).isStatic()) );
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        isDiff = modifiable;
      }

      // The diff result is passed as addCheck. For example, a non-modifiable, non-static makefile
      // gets dimmed set to true and addCheck set to true.
      icon = getIcon( VERSIONEDMAKEFILE_ICON, null, dimmedIcon, isDiff, false, false );
    }
    else if ( object instanceof ClientDirectory )
    {
      // Directories are refused here; their opened and closed icons are meant to be requested by
      // type through the other overloads.
      throw new RuntimeException( "Don't get container icons this way" );
    }
    else if ( object instanceof ClientProjectGrouping )
    {
      Color projectGroupingColor;
      
      try
      {
        // A grouping is tinted by its purpose, the same way a non-static project is, and gets the
        // default color if the purpose cannot be read.
        projectGroupingColor = CcmColors.getProjectIconColor( ( ( ClientProjectGrouping ) object ).getPurpose() );
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        projectGroupingColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
      }

      icon = getIcon( PROJECTGROUPING_ICON, projectGroupingColor, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientVersionedObject )
    {
      boolean isDimmedIcon = !( modifiable );
      boolean isDiff = modifiable;
      try
      {
        // On failure the diff flag falls back to modifiable alone, so a non-modifiable object
        // whose static state is unknown gets no check mark.
        isDiff = modifiable || !( ( ClientCmObject ) object ).isStatic();
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        isDiff = modifiable;
      }

      icon = getIcon( VERSIONEDOBJECT_ICON, null, isDimmedIcon, isDiff, false, false );
    }
    else if ( object instanceof ClientProcessRule )
    {
      Color processRuleColor;
      
      try
      {
        // Process rules are also tinted by purpose through the project color mapping, with the
        // same default on error.
        processRuleColor = CcmColors.getProjectIconColor( ( ( ClientProcessRule ) object ).getPurpose() );
      }
      catch ( CcmException e )
      {
        CcmClient.getMessageManager().reportError( e );
        processRuleColor = CcmColors.DEFAULT_PROJECT_ICON_COLOR;
      }

      icon = getIcon( PROCESS_RULE_ICON, processRuleColor, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientProcess )
    {
      icon = getIcon( PROCESS_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof ClientTransferSet )
    {
      icon = getIcon( TRANSFER_SET_ICON, null, !modifiable, false, false, false );
    }
    else if ( object instanceof BlankClientObject || object instanceof ClientDcmDatabaseDefinition )
    {
      // Blank objects and database definitions always get the plain blank icon, never dimmed and
      // without decorations, whatever their modifiable state.
      icon = getIcon( BLANK_ICON, null, false, false, false, false );
    }
    else
    {
      // Any other ClientObject subtype is rejected instead of getting a fallback icon.
      throw new IllegalArgumentException( "IconManager::getIcon() invalid object type: " + object );
    }

    return icon;
  }



  /**
   * Builds the logo images at 16, 32 and 48 pixels, in that order, as a list suitable for a
   * frame's icon images.
   */
  public List<Image> getSynergyFrameIcons()
  {
    List<Image> images = Factories.arrayList();

    // The cast holds because the one-argument getIcon only ever creates and caches ImageIcon
    // instances under Integer keys.
    images.add( ((ImageIcon)getIcon( IconManager.SYNERGY_ICON_16 )).getImage() );
    images.add( ((ImageIcon)getIcon( IconManager.SYNERGY_ICON_32 )).getImage() );
    images.add( ((ImageIcon)getIcon( IconManager.SYNERGY_ICON_48 )).getImage() );

    return images;
  }
}
