/*
 * Reads cache-server settings once, at construction, from CacheServerProperties and exposes them
 * through getters. Before anything else it makes sure the repository root directory exists and has
 * its permissions set for the running user. Path builders turn a database id and an object id into
 * a location under the root, bucketing objects by the last two characters of their id. The methods
 * that take a create flag also make missing directories, re-running the root setup if the root has
 * vanished. The patch level is the text of patches.dat in the installation's etc directory, or an
 * empty string.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.util.CacheServerProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CacheServerConfigurationImpl.java,J#9:java:BJ#1 %")
public class CacheServerConfigurationImpl implements CacheServerConfiguration
{
  private static final Logger LOGGER = Logger.getLogger(CacheServerConfigurationImpl.class.getPackage().getName());
  /**
   * Used when ccm.cache.size.monitor.timer is not set.
   */
  private static final long DEFAULT_CACHE_SIZE_MONITOR_TIMER = 180;
  /**
   * Used when ccm.cache.file.read.timeout is not set.
   */
  private static final long DEFAULT_FILE_READ_TIMEOUT = 300;

  private static final String PATCH_DATA_FILE = "patches.dat";

  private String repositoryRoot;
  // Used when no repository path is configured
  private String defaultRepositoryRootDirectory = "CacheRepository";
  private long cacheSizeLimit;
  
  private int cacheExpiryDays;
  
  private CacheServerConfiguration.CacheSizeLimitErrorReport cacheSizeLimitErrorType;
  private long cacheSizeMonitorTimer;
  private final long fileReceiverReadTimeout;
  private String patchString;

  public CacheServerConfigurationImpl() throws CcmFileException, CacheFilePermissionException
  {
    CacheServerProperties cacheProps = CacheServerProperties.getInstance();

    // Default location is the log directory under the installation home plus CacheRepository,
    // joined with the platform separator.
    String defaultDirectory = cacheProps.getCcmHome()+File.separator+"log"+File.separator+defaultRepositoryRootDirectory;
    
    final String confRoot = cacheProps.getProperty("ccm.cache.repository.path", defaultDirectory);
    
    // A path that is configured but blank also falls back to the default, not only a missing
    // property.
    if (!(StringUtils.isNullOrBlank(confRoot)))
    {
      this.repositoryRoot = confRoot;
    }
    else
    {
      this.repositoryRoot = defaultDirectory;
    }
    
    // Runs before the other properties are read. If the directory cannot be created or its
    // permissions set, the constructor throws and no instance is made.
    createSetPermOnRepositoryRoot();
    
    // This and the expiry days both come back as -1 when their property is absent.
    cacheSizeLimit = cacheProps.getLongProperty("ccm.cache.size.limit", -1L);
    
    cacheExpiryDays = cacheProps.getIntProperty("ccm.cache.expiry.days", -1);

    final String errorType = cacheProps.getProperty("ccm.cache.size.limit.report", null);

    // Only the exact, case-sensitive value ERROR selects ERROR; anything else, including "error"
    // or an unset property, gives WARNING.
    this.cacheSizeLimitErrorType = !StringUtils.isNullOrBlank(errorType) && errorType.equals("ERROR") ? CacheSizeLimitErrorReport.ERROR : CacheSizeLimitErrorReport.WARNING;

    this.cacheSizeMonitorTimer = cacheProps.getLongProperty("ccm.cache.size.monitor.timer", DEFAULT_CACHE_SIZE_MONITOR_TIMER);

    this.fileReceiverReadTimeout = cacheProps.getLongProperty("ccm.cache.file.read.timeout", DEFAULT_FILE_READ_TIMEOUT);
   
    // Read once here, so later changes to patches.dat are not seen by getCacheServerPatchLevel.
    this.patchString = getPatchString(cacheProps.getCcmHome() + File.separator + "etc" + File.separator + PATCH_DATA_FILE);
  }

  /**
   * Builds the path string only; unlike the private overload, it never checks for or creates the
   * directory.
   */
  @Override
  public String getDBRoot(String dbIdentifier)
  {
    final String dbRoot = this.repositoryRoot + File.separator + dbIdentifier;
    
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Database root path for db '" + dbIdentifier + "' is: " + dbRoot);
    }
    return dbRoot;
  }

  private String getDBRoot(String dbIdentifier, boolean create) throws IOException
  {
    final String dbRoot = getRepositoryRoot(create) + File.separator + dbIdentifier;
    
    File dbRootFile = new File(dbRoot);
    
    // A failed mkdirs is only logged; the path is returned anyway, and callers see the failure
    // when they use it.
    if (!dbRootFile.exists() && create)
    {
      if (!dbRootFile.mkdirs())
      {
        LOGGER.severe("Could not create database root directory for db '" + dbIdentifier + "' is: " + dbRoot);
      }
    }
    
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Database root path for db '" + dbIdentifier + "' is: " + dbRoot);
    }
    
    return dbRoot;
  }

  private String getObjectAbsoluteDirectoryPath(String dbIdentifier, String objectId, boolean create)
      throws IOException
  {
    // The last two characters name the bucket: objectId "abc42" gives the directory
    // <root>/<db>/#42. The id must be at least two characters long, otherwise substring throws
    // StringIndexOutOfBoundsException.
    String trailing = objectId.substring(objectId.length() - 2, objectId.length());

    String dirPath = this.getDBRoot(dbIdentifier, create) + File.separator + "#" + trailing;
    
    File dirPathFile = new File(dirPath);

    if (!dirPathFile.exists() && create)
    {
      if (!dirPathFile.mkdirs())
      {
        LOGGER.severe("Could not create directory path '" + dirPath + "' for object '" + objectId + "' under db '"  + dbIdentifier);
      }
    }
    
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Absolute dir path for object '" + objectId + "' under db '" + dbIdentifier + "' is: " + dirPath);
    }
    
    return dirPath;
  }

  @Override
  public String getObjectAbsoluteFilePath(String dbIdentifier, String objectId, boolean create) throws IOException
  {
    // Completes the example: "abc42" resolves to <root>/<db>/#42/abc42.
    String objectPath = getObjectAbsoluteDirectoryPath(dbIdentifier, objectId, create) + File.separator + objectId;
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Absolute path for object '" + objectId + "' under db '" + dbIdentifier + "' is: " + objectPath);
    }
    
    return objectPath;
  }

  @Override
  public String getRepositoryRoot()
  {
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Cache server repository path: " + this.repositoryRoot);
    }
    return this.repositoryRoot;
  }

  private String getRepositoryRoot(boolean create) throws IOException
  {
    if (LOGGER.isLoggable(Level.FINEST))
    {
      LOGGER.finest("Cache server repository path: " + this.repositoryRoot);
    }

    // The root setup is repeated only when create is set and the root is missing. Its checked
    // failures become a bare IOException after the stack trace is printed.
    if (create && !new File(this.repositoryRoot).exists()) {
      try {
        createSetPermOnRepositoryRoot();
      } catch (CacheFilePermissionException e) {
        e.printStackTrace();
        throw new IOException();
      } catch (CcmFileException e) {
        e.printStackTrace();
        throw new IOException();
      }
    }
    return this.repositoryRoot;
  }

  private void createSetPermOnRepositoryRoot() throws CacheFilePermissionException, CcmFileException
  {
    File repositoryRootFile = new File(this.repositoryRoot);
    // mkdirs runs only if the root is missing. An existing or newly made root then always has its
    // permissions set again.
    if (!repositoryRootFile.exists() && !repositoryRootFile.mkdirs())
    {
      LOGGER.severe("Could not create cache repository path "+ this.repositoryRoot);
      throw new CcmFileException();
    }
    else if (!setRightPermissions(repositoryRootFile))
    {
      LOGGER.severe("Could not set right permissions on the repository root: "+ this.repositoryRoot);
      throw new CacheFilePermissionException();
    }
  }

  @Override
  public int getCacheExpiryDays()
  {
    return this.cacheExpiryDays;
  }

  @Override
  public long getCacheSizeLimit()
  {
    return this.cacheSizeLimit;
  }

  @Override
  public CacheSizeLimitErrorReport getCacheSizeLimitErrorReportType()
  {
    return this.cacheSizeLimitErrorType;
  }

  @Override
  public long getCacheSizeMonitorTimer()
  {
    return this.cacheSizeMonitorTimer;
  }
  
  private static boolean setRightPermissions(File dir)
  {
    if (Environment.isOSWindows())
    {
      String user = System.getProperty("user.name");
      // The piped y answers the confirmation prompt from cacls, and user:f grants the running user
      // full control of the directory.
      String[] cmd = {"cmd.exe", "/c", "echo", "y|", "cacls",
                 dir.getAbsolutePath(), "/g", user+":f"};
      int exitCode;
      try
      {
        exitCode = runCommand(cmd);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
      // Success is judged only by a zero exit code; any exception from starting or polling the
      // command yields false.
      return exitCode == 0;
    }
    else
    {
      // Octal mode 0700 gives read, write and execute to the owner and nothing to group or others.
      return VMFileUtils.setPermissions(dir, 0700);
    }
  }

  private static int runCommand(String[] command) throws IOException
  {
    Process process = Runtime.getRuntime().exec(command);
    int exitCode = 0;

    // Poll for the exit value with growing sleeps, giving up after about 3 seconds
    int sumOfTimeTried = 150;
    // Sleeps run 150, 450, 1350 and 1350 ms. After each miss, timeTried triples while under 1000,
    // and the sum grows through 600, 1950 and 3300. Once the sum has reached 3000, the next miss
    // rethrows IllegalThreadStateException.
    int timeTried = 150;
    boolean done = false;
    while (!done)
    {
      if (LOGGER.isLoggable(Level.FINEST))
      {
        LOGGER.log(Level.FINEST, "Trying command with sleep " + timeTried);
      }
      try
      {
        // An interrupt cuts the sleep short and is ignored, so polling goes on.
        Thread.sleep(timeTried);
      }
      catch (InterruptedException e)
      {
      }
      try
      {
        // exitValue throws IllegalThreadStateException while the process is still running, which
        // drives the back-off branch below.
        exitCode = process.exitValue();
        done = true;
      }
      catch (IllegalThreadStateException e)
      {
        if (sumOfTimeTried < 3000)
        {
          if (timeTried < 1000)
            timeTried = 3 * timeTried;

          sumOfTimeTried += timeTried;
        }
        else
          throw e;
      }
    }
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "Command exit value '" + exitCode + "'");
    }
    return exitCode;
  }

  @Override
  public long getFileReadTimeout()
  {
    return this.fileReceiverReadTimeout;
  }

  private String getPatchString(String patchFile)
  {
    File f = new File(patchFile);
    // A missing path or a directory yields an empty string rather than an error.
    if (!(f.exists() && !f.isDirectory()))
    {
      return "";
    }

    BufferedReader patchesReader;
    try
    {
      patchesReader = new BufferedReader(new FileReader(f));
    }
    catch (FileNotFoundException e1)
    {
      return "";
    }

    StringBuilder patchString = new StringBuilder();
    String patch;
    try
    {
      while ((patch = patchesReader.readLine()) != null)
      {
        // Each line is re-terminated with \n, so the result uses \n whatever line endings the file
        // has; an empty file gives an empty string.
        patchString.append(patch);
        patchString.append("\n");
      }
      return patchString.toString();
    }
    catch (IOException e)
    {
      // A read error discards any lines already collected.
      return "";
    }
    finally
    {
      try
      {
        // Runs on every path after the reader has opened, including the normal return from inside
        // the try.
        patchesReader.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  @Override
  public String getCacheServerPatchLevel()
  {
    return this.patchString;
  }
}
