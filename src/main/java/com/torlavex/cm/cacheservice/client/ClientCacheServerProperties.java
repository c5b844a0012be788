/*
 * Loads ccm.properties from the classpath root into one lazily created shared instance, and offers
 * typed getters for the cache client settings with defaults and unit conversions. Missing or
 * unparsable numbers fall back to defaults, and time settings stored in minutes or seconds are
 * returned in milliseconds.
 */
package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.CcmProperties;
import com.torlavex.cm.util.JavaUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * This class will have different properties used for cache server client functionality.
 * 
 */
@Version("%full_filespec: ClientCacheServerProperties.java,J#6:java:BJ#1 %")
public final class ClientCacheServerProperties
{
    private static final String DEFAULT_FILE_NAME = "ccm.properties";
    /**
     * Guards the lazy creation of instance in getInstance.
     */
    private static final Object LOCK = new Object();   
    private static ClientCacheServerProperties instance;
    private static final Logger LOGGER = Logger.getLogger(ClientCacheServerProperties.class.getName());
    private static final String CCM_CLIENT_LOCATION = "ccm.client.location";    
    private static final String CCM_CACHE_TEMP_DIR = "ccm.cache.temp.dir";
    private static final String CCM_CACHE_RECONNECT_DELAY = "ccm.cache.server.reconnect.delay";
    private static final String CCM_CACHE_CONNECTION_TIMEOUT = "ccm.cache.server.connection.timeout";
    private static final String CCM_CACHE_BLOCK_OPERATION = "ccm.cache.server.block.until.caching.done";
    /**
     * Default reconnect delay, in minutes.
     */
    private static final int RECONNECT_DELAY_DEFAULT = 3;
    /**
     * Default connection timeout, in seconds.
     */
    private static final int CONNECTION_TIMEOUT = 1;
    private static final String CCM_CACHE_QUEUE_SIZE = "ccm.cache.server.queue.size";
    private static final int CCM_CACHE_DEFAULT_QUEUE_SIZE = 1000;
    private final CcmProperties properties;

    private ClientCacheServerProperties()
    {
        properties = new CcmProperties();
        
        try
        {
            // The leading slash makes the resource path absolute from the classpath root. Only
            // IOException is caught; the instance is still created with whatever was loaded.
            InputStream in = ClientCacheServerProperties.class.getResourceAsStream("/" + DEFAULT_FILE_NAME);
            
            try
            {
                properties.load(in);
            }
            finally
            {
                JavaUtils.close(in);
            }
        }
        catch (IOException ex)
        {
            LOGGER.warning("ClientCacheServerProperties: Could not read " + DEFAULT_FILE_NAME);
        }
    }

    /**
     * The first call reads the file; later calls return the same instance, so later edits to the
     * file are not seen.
     */
    public static ClientCacheServerProperties getInstance()
    {
        synchronized (LOCK)
        {
            if (null == instance)
                instance = new ClientCacheServerProperties();

            return instance;
        }
    }
    
    public String getProperty(String key)
    {
        return properties.getProperty(key);
    }
    
    public long getLongProperty(String key, long defaultValue)
    {
        try
        {
            // A missing key gives null, which parseLong rejects, so the default is returned;
            // unparsable text does the same.
            return Long.parseLong(getProperty(key));
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }
    
    public int getIntProperty(String key, int defaultValue)
    {
        try
        {
            return Integer.parseInt(getProperty(key));
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }
    
    private boolean getBooleanProperty(String key, boolean defaultValue)
    {
        try
        {
            // Boolean.valueOf returns true only for "true" in any letter case; anything else,
            // including a missing key, gives false.
            return Boolean.valueOf(getProperty(key));
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }
    
    public String getClientLocationName()
    {
        return getProperty(CCM_CLIENT_LOCATION);
    }
    
    public String getCacheServerTempDir()
    {
        return getProperty(CCM_CACHE_TEMP_DIR);
    }
    
    public long getReconnectDelay()
    {
        // Minutes to milliseconds: the default 3 gives 180000.
        return getLongProperty(CCM_CACHE_RECONNECT_DELAY, RECONNECT_DELAY_DEFAULT) * 60 * 1000;
    }
    
    public int getConnectionTimeout()
    {
        // Seconds to milliseconds: the default 1 gives 1000.
        return getIntProperty(CCM_CACHE_CONNECTION_TIMEOUT, CONNECTION_TIMEOUT) * 1000;
    }
    
    public boolean getBlockUntilCachingDone()
    {
        return getBooleanProperty(CCM_CACHE_BLOCK_OPERATION, false);
    }
    
    public int getCacheServerQueueSize()
    {
        // Capacity of the caching queue, 1000 by default; ClientCacheHelper reads it once when it
        // loads.
        return getIntProperty(CCM_CACHE_QUEUE_SIZE, CCM_CACHE_DEFAULT_QUEUE_SIZE);
    }
}
