/*
 * Represents one regular file or symbolic link found while traversing a plain source directory,
 * and opens its content for migration. It reports itself as neither a directory nor a project and
 * has no name of its own, passing null to the shared source object base. The file location comes
 * from that base through getSourceFile. Content is opened anew on each call, either as characters
 * in the default charset or as raw bytes.
 */
package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plain migrate source file
 */
@Version("%full_filespec: PlainSourceFile.java,BJ#11:java:J#1 %")
public class PlainSourceFile extends PlainSourceObject {

    public PlainSourceFile(final File object, int level) {
        super(object, null, level);
    }

    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#isDirectory()
     */
    @Override
    public boolean isDirectory() {
        return false;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#isProject()
     */
    @Override
    public boolean isProject() {
        return false;
    }
    
    
    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#textSource()
     */
    @Override
    public Reader textSource() throws MigrateException {
        try {
            // The caller owns the returned reader and must close it; a missing or unopenable file
            // becomes SOURCE_FILE_NOT_FOUND.
            return new BufferedReader(new FileReader(this.getSourceFile()));
        } catch (FileNotFoundException e) {
            Logger.getLogger(PlainSourceFile.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.SOURCE_FILE_NOT_FOUND.getSynopsis(), this.getSourceFile().getPath()), e);
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_FILE_NOT_FOUND, this.getSourceFile().getPath(), null, null));
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see SourceObject#binarySource()
     */
    @Override
    public InputStream binarySource() throws MigrateException {
        try {
            // Same contract as textSource, but bytes are read unchanged, so this is the path for
            // binary content.
            return new BufferedInputStream(new FileInputStream(this.getSourceFile()));
        } catch (FileNotFoundException e) {
            Logger.getLogger(PlainSourceFile.class.getName()).log(Level.INFO, MessageFormat.format(MigrateErrorDef.SOURCE_FILE_NOT_FOUND.getSynopsis(), this.getSourceFile().getPath()), e);
            e.printStackTrace();
            throw new MigrateException(new CcmError(MigrateErrorDef.SOURCE_FILE_NOT_FOUND, this.getSourceFile().getPath(), null, null));
        }
    }

}
