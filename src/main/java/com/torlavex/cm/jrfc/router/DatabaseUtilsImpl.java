/*
 * Stores per-database records on the router's bulletin board, one category per database, made of a
 * fixed prefix plus the database name, with a text-encoded DatabaseState as the message. Most
 * public methods fetch the state with getDatabaseState, change one field and post the whole record
 * back, so each update rewrites the full message. getActiveDatabases instead searches every
 * category that starts with the prefix. Change notifications come from a DatabaseChangeCallback
 * module that is registered with the router when the first listener is added. Its postChangeEvent
 * sends a ChangeEvent to a static listener list that every caller shares.
 */
package com.torlavex.cm.jrfc.router;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_StrStrTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * All mutable state is held in static fields, so every instance handed out by getInstance shares
 * the same callback and listener list.
 */
@Version("%full_filespec: DatabaseUtilsImpl.java,UJ#15:java:UJ#1 %")
public final class DatabaseUtilsImpl implements DatabaseUtils
{
  private static final String SERVER_PREFIX = "Synergy Server for ";
  /**
   * Written only while holding the class lock in addDatabaseChangeListener. It stays null until a
   * DatabaseChangeCallback has been built without error.
   */
  private static DatabaseChangeCallback dbChangeCallback;
  /**
   * Copy-on-write list: callDatabaseChangeListeners iterates over a snapshot, so adding or
   * removing a listener during a notification does not disturb the loop.
   */
  private static final Collection<ChangeListener> databaseChangeListeners = new CopyOnWriteArrayList<ChangeListener>();
  private static DatabaseUtils instance;

  /**
   * Lazily creates the single instance. The method is synchronized on the class, so concurrent
   * first calls still produce only one object.
   */
  static synchronized DatabaseUtils getInstance()
  {
    if (instance == null)
    {
      instance = new DatabaseUtilsImpl();
    }
    return instance;
  }


