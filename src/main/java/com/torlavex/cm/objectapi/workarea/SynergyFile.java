package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * The SynergyFile interface represents the file that is bound to a Synergy object.
 *
 */
@Version("%full_filespec: SynergyFile.java,BJ#2:java:J#2 %")
public interface SynergyFile extends Serializable {
    /**
     * Returns a string representation of the file.
     *
     * @return a string representation of the file.
     */
    public String getFile();
    
    /**
     * Returns a boolean value that indicates whether the file is considered temporary.
     *
     * @return <b>true</b> if the file is a temporary file, <b>false</b> if the file is not a temporary file.
     */
    public Boolean isTempFile();
    
    /**
     * Returns a boolean value that indicates whether new line translation is turned on.
     *
     * @return <b>true</b> if new line translation is on, <b>false</b> if new line translation is off.
     */
    public Boolean isNewLineTranslationOn();
    
    /**
     * Returns a string representation of the file encoding. 
     *
     * @return a string representation of the file encoding. 
     */
    public String getFileEncoding();
}
