/*
 * Relabels or removes work-area conflicts of accent id 4, a work-area change to a checked-in file,
 * when the work-area file matches the stored version. It compares a CRC32 checksum of each file.
 * updateConflicts keeps every conflict but retypes the matching ones, while trimConflicts drops
 * them. Both call checkSumSame, which times checkSumSameWithLogging. For text objects that method
 * checksums a temporary copy of the stored version and then deletes it; for binary objects it asks
 * the database for the checksum by object id. Any failure during the comparison counts as a
 * difference, so the conflict stays as it was.
 */
package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalSourceObject;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

@Version("%full_filespec: WorkAreaConflictCheckSum.java,4:java:J#1 %")
public final class WorkAreaConflictCheckSum {
    /**
     * The logger is named after the package rather than the class, so package-level logging
     * settings control it; timings go out at FINER and per-file details at FINEST.
     */
    private static final Logger LOGGER = Logger.getLogger(WorkAreaConflictCheckSum.class.getPackage().getName());
    
    private WorkAreaConflictCheckSum() {
        // should not be able to create instance of this class, used only
        // as static class
    }
    
    /**
     * Returns a new list holding the same conflicts in the same order; matching id-4 conflicts are
     * changed in place, so the caller's own objects see the new message and type too. An empty
     * input gives an empty list.
     */
    public static List<WorkAreaConflict> updateConflicts(ClientSessionContext context, List<WorkAreaConflict> conflicts) {
        Long t1 = System.currentTimeMillis();
        List<WorkAreaConflict> checkedConflicts = new ArrayList<WorkAreaConflict>();
        for (WorkAreaConflict conflict : conflicts) {
            WorkAreaConflictType workAreaConflictType = conflict.getWorkAreaConflictType();
            // 4: work area change to checked-in file
            if (workAreaConflictType.getAccentId().intValue() == 4) {
                boolean checkSumSame = checkSumSame(context, conflict);
                if (checkSumSame) {
                    conflict.setConflictMessage("Work area change to checked-in file, but file contents same");
                    conflict.setWorkAreaConflictType(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME);
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST, "Checksum same for " + conflict);
                    }
                }
            }
            checkedConflicts.add(conflict);
        }
        Long t2 = System.currentTimeMillis();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Total time taken to update conflicts: " + (t2 - t1));
        }
        return checkedConflicts;
    }
    
    /**
     * Unlike updateConflicts, this leaves every conflict object untouched and only omits matching
     * id-4 conflicts from the returned list; the order of the rest is kept.
     */
    public static List<WorkAreaConflict> trimConflicts(ClientSessionContext context, List<WorkAreaConflict> conflicts) throws ServerCommunicationException, BusinessLogicException {
        Long t1 = System.currentTimeMillis();
        List<WorkAreaConflict> checkedConflicts = new ArrayList<WorkAreaConflict>();
        for (WorkAreaConflict conflict : conflicts) {
            WorkAreaConflictType workAreaConflictType = conflict.getWorkAreaConflictType();
            // 4: work area change to checked-in file
            if (workAreaConflictType.getAccentId().intValue() == 4) {
                boolean checkSumSame = checkSumSame(context, conflict);
                //any unconflicts will be removed
                if (!checkSumSame) {
                	checkedConflicts.add(conflict);
                } else {
                	// This message is logged at INFO without a level check, so the display name is
                	// built from the session context for every skipped conflict.
                	LOGGER.log(Level.INFO, "Skipping " + conflict.getObjectInConflict().getDisplayName(context) + " since file contents are same");
                }
            } else {
            	//add all conflicts other than change to old checked-in files
            	checkedConflicts.add(conflict);
            }
        }
        Long t2 = System.currentTimeMillis();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Total time taken to trim conflicts: " + (t2 - t1));
        }
        return checkedConflicts;
    }

    /**
     * Adds only timing around the real comparison; the result is true only when both checksums
     * were computed and are equal.
     */
    private static boolean checkSumSame(ClientSessionContext context, WorkAreaConflict conflict) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Checking checksum for: " + conflict.getWorkAreaPath());
        }
        boolean same = false;
        Long t1 = System.currentTimeMillis();
        same = checkSumSameWithLogging(context, conflict);
        Long t2 = System.currentTimeMillis();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Total time taken to compare checksum: " + (t2 - t1));
        }
        return same;
    }

    /**
     * Every exception, including any Throwable, is caught and turned into false, so a file that
     * cannot be read or a server error leaves the conflict in place rather than hiding it.
     */
    private static boolean checkSumSameWithLogging(ClientSessionContext context, WorkAreaConflict conflict) {
        try {
            // Fetched for both branches but used only in the binary branch.
            DatabaseUtils databaseUtils = CmRootFactory.getCmRoot().databaseUtils();
                        
            Long workAreaChecksum;
            Long t1 = System.currentTimeMillis();
            // The work-area checksum is taken first, so an unreadable work-area file ends the
            // check before any temporary copy is made.
            workAreaChecksum = getChecksum(conflict.getWorkAreaPath());
            Long t2 = System.currentTimeMillis();
            long workAreaFileTime = t2 - t1;
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Time taken to calculate checksum of work area file: " + workAreaFileTime);
            }
            
            Long dbCheckSum = null;
            Long copyTime = null;
            Long dbTime = null;
            // Assumes the object in conflict is a SourceObject; any other object raises
            // ClassCastException, which the Throwable handler turns into false.
            SourceObject sourceObject = ((SourceObject) conflict.getObjectInConflict());
            if (!sourceObject.isBinary(context)) {
                String dbPath = null;
                try {
                    t1 = System.currentTimeMillis();
                    
                    // Defaults to translation, so a conflict with no project, or a project without
                    // a file_translation attribute, is compared against the translated copy.
                    boolean translateNewlines = true;
                    // check if ascii file needs to be translated before
                    // comparison
                    Project project = conflict.getProject();
                    if (project != null) {
                        Attribute translateAttr = project.getCachedAttributes().get("file_translation");
                        if (translateAttr != null) {
                            String value = translateAttr.getValue().toString();
                            // Boolean.parseBoolean yields true only for "true" in any letter case;
                            // a value such as "yes" or "1" turns translation off.
                            translateNewlines = Boolean.parseBoolean(value);
                        }
                    }
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "Project translate new lines:" + translateNewlines);
                    }
                    
                    if (translateNewlines) {
                        dbPath = sourceObject.getTempSourcePath(context);
                    } else {
                        // The copy without newline translation exists only on
                        // InternalSourceObject, hence the cast.
                        dbPath = ((InternalSourceObject) sourceObject).getTempSourcePathForceNoNewLineTranslation(context);
                    }
                    t2 = System.currentTimeMillis();
                    copyTime = t2 - t1;
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "Time taken to copy ascii file: " + copyTime);
                    }
                    
                    t1 = System.currentTimeMillis();
                    // The checksum of the temporary copy stands in for the stored contents of a
                    // text object.
                    dbCheckSum = getChecksum(dbPath);
                    t2 = System.currentTimeMillis();
                    dbTime = t2 - t1;
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "Time taken to calculate checksum of database file(ascii): " + dbTime);
                    }
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "All times for checksum(ascii): WA checksum: " + workAreaFileTime + " File copy: " + copyTime + " DB checksum: " + dbTime);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here still runs the finally block, so the temporary copy is
                    // deleted even when reading it failed.
                    return false;
                } finally {
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST, "WorkAreaConflictCheckSum:checkSumSame:deleting" + dbPath);
                    }
                    // dbPath stays null when the copy call threw before assigning it, so there is
                    // nothing to delete; a failed delete is only logged and does not change the
                    // result.
                    if (dbPath != null) {
                        if (!new File(dbPath).delete()) {
                            LOGGER.log(Level.WARNING, "Unable to delete temp file: " + " " + dbPath);
                        }
                    }
                }
            } else {
                // Binary objects are not copied out; the checksum is looked up by the object id as
                // a decimal string, e.g. id 512 becomes key "512".
                String sourceObjectIdString = Integer.toString(sourceObject.getObjectId());
                t1 = System.currentTimeMillis();
                Map<?, ?> checkSumMap = databaseUtils.getChecksum(context, Arrays.asList(new String[]{sourceObjectIdString}));
                // If the map has no entry for the id, dbCheckSum is null and the compareTo below
                // throws NullPointerException, which ends as false.
                dbCheckSum = (Long) checkSumMap.get(sourceObjectIdString);
                t2 = System.currentTimeMillis();
                dbTime = t2 - t1;
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, "Time taken to calculate checksum of database file(binary): " + dbTime);
                }
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, "All times for checksum(binary): WA checksum: " + workAreaFileTime + " DB checksum: " + dbTime);
                }
            }

            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "WorkAreaConflictCheckSum:checkSumSame:work area checksum:" + workAreaChecksum);
                LOGGER.log(Level.FINEST, "WorkAreaConflictCheckSum:checkSumSame:db checksum:" + dbCheckSum);
            }

            // Equal checksums fall through to the final return true; any difference returns false.
            if (workAreaChecksum.compareTo(dbCheckSum) != 0) {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (ServerCommunicationException e) {
            e.printStackTrace();
            return false;
        } catch (BusinessLogicException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * A new CRC32 is created on each call so no checksum state carries over from one file to the
     * next.
     */
    private static Long getChecksum(String filename) throws IOException {
        CRC32 crc = new CRC32();
        int bufferSize = 4096;
        return FileUtils.checksum(filename, crc, bufferSize);
    }
}
