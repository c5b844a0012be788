/*
 * Packs a list of files into a single ZIP archive and reports success as a boolean instead of
 * throwing. Each existing input file is copied through one shared 4096-byte buffer into its own
 * entry.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@Version("%full_filespec: ZipUtility.java,4:java:BJ#1 %")
public final class ZipUtility{


    private static final int BUFFER_SIZE = 4096;

    private ZipUtility(){
    }

    /**
     * Returns true once the archive has been written and closed. Any exception on the way, such as
     * an unwritable destination or a read error, makes it return false.
     */
    public static boolean createArchive( String[] filePaths, String destinationPath){

        try{

            FileInputStream fileInStream = null;
            BufferedInputStream buffInStream = null;

            FileOutputStream fOutStream = new FileOutputStream(destinationPath);
            ZipOutputStream zipOutStream = new ZipOutputStream(new BufferedOutputStream(fOutStream));

            byte data[] = new byte[BUFFER_SIZE];

            // loop through the files to archive
            for(String filePath: filePaths){

                File checkExistenceFile = new File(filePath);
                // Paths that do not exist are skipped silently and do not affect the result.
                if(checkExistenceFile.exists()){
                    fileInStream = new FileInputStream(filePath);
                    buffInStream = new BufferedInputStream(fileInStream, BUFFER_SIZE);

                    // create an entry for the ZipOutputStream
                    ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf(File.separator) + 1));
                    // The entry name is the path after its last separator, so "shots/a.png"
                    // becomes "a.png". Two inputs with the same file name make putNextEntry throw,
                    // and the method then returns false.
                    zipOutStream.putNextEntry(entry);

                    // read from the file and write to the ZipOutputStream
                    int count;
                    // read returns -1 at end of file. A 10000-byte file is copied as 4096, 4096
                    // and 1808 bytes.
                    while ((count = buffInStream.read(data, 0, BUFFER_SIZE)) != -1) {
                        zipOutStream.write(data, 0, count);
                    }

                    buffInStream.close();

                }


            }

            // close the ZipOutputStream
            zipOutStream.close();

            // Reached only after close, which finishes the last entry and writes the archive's
            // directory.
            return true;

        }catch(Exception ex){

            return false;
        }

    }

}
