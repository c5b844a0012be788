/*
 * Stand-in for org.one.stone.soup.file.FileHelper (One Stone Soup screen recorder library, not
 * available): the file helpers the client calls. Failures are printed, not thrown.
 */
package org.one.stone.soup.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileHelper {

    /** Copies the file from to the file to, replacing it. */
    public static void copy(File from, File to) {
        try {
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the text into the named file, replacing what it held. */
    public static void buildFile(String fileName, String data) {
        try (Writer out = new FileWriter(fileName)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
