package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;

/**
 * Factory class for DatabaseAPI.
 * 
 */
@Version("%full_filespec: SVMEnvironment.java,1:java:J#2 %")
public class SVMEnvironment {

    /**
     * Method to retrieve DatabaseAPI instance
     * @return a reference to the DatabaseAPI instance.
     */
    public static DatabaseAPI getDatabaseAPI(){
        // Every call delegates to DatabaseAPIImpl; SVMCommand gets its instance this way in its
        // constructor.
        return DatabaseAPIImpl.getDatabaseAPI();
    }
}
