package com.torlavex.cm.service.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Date;

/**
 * An object that encapsulates important information about a sent file through the
 * {@link FileTransferUtils trasfer utils }
 */
@Version("%full_filespec: FileInfo.java,2:java:J#3 %")
public interface FileInfo extends Serializable {

    /**
     * Returns the destination file name
     * 
     * @return Returns a string representing the destination file name
     */
    String getFileName();
    
    /**
     * Returns the user name of file's owner
     * 
     * @return Returns a string representing the user name of file's owner
     */
    String getOwner();
    
    /**
     * Returns the last modification time of the file
     * 
     * @return Returns an instance of <tt>Date</tt> representing the last modification time of the file
     */
    Date getModifyTime();

}
