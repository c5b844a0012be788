package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

@Version("%full_filespec: WasteBasket.java,8:java:J#2 %")
public final class WasteBasket {

    private static final Logger LOGGER =
        Logger.getLogger(WasteBasket.class.getPackage().getName());

    /** location string as given in constructor. */
    private final String location;

    /** wastebasket directory. */
    private final File wasteBasketDir;

    /***
     * Creates a directory that can be used to temporarily store
     * files that shouldnt be visible to anyone else.
     * @param location location - placeholders in it are replaced by the
     * home directory and the user name.
     */
    public WasteBasket(String location) {
        if (location == null || location.equals("")) {
            location = System.getProperty("java.io.tmpdir");
        } else {
            String home = System.getProperty("user.work.area.home");
            if (home == null || home.equals("")) {
                home = System.getProperty("user.home");
            }
            String username = System.getProperty("user.name");
            location = location.replaceAll("", Matcher.quoteReplacement(home));
            location = location.replaceAll("", Matcher.quoteReplacement(username));
        }

        this.location = location;

        wasteBasketDir = new File(this.location);
        if (!wasteBasketDir.exists()) {
            wasteBasketDir.mkdirs();
        }

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Creating wastebasket at '"
                    + wasteBasketDir.getPath() + "'");
        }
    }

    /***
     * Creates a temp file that can be used to temporarily store a filesystem
     * member. Prefixes shorter than three characters are padded.
     * @param prefix
     *            the prefix of the temp member.
     * @param extension
     *            the file extension.
     * @return a file representing the temp member.
     * @throws IOException
     *             if some error during creation of temp file.
     */
    public File createTempMember(String prefix, String extension) throws IOException {
        if (prefix.length() < 3) {
            prefix = prefix + "___";
        }
        return File.createTempFile(prefix, extension, wasteBasketDir);
    }

    /***
     * Makes a backup copy of a member to wastebasket location.
     * @param user
     *            the user to be used in the filename.
     * @param m
     *            the member to be backed up.
     * @return true if backup was successful.
     */
    public Boolean makeBackup(String user, File m) {
        try {
            File copyFile = createTempMember(user + "_", "");

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "Make backup of '" + m.getPath()
                        + "" + copyFile.getPath() + "'");
            }

            return VMFileUtils.localCopy(m, copyFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /***
     * Makes a backup copy of member hierarchy to wastebasket location.
     * @param m
     *            the member to be backed up.
     * @param move move flag.
     * @return true if backup was successful.
     * @throws IOException if error.
     */
    public boolean makeHierarchyBackup(File m, Boolean move) throws IOException {
        File tmpFile = createTempMember(m.getName(), "");
        String fn = tmpFile.getName();
        // we must delete in order to copy again...
        if (!tmpFile.delete()) {
            return false;
        }
        // then we must create a new file with the name.
        tmpFile = new File(wasteBasketDir, fn);

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "Make backup of hierarchy '" + m.getPath()
                    + "" + tmpFile.getPath() + "'");
        }

        return VMFileUtils.copyFileHierarchy(m, tmpFile, move);
    }
}
