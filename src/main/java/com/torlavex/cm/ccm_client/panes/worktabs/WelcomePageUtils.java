package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Utility methods for Welcome Page operation.
 */
@Version(value = "%full_filespec: WelcomePageUtils.java,3:java:BJ#1 %")
public final class WelcomePageUtils {

    public final static String URL_SEPARATOR = "/";

    /**
     * Throws rather than merely being private, so even reflective instantiation of this static
     * utility class fails.
     */
    private WelcomePageUtils() {
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    /**
     * Get the file extension part of the filename
     * 
     * @param nameWithEXT
     *            filename
     * @return The file extension or an empty string i.e "" if string does not contain a file
     *         extension.
     */
    public static String getFileEXT(String nameWithEXT) {
        // Splits at the first dot, so "page.tar.gz" gives "tar.gz" and "README" gives "". Null and
        // empty names also give "".
        int posn;
        String extension;
        if (nameWithEXT != null && nameWithEXT.length() > 0) {
            if ((posn = nameWithEXT.indexOf('.')) != -1) {
                extension = nameWithEXT.substring(posn + 1);
                return extension;
            }
        }
        return "";
    }

    /**
     * Checks the provided URL is Valid or not?
     * 
     * @param url
     *            URL
     * @return Returns <code>true</code> if the provided URL is valid else <code>false</code>
     */
    public static boolean isValidURL(final String url) {
        // A null or malformed URL throws MalformedURLException, which is an IOException, and so
        // yields false.
        try {
            URL urlName = new URL(url);
            // File URLs are checked on disk only; no connection is opened.
            if (urlName.getProtocol().equals("file"))
                return new File(urlName.getFile()).exists();
            // Any scheme other than file that does not open an HTTP connection is rejected.
            if (!(urlName.openConnection() instanceof HttpURLConnection)) {
                return false;
            }
            HttpURLConnection connect = (HttpURLConnection) urlName.openConnection();
            connect.connect();
            // An HTTP page counts as valid only with status 200 and a known content length.
            return (connect.getResponseCode() == HttpURLConnection.HTTP_OK && connect
                    .getContentLength() != -1);
        } catch (IOException exe) {
            return false;
        }
    }

    /**
     * Returns list of files present in provided directory.
     * 
     * @param file
     *            <code>File</code> instance. It may or may not be directory.
     * @param parentFolderName
     *            Name of the parent directory of the provided file.
     */
    public static List<String> getListOfFiles(File file, String parentFolderName) {
        final List<String> listOfFiles = Factories.arrayList();
        final List<File> listOfSubDirs;
        String filePrefix;
        // Entries are relative paths. With a null parent name, a directory holding a.htm and
        // sub/b.htm yields "a.htm" and "sub" + separator + "b.htm". A non-directory yields an
        // empty list.
        if (parentFolderName != null) {
            filePrefix = parentFolderName + File.separator;
        } else {
            filePrefix = "";
        }
        if (file.isDirectory()) {
            listOfSubDirs = Factories.arrayList();
            // The filter records subdirectories as a side effect and accepts only regular files.
            // This level's files are therefore listed before those of deeper levels.
            File[] filesInDir = file.listFiles(new FileFilter() {

                public boolean accept(File pathname) {
                    if (pathname.isDirectory()) {
                        listOfSubDirs.add(pathname);
                        return false;
                    } else {
                        return pathname.isFile();
                    }
                }

            });
            for (int i = 0; i < filesInDir.length; i++) {
                listOfFiles.add(filePrefix + filesInDir[i].getName());
            }
            for (int i = 0; i < listOfSubDirs.size(); i++) {
                listOfFiles.addAll(getListOfFiles(listOfSubDirs.get(i), filePrefix
                        + listOfSubDirs.get(i).getName()));
            }
        }
        return listOfFiles;
    }

    /**
     * It strips out all URL protocols and directory information to return just the name of the
     * file. e.g.
     * For <code>http://www.sourceforge.net/projects/pink.html</code> URL it will return
     * pink.html;
     * But for string which are not URLs, returns same string. E.g: for <code>/tmp/pink</code> it
     * will return same string.
     * 
     * @param pathNameOrURL
     *            The URL string to be stripped
     * @return The stripped URL
     */
    public static String getJustFileName(String pathNameOrURL) {

        int posn;
        if (pathNameOrURL != null && pathNameOrURL.length() > 0) {
            // Takes the text after the last "/", so a trailing slash gives an empty name. Null and
            // empty input come back unchanged.
            if ((posn = pathNameOrURL.lastIndexOf(URL_SEPARATOR)) == -1) {
                // Its not a URL but a File Name
                return pathNameOrURL;
            }
            // Strip all directory informtion to get just file name.
            return pathNameOrURL.substring(posn + 1);
        }
        return pathNameOrURL;
    }
}
