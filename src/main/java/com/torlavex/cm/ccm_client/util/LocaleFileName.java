/*
 * Builds locale-specific candidate file names from a base file name and returns a file URL for the
 * first candidate that exists on disk. explode splits off the extension and expands the base name
 * with language, country and variant suffixes, most specific first, then appends the extension
 * again. getAvailableFilePath checks each candidate in that order and falls back to the unsuffixed
 * name.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Version(value = "%full_filespec: LocaleFileName.java,2:java:J#1 %")
public class LocaleFileName
{

    public static List<String> explode(String fileName)
    {
	return explode(fileName, Locale.getDefault());
    }

    public static List<String> explode(String fileName, Locale locale)
    {
	// The extension keeps its dot, so "help.html" splits into "help" and ".html", and each
	// candidate becomes "help_en_US.html", "help_en.html", then "help.html".
	String[] bf = splitExtension(fileName);
	String baseName = bf[0];
	String extension = bf[1];

	List<String> files = new ArrayList<String>();
	for (String base : explodeBaseName(baseName, locale))
	    files.add(base + extension);

	return files;
    }

    private static List<String> explodeBaseName(String baseName, Locale locale)
    {
	if (baseName == null)
	    throw new NullPointerException();

	List<String> localeFiles = new ArrayList<String>(3);
	localeFiles.add(baseName);
	String lang = locale.getLanguage();

	// Country and variant are only added under a non-empty language, so each longer name extends
	// the previous one.
	if (lang.length() > 0)
	{
	    localeFiles.add(baseName + "_" + lang);

	    String country = locale.getCountry();
	    if (country.length() > 0)
	    {
		localeFiles.add(baseName + "_" + lang + "_" + country);

		String var = locale.getVariant();
		if (var.length() > 0)
		    localeFiles.add(baseName + "_" + lang + "_" + country + "_" + var);
	    }
	}

	// Names were built shortest first; reversing puts the most specific one first, so callers try
	// it before the general name.
	Collections.reverse(localeFiles);
	return localeFiles;
    }

    private static String[] splitExtension(String fileName)
    {
	int lastDot = fileName.lastIndexOf('.');

	// A name without a dot gets an empty extension and the whole name is used as the base.
	if (lastDot == -1)
	    return new String[]
	    { fileName, "" };

	return new String[]
	{ fileName.substring(0, lastDot), fileName.substring(lastDot) };

    }

    public static String getAvailableFilePath(String fileName)
    {
	List<String> files = explode(fileName, GuiTools.getLocale());
	// This path is returned when no candidate exists, even though the file may be missing.
	String fullPath = "file:///" + fileName;

	for (String file : files)
	{
	    File localeFile = new File(file);
	    if (localeFile.exists())
	    {
		fullPath = "file:///" + localeFile.getPath();
		break;
	    }
	}
	return fullPath;
    }
}