  public Collection<DatabaseInfo> getActiveDatabases() throws CcmIOException
  {
    Map<String, String> bulletins;
    try
    {
      // The trailing asterisk turns the prefix into a search pattern, which returns every database
      // category together with its stored message.
      bulletins = Bulletin.getBulletin().searchCategory(
        SERVER_PREFIX + "*", 0);
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
    
    Collection<DatabaseInfo> result = Factories.arrayList();
    for (Map.Entry<String, String> bulletin : bulletins.entrySet())
    {
      String key = bulletin.getKey();
      // Keys are checked again because the search result is filtered by pattern. Only keys that
      // really start with the prefix are turned into entries.
      if (key.startsWith(SERVER_PREFIX))
      {
        // Strips the prefix to recover the name. For example, a key made of the prefix followed by
        // "mydb" yields "mydb".
        String dbname = key.substring(SERVER_PREFIX.length());
        DatabaseState dbState = DatabaseState.importFromString(bulletin.getValue());
        result.add(new DatabaseInfo(dbname, dbState.getServer()));
      }
    }
    
    return result;
  }
  
  public void addDatabase(String dbname, String server) throws CcmIOException 
  {
    // An existing record keeps its attributes, such as the archive conversion state and the mode,
    // and only its server is replaced. A new record starts with an empty archive conversion state.
    DatabaseState dbState = getDatabaseState(dbname);
    if (dbState != null)
    {
      getLog().finest("Updating existing db: " + dbState);
      dbState.setServer(server);
    }
    else
    {
      dbState = new DatabaseState(server);
    }
    String category = getCategoryForDatabase(dbname);
    try
    {
      Bulletin.getBulletin().postMessage(
        category, dbState.exportToString(), 3);
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
  }

  public void removeDatabase(String dbname) throws CcmIOException
  {
    try
    {
      Bulletin.getBulletin().removeMessage(
        getCategoryForDatabase(dbname), 3);
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
  }
  
  public String getServer(String dbname) throws CcmIOException
  {
    DatabaseState dbState = getDatabaseState(dbname);
    if (dbState == null)
    {
      return null;
    }
    return dbState.getServer();
  }
  
  public String getArchiveConversionState(String dbPath) throws CcmIOException
  {
    // The argument is used as the database name for the category lookup, exactly as the other
    // methods use dbname.
    DatabaseState dbState = getDatabaseState(dbPath);
    if (dbState == null)
    {
      return null;
    }
    return dbState.getArchiveConversionState();
  }
  
  public void setArchiveConversionState(String dbname, String state) 
    throws CcmIOException
  {
    DatabaseState dbState = getDatabaseState(dbname);
    // A missing record is not recreated here. The update is dropped with a warning, and no
    // exception is thrown.
    if (dbState == null)
    {
      getLog().warning("Cannot to update the status because the database is deleted.");
      return;
    }
    dbState.setArchiveConversionState(state);
    updateDatabaseState(dbname, dbState);
  }
  
  public void removeArchiveConversionState(String dbname) throws CcmIOException
  {
    try 
    {
      DatabaseState dbState = getDatabaseState(dbname);
      if (dbState != null)
      {
        // The key is kept with an empty value rather than removed, which matches what
        // getArchiveConversionState returns when the key is absent.
        dbState.setArchiveConversionState("");
        Bulletin.getBulletin().postMessage(
          getCategoryForDatabase(dbname), dbState.exportToString(), 3);
      }
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
  } 
  
  public void addDatabaseChangeListener(ChangeListener listener)
  {
    // Creates the callback at most once. If construction throws, the failure is only logged and
    // the field stays null, so the next listener registration tries again. The listener is added
    // in either case.
    synchronized (DatabaseUtilsImpl.class)
    {
      if (dbChangeCallback == null)
      {
        try
        {
          dbChangeCallback = new DatabaseChangeCallback();
          getLog().finest("Callback set up");
        }
        catch (CcmException e)
        {
          getLog().log(Level.WARNING, 
          "Failed to setup callback", e);
        }
      }
    }
    databaseChangeListeners.add(listener);
  } 
  
  public void removeDatabaseChangeListener(ChangeListener listener)
  {
    synchronized (DatabaseUtilsImpl.class)
    {
      databaseChangeListeners.remove(listener);
    }    
  }
  
  public String getOfficialDatabasePath(
    String dbPathFromSynergy) throws IOException
  {
    String dbPath = null;
    // Looks first for DBINFO under the db subdirectory of the given path, then directly in the
    // path. An IOException is thrown if neither file exists.
    File dbinfoFile = new File(new File(dbPathFromSynergy, "db"), "DBINFO");
    
    if (!dbinfoFile.exists())
    {
      dbinfoFile = new File(dbPathFromSynergy, "DBINFO");
      if (!dbinfoFile.exists())
      {
        throw new IOException("illeagal database path.");
      }
    }
    FileInputStream fis = new FileInputStream(dbinfoFile);
    LineNumberReader dbinfoReader = new LineNumberReader(new InputStreamReader(fis));
    String line;
    while ( (line = dbinfoReader.readLine()) != null ) 
    {
      // Every line is read, so if several DBPATH entries exist the last one wins.
      if (line.startsWith("DBPATH="))
      {
        // Removes the key and one trailing "/db". For example, "DBPATH=/data/proj/db" becomes
        // "/data/proj", while "/data/proj" is returned unchanged.
        dbPath = line.replaceFirst("DBPATH=", "").replaceFirst("/db$", "");
      }
    }
    dbinfoReader.close();
    fis.close();
    if (dbPath == null)
    {
      throw new IOException("Can not find DBPATH definition.");
    }
    return dbPath;
  }

  public void setDatabaseMode(String dbname, DatabaseMode mode)
    throws CcmIOException
  {
    DatabaseState dbState = getDatabaseState(dbname);
    if (dbState == null)
    {
      getLog().warning("Cannot to update the status because the database is deleted.");
      return;
    }
    // The enum constant name is stored as text, and getDatabaseMode turns it back with valueOf.
    dbState.setDatabaseMode(mode.name());
    updateDatabaseState(dbname, dbState);
  }

  public DatabaseMode getDatabaseMode(String dbname) throws CcmIOException
  {
    DatabaseState dbState = getDatabaseState(dbname);
    if (dbState == null)
    {
      return null;
    }
    String status = dbState.getDatabaseMode();
    // A record with no stored mode is reported as MULTI_USER_MODE. An unknown stored name makes
    // valueOf throw IllegalArgumentException.
    if (status == null)
    {
      return DatabaseMode.MULTI_USER_MODE;
    }
    return DatabaseMode.valueOf(status);
  }

  /**
   * Update database state.
   * @param dbname Database name (not including "Synergy Server For " prefix)
   * @param dbState database state
   * @throws CcmIOException
   */
  private static void updateDatabaseState(String dbname, 
    DatabaseState dbState) throws CcmIOException
  {
    try 
    {
      getLog().finest("Updating database status: " + dbState);
      Bulletin.getBulletin().postMessage(
          getCategoryForDatabase(dbname), dbState.exportToString(), 
          3);
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
  }

  /**
   * Get database state for given database name.
   * @param dbname Database name (not including "Synergy Server For " prefix)
   * @return Database state, or null if none is stored
   * @throws CcmIOException
   */
  private static DatabaseState getDatabaseState(String dbname) throws CcmIOException
  {
    String category = getCategoryForDatabase(dbname);
    try
    {
      String storedValue = Bulletin.getBulletin().getMessage(
        category, 0);
      // An empty or absent message is treated as "no such database", which is what lets callers
      // test the result for null.
      if (JavaUtils.isEmpty(storedValue))
      {
        return null;
      }
      return DatabaseState.importFromString(storedValue);
    }
    catch (CcmJRFCException e)
    {
      throw new CcmIOException(null, e);
    }
  }
  
  /**
   * Call database change listeners.
   */
  private static void callDatabaseChangeListeners()
  {
    // The event source is the class object, because notifications are not tied to any instance.
    ChangeEvent e = new ChangeEvent(DatabaseUtilsImpl.class);
    for (ChangeListener listener : databaseChangeListeners)
    {
      listener.stateChanged(e);
    }
  }
  
  /**
   * Get bulletin category for given database.
   * @param dbname Database name (not including "Synergy Server For " prefix)
   * @return Bulletin category for server for given database
   */
  private static String getCategoryForDatabase(String dbname)
  {
    return SERVER_PREFIX + dbname;
  }
  
  private static Logger getLog()
  {
    return Logger.getLogger(DatabaseUtilsImpl.class.getName());
  }
  
  public static final class DatabaseChangeCallback extends AccentCallable
    implements Cleanable
  {
    private static final String MODULE_NAME = 
      "DatabaseChangeCallback";
    private static final String CALLBACK_NAME = 
      "postChangeEvent";
    /**
     * Builds the router-side module. Construction throws if publishing, signalling readiness or
     * registration fails.
     */
    DatabaseChangeCallback() throws CcmException
    {
      super(MODULE_NAME);
      // Publish the callback
      publish(CALLBACK_NAME, new RfcConstructor[] {}, RFCType.VOID_TYPE);
      // Signal the module is ready to receive the callbacks
      ready();
      // Register the callback
      registerCallback();
    }

    public void cleanup() 
    {
      try 
      {
        // Failures while unregistering are swallowed, so cleanup never propagates a router error.
        unregisterCallback();
      }
      catch (CcmException e)
      {
        // Ignore
      }
    }
    
    /**
     * The method name is the same as CALLBACK_NAME, the name that is published and registered with
     * the router. Each invocation notifies all current listeners.
     */
    public Acc_Void postChangeEvent()
    {
      DatabaseUtilsImpl.callDatabaseChangeListeners();
      return Acc_Void.INSTANCE;
    }
    
    private void registerCallback() throws CcmException
    {
      callRegisterFunc("post_register_notify");
    }
    
    private void unregisterCallback() throws CcmException
    {
      callRegisterFunc("post_unregister_notify");
    }

    /**
     * Sends the router this module's local address and the qualified callback name
     * "DatabaseChangeCallback:postChangeEvent". Register and unregister differ only in the router
     * function called.
     */
    private void callRegisterFunc(String registrationFunc) throws CcmException
    {
      RFC_Argument[] args = new RFC_Argument[]
      {
        new Acc_String(getLocalAddress().toString()),
        new Acc_String(MODULE_NAME + ":" + CALLBACK_NAME),
            };
      AccentInterpreter interp =
        ((CcmRouterImpl) CcmRouterFactory.getCcmRouter()).getRouter();
      try
      {
        interp.Call("router",
          registrationFunc, args, true, RFCType.VOID_TYPE);
      }
      catch (CcmIOException e)
      {
        // An I/O failure is rethrown as ROUTER_NOT_FOUND, carrying the router's remote address,
        // with the original exception as the cause.
        throw new CcmIOException(new CcmError(CcmJRFCErrorDef.ROUTER_NOT_FOUND,
          null, null, interp.getRemoteAddress().toString()), e);
      }
        
    }
  }
  
  /**
   * The state of a database: its server and a table of attributes.
   */
  private static final class DatabaseState
  {
    // server|FORMAT=x.y|encoded attribute table
    private static final String ENTRY_SPLITTER = "\\|";
    private static final char ENTRY_SEPARATOR = '|'; 
    private static final String FORMAT_HEADER = "FORMAT=";
    private static final String OLD_FORMAT = "7.1 FORMAT";
    private static final String CUR_FORMAT = "1.0";

    /** 
     * DB State:  Database archive conversion state is stored 
     * in DatabaseState.attributes with the key below.
     */     
    private static final String ARCHIVE_CONVERSION_STATE = "ARCHIVE_CONVERSION_STATE";
    /** DB State:  Database mode is stored in DatabaseState.attributes with the key below. */
    private static final String DATABASE_MODE = "DATABASE_MODE";

    /**
     * Only put and putAll are ever applied, and the constructor always adds the archive conversion
     * state key, so the map is never empty.
     */
    private final Map<String, String> attributes = Factories.hashMap();
    private String server;

    /**
     * Create database state given the server for the database.
     * @param server Server for database
     */
    private DatabaseState(String server)
    {
      this.server = server;
      attributes.put(ARCHIVE_CONVERSION_STATE, "");
      JavaUtils.verifyRequiredParameter(server, "server");
    }
    /**
     * Get server for this database.
     * @return Server for this database.
     */
    private String getServer()
    {
      return server;
    }
    
    /**
     * Get Archive conversion state of this database. 
     * @return conversion state of this database, empty if not set
     */
    private String getArchiveConversionState()
    {
      String value = attributes.get(ARCHIVE_CONVERSION_STATE);
      return (value == null) ? "" : value;
    }


    /**
     * Get database mode.
     * @return database mode, null if not set
     */
    private String getDatabaseMode()
    {
      return attributes.get(DATABASE_MODE);
    }

    /**
     * Set server whereby a database resides.
     * @param server Server whereby database resides
     */
    private void setServer(String server)
    {
      this.server = server;
    }

    /**
     * Set Archive conversion state for this database. 
     * @param state archive conversion state
     */
    private void setArchiveConversionState(String state)
    {
      attributes.put(ARCHIVE_CONVERSION_STATE, state);
    }

    /**
     * Set database in a certain mode.
     * @param status database mode
     */
    private void setDatabaseMode(String status)
    {
      attributes.put(DATABASE_MODE, status);
    }

    /**
     * Convert the object to a format that can be stored as a bulletin message
     * @return Object as string
     * @throws CcmIOException
     */
    private String exportToString() throws CcmIOException
    {
      // The bare-server form holds just the server name, which getFormatVersion reads as the
      // current format because there is no separator.
      if (attributes.isEmpty())
      {
        return server;
      }
      final Acc_StrStrTable table;
      try
      {
        table = new Acc_StrStrTable(attributes);
      }
      catch (CcmInvalidParameterException e)
      {
        throw new CcmIOException(null, e);
      }
      
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The table is written in its RFC wire form and the bytes are decoded as UTF-8.
      // importFromString encodes them back with the same charset before parsing.
      table.writetoRFC(bos);
      
      final String encodedAttributes;      
      encodedAttributes = new String(bos.toByteArray(), Charset.forName("UTF-8"));
      
      final StringBuilder buf = new StringBuilder();
      // Produces, for example, "srv|FORMAT=1.0|<table>". The encoded table may itself contain '|'.
      buf.append(server).append(ENTRY_SEPARATOR)
         .append(FORMAT_HEADER).append(CUR_FORMAT).append(ENTRY_SEPARATOR)
         .append(encodedAttributes);
      return buf.toString();
    }

    /**
     * Determine the format version of a given stored value.
     * @return the version after "FORMAT=", "1.0" for a bare server,
     *         or "7.1 FORMAT" for the old format
     */
    private static String getFormatVersion(String storedValue)
    {
      // String.split drops trailing empty fields. "srv" gives one field, which is the current
      // format. "srv|FORMAT=1.0|..." gives version "1.0". "srv|a|b|c" has no format header in its
      // second field and is treated as the old format.
      final String[] fields = storedValue.split(ENTRY_SPLITTER);
      if (fields.length == 1)
      {
        return CUR_FORMAT;
      }
      if (fields.length >= 2 
       && fields[1].startsWith(FORMAT_HEADER))
      {
        return fields[1].substring(FORMAT_HEADER.length());
      }
      else
      {
        return OLD_FORMAT;
      }
    }

    /**
     * Create a database state from a string.
     * @param storedValue Stored value for a database state
     * @return Imported database state
     */
    private static DatabaseState importFromString(String storedValue)
      throws CcmIOException
    {
      final String fmt = getFormatVersion(storedValue);
      if (fmt.equals(OLD_FORMAT))
      {
        // Old-format records must split into exactly four fields. The last three are joined back
        // with '|' to form the archive conversion state, so "srv|a|b|c" gives server "srv" and
        // state "a|b|c".
        String[] fields = storedValue.split(ENTRY_SPLITTER);
        if (fields.length != 4)
        {
          throw new IllegalArgumentException("Invalid storedValue \"" 
                                             + storedValue + "\"");
        }
        DatabaseState dbState = new DatabaseState(fields[0]);
        dbState.setArchiveConversionState(
          fields[1] + ENTRY_SEPARATOR + fields[2] + ENTRY_SEPARATOR + fields[3]);
        return dbState;
      }
      else if (fmt.equals(CUR_FORMAT))
      {
        // Only the first two separators are located. Any '|' inside the encoded table is left in
        // place, because the table is everything after the second separator.
        final int sep = storedValue.indexOf(ENTRY_SEPARATOR);
        if (sep == -1)
        {
          // A value with no separator is a bare server name and gets the default attributes.
          return new DatabaseState(storedValue);
        }
        final String server = storedValue.substring(0, sep);
        
        final int sep2 = storedValue.indexOf(ENTRY_SEPARATOR, sep + 1);
        final String encodedTable = storedValue.substring(sep2 + 1);
        final Acc_StrStrTable table;
        {
          final ByteArrayInputStream bis;
          {
            final byte[] bytes = encodedTable.getBytes(Charset.forName("UTF-8")); 
            bis = new ByteArrayInputStream(bytes);
          }
          // Rebuilds the string table from its RFC encoding. The PushbackInputStream wrapper is
          // passed as the parser's input.
          table = Acc_StrStrTable.SEED.createfromRFC(new PushbackInputStream(bis));
        }
        
        final DatabaseState dbState = new DatabaseState(server);
        // Stored attributes overwrite the constructor's empty archive conversion state, and other
        // keys such as the mode are added as well.
        dbState.attributes.putAll(table.getValue());
        return dbState;
      }
      else
      {
        throw new IllegalArgumentException("Invalid storedValue \"" 
                                           + storedValue + "\"");
      }
    }

    /**
     * Return database state as a string.
     */
    @Override
    public String toString()
    {
      try 
      {
        return exportToString();
      }
      catch (CcmIOException e)
      {
        // If serialization fails, this fallback still identifies the server, so log calls that
        // print a state do not throw.
        return "Failed to get complete format. server = " + server;
      }
    }
  }

}
