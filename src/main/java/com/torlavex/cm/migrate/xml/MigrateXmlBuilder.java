/*
 * Writes a pool of migrate objects as import XML spread over numbered files output1.xml,
 * output2.xml and so on in the output directory. buildMigrateXml opens the first file and writes
 * an import root element with version and id attributes. It then hands each object to the handler
 * from MigrateXmlObjectHandler.createHandler, reporting progress before each one. Once the file on
 * disk reaches the size limit, it closes the root and document and opens the next numbered file
 * with the same root attributes. Every stream it opens strips the four characters after each '&'
 * before the bytes reach the file.
 */
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.PreferencesManager;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>The <code>MigrateXmlBuilder</code> class helps produce migrate_xml XML
 * formatted output used for the CM Import utility.</p>
 */
@Version("%full_filespec: MigrateXmlBuilder.java,BJ#16:java:J#1 %")
public class MigrateXmlBuilder {
    /**
     * Byte threshold compared against File.length(), checked only after a whole object is written,
     * so one object's XML is never split across files and a file can exceed this size.
     */
    private static final long MAX_FILE_OUTPUT_SIZE = 100000;

    private File outputDir;

    /**
     * Its canonical path is recomputed for each output file name; if the directory is missing,
     * file creation fails with the export-failed error.
     */
    public MigrateXmlBuilder(File outputDir) {
        this.outputDir = outputDir;
    }

    /**
     * Append the archive or the objects to the xml builder
     *
     * @throws CcmException
     */
    public void buildMigrateXml(Collection<MigrateObject> objectPool, ClientSessionContext context, List<ProgressListener> progressListeners) throws CcmException {
        try {
            int fileCount = 1;
            XmlBuilder xmlBuilder = new XmlBuilder(getOutputFileStream(fileCount));
            // The same attribute set is reused for the root element of every file, so all files
            // carry one version and one id value.
            XmlBuilder.XmlAttributes objectsAtts = new XmlBuilder.XmlAttributes(MigrateXmlConstants.ATTRNAME_VERSION, MigrateXmlConstants.ATTRVALUE_VERSION);
            objectsAtts.addAttribute(MigrateXmlConstants.ATTRNAME_ID, MigrateXmlConstants.ATTRVALUE_ID);
            // Held only to read the current file's size; it is set after the first object of each
            // file and reset to null when a new file starts, so it always points at outputN.xml
            // for the current count.
            File ouputFile = null;

            xmlBuilder.startElement(MigrateXmlConstants.TAG_IMPORT, objectsAtts);
            for (MigrateObject o : objectPool) {
                sendProgress(75, "Generating xml data for " + o.getName(), progressListeners);
                MigrateXmlObjectHandler.createHandler(xmlBuilder, o, context).buildXml();
                if (ouputFile == null) {
                    ouputFile = new File(outputDir.getCanonicalPath() + "/output" + fileCount + ".xml");
                }
                // For example, if output1.xml reports 120000 bytes after an object, its root is
                // closed there and the next object starts output2.xml.
                if (ouputFile.length() >= MAX_FILE_OUTPUT_SIZE) {
                    //save the complete xml in this file
                    xmlBuilder.endElement().endDocument();

                    //create a new xmlBuilder
                    ouputFile = null;	
                    // Pre-increment gives the new file the next number; getOutputFileStream
                    // removes any leftover file of that name first.
                    xmlBuilder = new XmlBuilder(getOutputFileStream(++fileCount));
                    xmlBuilder.startElement(MigrateXmlConstants.TAG_IMPORT, objectsAtts);
                }
            }
            // Closes the last file; an empty pool still yields output1.xml holding an empty import
            // element.
            xmlBuilder.endElement().endDocument();
        } catch (XmlException xmle) {
            // Only the log keeps the XmlException; the thrown MigrateException has a fixed message
            // and no cause.
            Logger.getLogger(MigrateXmlBuilder.class.getName()).log(Level.INFO, xmle.getMessage(), xmle);
            throw new MigrateException("Cannot generate XML file");
        } catch (IOException ioe) {
            // I/O failures, such as resolving the canonical path, are reported as a temporary
            // source export failure naming the configured export property.
            Logger.getLogger(MigrateXmlBuilder.class.getName()).log(Level.INFO, ioe.getMessage(), ioe);
            throw new MigrateException(new CcmError(MigrateErrorDef.TEMP_SOURCE_EXPORT_FAILED, PreferencesManager.getProperty("ccm.migrate.source.export"), null, null));
        }

    }

    /**
     * One event is built and handed to each listener in list order; an empty list sends nothing,
     * and the builder passes a fixed 75 for every object.
     */
    private void sendProgress(int percentage, String message, List<ProgressListener> progressListeners) {
        ProgressEvent evt = new ProgressEvent(this, percentage, message);        
        for(ProgressListener listener : progressListeners) {
            listener.progressUpdate(evt);
        }
    }

    /**
     * Any existing file of that name is deleted first and the delete result is ignored; if
     * createNewFile then returns false, for example because the old file remained, it is logged
     * and raised as a file-creation error.
     */
    private OutputStream getOutputFileStream(int fileCount) throws MigrateException {
        try {
            File f = new File(outputDir.getCanonicalPath() + "/output" + fileCount + ".xml");
            if (f.exists())
                GeneralUtils.ignore(f.delete());
            if (!f.createNewFile())
            	{
            	Logger.getLogger(MigrateXmlBuilder.class.getName()).log(Level.INFO, MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED.getSynopsis());
                throw new MigrateException(new CcmError(MigrateErrorDef.IMPORT_PACKAGE_FILE_CREATION_FAILED));
                }

            return new MigrateXmlFilterOutputStream(new FileOutputStream(f));
        } catch (IOException ioe) {
            Logger.getLogger(MigrateXmlBuilder.class.getName()).log(Level.INFO, ioe.getMessage(), ioe);
            throw new MigrateException(new CcmError(MigrateErrorDef.TEMP_SOURCE_EXPORT_FAILED, PreferencesManager.getProperty("ccm.migrate.source.export"), null, null));
        }

    }

    /**
     * Inner class that filters the XML output: for every '&amp;' in the written
     * data, the four characters following it are dropped before writing.
     */
    private static class MigrateXmlFilterOutputStream extends FilterOutputStream{

        public MigrateXmlFilterOutputStream(OutputStream out) {
            super(out);
        }
        
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // One char per byte, so the bytes XmlBuilder wrote in UTF-8 come back out unchanged.
            String str = new String(b, off, len, StandardCharsets.ISO_8859_1);
            String[] splitStr = str.split("&");
            StringBuffer modifiedStr = new StringBuffer(splitStr[0]);
            if(splitStr.length > 1) { //if the string didn't contain & we don't append anything
                for(int i = 1; i < splitStr.length; i++) { 
                    modifiedStr.append("&");
                    // Segments of four characters or fewer after an '&' vanish entirely; longer
                    // ones lose their first four, e.g. "a&amp;b" becomes "a&b".
                    if(splitStr[i].length() > 4) modifiedStr.append(splitStr[i].substring(4));
                }
            }
            // Re-encodes with ISO-8859-1 so each char becomes the same byte it was decoded from.
            super.out.write(modifiedStr.toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        
        /**
         * Goes through the three-argument write so whole-array writes are filtered too.
         */
        public void write(byte[] b) throws IOException{
            write(b,0,b.length);
        }
        
        public void write(int b) throws IOException {
            byte[] b2 = new byte[1];
            b2[0] = (byte) b;
            write(b2,0,b2.length);
        }
        
    }
}
