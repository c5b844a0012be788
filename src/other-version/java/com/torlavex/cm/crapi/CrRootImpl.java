package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsClientServices;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

/** 
 * The CrRoot creates & maintains a repository of all the top-level 
 * Change Request API entry points.
 */
@Version("%full_filespec: CrRootImpl.java,15:java:UJ#1 %")
public final class CrRootImpl implements CrRoot
{
  // ***** VARIABLES *****
  private static String  currentNamespace = "com.torlavex.synergy.cm";

  private static CrRootImpl          crRoot = null;

  /**
   * This is static, so it is shared by all callers. clearCachedServices empties it, and the next
   * changeRequestUtilsPrivate call refills it.
   */
  private static ChangeRequestUtilsPrivate  changeRequestUtilsPrivate;

  // ***** CONSTRUCTORS *****
  /**
   * Private Constructor.
   */
  private CrRootImpl()
  {
    //private constructor
  }

  /**
   * Return single instance of this manager.
   * 
   * @return CR Root
   */
  public static CrRootImpl getInstance()
  {
    if (crRoot == null)
      crRoot = new CrRootImpl();

    return crRoot;
  }

  // ***** METHODS *****

  /**
   * Locates the change request utilities service on first use and caches it
   * until the cached services are cleared.
   *
   * @return Change request utilities instance.
   */
  public ChangeRequestUtilsPrivate changeRequestUtilsPrivate()
  {
    // A lookup happens only while this is null, so reinstalling services has no effect here until
    // clearCachedServices runs.
    if (changeRequestUtilsPrivate == null)
    {
      try
      {
        ChangeRequestUtilsPrivate locatedService = (ChangeRequestUtilsPrivate)ServiceLocator.locateServiceByName( 
                LocalContainerInstaller.mangleName( "*"+currentNamespace, ChangeRequestUtilsPrivate.class ), 
                CmRootImpl.getInstance().getApiVersion() );
        // The wrapper, not the located service itself, is what gets cached and returned.
        changeRequestUtilsPrivate = new ChangeRequestUtilsClientServices( locatedService );
      }
      catch( ServiceNotFoundException e )
      {
        // The lookup failure is rethrown unchecked, and nothing is cached, so the next call
        // retries the lookup.
        throw new RuntimeServiceNotFoundException( "Error locating API service for interface: " + 
                ChangeRequestUtils.class.getName() + ". Consult the CrConfiguration class for details on installing CRAPI services.", e );
      }
    }
    return changeRequestUtilsPrivate;
  }


  /**
   * On every call, get the most up-to-date version of the change request utilities private version.
   */
  @Override
  public ChangeRequestUtils changeRequestUtils()
  {
    // "Up-to-date" means the instance located since the last clearCachedServices.
    return changeRequestUtilsPrivate();
  }
  
  /**
   * We need to clear any cached services that are gotten.
   */
  public static void clearCachedServices()
  {
    // CrConfiguration calls this before installing, so the next lookup sees the new installation.
    changeRequestUtilsPrivate = null;
  }

}
