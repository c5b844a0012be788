/*
 * Keeps a small marker file in a work area directory that records the database name, the project's
 * id number and the project's full name, one per line. create writes it as UTF-8, then hides it
 * and makes it read-only; checkFile and the getters read it back and split it on the line
 * separator. The static lookups find an existing marker either in one directory or by climbing
 * parent directories. The file name depends on whether the client is Windows, and it is held in a
 * static field that every constructor overwrites.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

@Version("%full_filespec: WorkAreaInfoFile.java,21:java:J#1 %")
public class WorkAreaInfoFile {

	/**
	 * A Windows client uses the underscore name and any other client uses the dot name; the
	 * constructors choose between them.
	 */
	private static final String UNIXFILENAME = ".ccmwaid.inf";
	private static final String WINDOWSFILENAME = "_ccmwaid.inf";
	/**
	 * The same separator joins the lines when writing and splits them when reading, so a marker is
	 * only parsed correctly if it was written with this JVM's separator.
	 */
	private static final String SYSTEMNEWLINE = System.getProperty("line.separator"); // $NON-NLS-1$
	/**
	 * Static and shared by all instances; each constructor overwrites it.
	 */
	private static String fileName;

	private File waInfoFile;

	/**
	 * Points at the marker inside the project directory, e.g. dirPath "/wa" and project "proj" on
	 * a non-Windows client give "/wa/proj/.ccmwaid.inf".
	 */
	WorkAreaInfoFile(ProjectObject prjObj, String dirPath)
	{
		File projDir = new File(dirPath, prjObj.getProjectName());
		if(CVMImpl.isWindowsClient())
		{
			fileName = WINDOWSFILENAME;
		}
		else
		{
			fileName = UNIXFILENAME;
		}

		waInfoFile = new File(projDir, fileName);
	}

	/**
	 * Here dirPath itself is the directory holding the marker; only the static lookups use this
	 * form.
	 */
	private WorkAreaInfoFile(String dirPath)
	{
		if(CVMImpl.isWindowsClient())
		{
			fileName = WINDOWSFILENAME;
		}
		else
		{
			fileName = UNIXFILENAME;
		}

		waInfoFile = new File(dirPath, fileName);
	}

	/**
	 * Gives three lines with no trailing separator, e.g. "db1", "42" and the full name joined by
	 * the separator.
	 */
	private static String getWorkAreaInfoContent(ProjectObject prjObj,
			String dbname) {

		return dbname + SYSTEMNEWLINE
				+ prjObj.getProject().getIdNumber() + SYSTEMNEWLINE
				+ prjObj.getProjectFullName();
	}

	/**
	 * Matches on the first two lines only, so the project full name on the third line is ignored.
	 * Content with fewer than two lines gives false. A second line that is not a number throws
	 * NumberFormatException, which is not caught here.
	 */
	private static boolean compareWorkAreaInfoContext(CmObjectId prjId,
			String db, String context) {

		// An empty string splits into one empty element, so the "" that readFileContent returns on
		// failure fails the length check.
		String[] strs = context.split(SYSTEMNEWLINE);
		if(strs.length > 1)
		{
			// The first line holds the database, the second the project id.
			if (strs[0].equals(db)
					&& (prjId.getIdNumber().intValue() == Integer
							.parseInt(strs[1]))) {

				return true;
			}
		}

		return false;
	}

	/**
	 * Returns whatever name the most recent construction stored.
	 */
	protected String getWorkAreaInfoFileName()
	{
		return fileName;
	}

	/*
	 * get LastModifiedTime
	 */
	protected VMDate lastModified() {
		return new VMDate(VMFile.lastModified(waInfoFile));
	}

	/*
	 * get Path
	 */
	protected String getPath() {
		return waInfoFile.getPath();
	}

	/**
	 * For an instance from a lookup this is the directory where the marker was found.
	 */
	protected String getRootDirPath() {
		return waInfoFile.getParent();
	}

	/*
	 * exists
	 */
	protected boolean exists() {
		return waInfoFile.exists();
	}

	/*
	 * delete
	 */
	protected boolean delete() {
		return waInfoFile.delete();
	}

	/*
	 * create work area info file.
	 */
	protected VMDate create(ProjectObject prjObj, String dbname)
			throws IOException {

		if (!waInfoFile.getParentFile().exists()) {
			waInfoFile.getParentFile().mkdirs();
		}

		// For a prep project the directory is made writable by owner and group before the marker
		// is written.
		if(prjObj.isPrep())
		{
			VMFilePermission per = VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION;
			VMFile.setFilePermission(waInfoFile.getParentFile(), per);
		}

		// An earlier create leaves the marker hidden and read-only, so both are undone here before
		// FileOutputStream opens it for overwriting.
		if (waInfoFile.exists()) {
			if (waInfoFile.isHidden()) {
				VMFileUtils.setFileHidden(waInfoFile.getPath(), false);
			}
			waInfoFile.setWritable(true, false);
		}

		// With REPORT, a character that cannot be encoded makes the write throw a
		// CharacterCodingException, an IOException, rather than writing a substitute.
		CharsetEncoder encoder = Charset.forName("UTF-8").newEncoder();

		// Only report to complete success...for other charsets use something
		// else...
		encoder.onMalformedInput(CodingErrorAction.REPORT);
		encoder.onUnmappableCharacter(CodingErrorAction.REPORT);

		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(
				waInfoFile), encoder);

		writer.write(getWorkAreaInfoContent(prjObj, dbname));
		writer.close();

		// Hides the marker and makes it read-only for everyone; the next create depends on undoing
		// this.
		VMFileUtils.setFileHidden(waInfoFile.getPath(), true);
		waInfoFile.setWritable(false, false);

		// The returned time can later be compared with lastModified to see whether the marker has
		// changed.
		return lastModified();
	}

	/**
	 * One read call fills at most 1000 chars, so only that leading part is parsed. A decoding
	 * error or any other IOException is printed and turns into "".
	 */
	private String readFileContent() {

		try {
            CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
            // Only report complete success...for other charsets use something else...
            decoder.onMalformedInput(CodingErrorAction.REPORT);        
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
    		InputStreamReader input = new InputStreamReader(
					new FileInputStream(waInfoFile), decoder);
			char[] decodedChars = new char[1000];
			int length = input.read(decodedChars);
			input.close();

			// read returns -1 when the marker is empty.
			if (length < 0) {
				return "";
			}
			return new String(decodedChars, 0, length);
		} catch (IOException e) {

			e.printStackTrace();
			return "";
		}

	}

	/*
	 * check this work area's file
	 */
	protected boolean checkFile(ProjectObject prjObj, String dbName) {
		if (!exists()) {
			return false;
		}

		String context = readFileContent();
		if (!compareWorkAreaInfoContext(prjObj.getProject(), dbName, context)) {
			return false;
		}

		return true;
	}

	/*
	 * check this work area's file
	 */
	protected boolean checkFile(CmObjectId prjId, String dbName) {
		if (!exists()) {
			return false;
		}

		String context = readFileContent();
		if (!compareWorkAreaInfoContext(prjId, dbName, context)) {
			return false;
		}

		return true;
	}

	/**
	 * Takes the id from the second line and the name from the third. Content with fewer than three
	 * lines throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
	 * NumberFormatException.
	 */
	protected ProjectObject getProjectObjectFromInfoFile() {
		if (!exists()) {
			return null;
		}

		String content = readFileContent();

		String[] strs = content.split(SYSTEMNEWLINE);
		CmObjectId prjId = new CmObjectId(new Integer(strs[1]));

		return new ProjectObject(prjId, strs[2], "");
	}

	/**
	 * If the read fails, "" splits into one empty element, so "" is returned rather than null.
	 */
	protected String getDatabaseFromInfoFile() {
		if (!exists()) {
			return null;
		}

		String content = readFileContent();
		String[] strs = content.split(SYSTEMNEWLINE);
		return strs[0];
	}

	/**
	 * Checks dirPath alone and never climbs to a parent.
	 */
	protected static WorkAreaInfoFile getWorkAreaInfoFileFromExactPath(
			String dirPath) {

		WorkAreaInfoFile wInfoFile = new WorkAreaInfoFile(dirPath);
		if (wInfoFile.exists()) {
			return wInfoFile;
		}

		return null;
	}

	/**
	 * Climbs toward the root. "/a/b" checks /a/b, then /a, and stops with null at "/" because its
	 * parent is null, so the root itself is never checked. A relative single name such as "proj"
	 * has no parent and returns null straight away.
	 */
	protected static WorkAreaInfoFile getWorkAreaInfoFileFromPath(String dirPath) {

		File file = new File(dirPath);
		if (file.getParent() == null) {
			return null;
		}
			
		WorkAreaInfoFile wInfoFile = new WorkAreaInfoFile(dirPath);
		if (wInfoFile.exists()) {
			return wInfoFile;
		}

		return getWorkAreaInfoFileFromPath(file.getParentFile()
					.getAbsolutePath());
	}

	/**
	 * Starts at prepDirPath/projectName, so a marker in prepDirPath or higher is found when the
	 * project directory has none.
	 */
	protected static WorkAreaInfoFile getWorkAreaInfoFileFromPath(
			String prepDirPath, String projectName) {

		File file = new File(prepDirPath, projectName);
		return getWorkAreaInfoFileFromPath(file.getPath());
	}


	@Override
	public boolean equals(Object other) {
		// Equality rests on the marker path, matching hashCode, so two lookups that find the same
		// marker are equal.
		if (! (other instanceof WorkAreaInfoFile)) return false;
		return waInfoFile.equals(((WorkAreaInfoFile) other).waInfoFile);
	}

	@Override
	public int hashCode() {
		return waInfoFile.hashCode();
	}
}
