/*
 * Stand-in for org.one.stone.soup.file.FileChangeListener (One Stone Soup screen recorder
 * library, not available): told when a watched file changes.
 */
package org.one.stone.soup.file;

import java.io.File;

public interface FileChangeListener {

    void fileChanged(File file);
}
