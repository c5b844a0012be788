package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CheckedInputStream;
import java.util.zip.Checksum;

@Version("%full_filespec: FileUtils.java,3:java:J#2 %")
public final class FileUtils
{

	/** The encoding used when writing/reading file. */
	private final static String ENCODING = "UTF-8";
	private static List<File> deleteFileList = Factories.arrayList();

	/**
	 * Reads a file and returns to do the equivalent of the class
	 * <code>FileReader</code> and related classes, but using the encoding
	 * specified in this class. This also encapsulates the nesting of the
	 * streams.
	 * 
	 * @param file
	 *            the file to be read.
	 * @return the list of lines in the header.
	 * @throws IOException
	 *             thrown if there was a i/o problem.
	 */
	public static List<String> readFile(File file) throws IOException
	{
		// Lines are decoded as UTF-8 and returned without their terminators. An empty file gives
		// an empty list.
		FileInputStream fileIn = new FileInputStream(file);
		InputStreamReader inputReader = new InputStreamReader(fileIn, ENCODING);
		BufferedReader reader = new BufferedReader(inputReader);
		List<String> list = Factories.arrayList();
		try
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				list.add(line);
			}
		}
		finally
		{
			JavaUtils.close(reader);
			JavaUtils.close(inputReader);
			JavaUtils.close(fileIn);
		}
		return list;
	}

	/**
	 * Write a file in the equivalent of the class <code>FileWriter</code>
	 * and related classes, but using the encoding specified in this class. This
	 * also encapsulates the nesting of the streams.
	 * 
	 * @param lines
	 *            the list listing the header lines.
	 * @param file
	 *            the file to be written.
	 * @throws IOException
	 *             thrown if there was a i/o problem.
	 */
	public static void writeFile(List<String> lines, File file) throws IOException
	{
		// Creates or truncates the file. println puts the platform line separator after each line,
		// including the last.
		PrintWriter writer = new PrintWriter(file, ENCODING);
		try
		{
			for (String line : lines)
			{
				writer.println(line);
			}
		}
		finally
		{
			JavaUtils.close(writer);
		}
	}

	/**
	 * Computes the checksum of the given file.
	 * 
	 */
	public static long checksum(String filename, Checksum checksum, int bufferSize) throws IOException
	{
		FileInputStream file_input = null;
		CheckedInputStream check_input = null;
		BufferedInputStream in = null;
		try
		{
			file_input = new FileInputStream(filename);
			check_input = new CheckedInputStream(file_input, checksum);
			in = new BufferedInputStream(check_input);
			byte[] buffer = new byte[bufferSize];
			while (in.read(buffer) != -1)
			{
				// Keep on reading the file.
			}
			return check_input.getChecksum().getValue();
		}
		finally
		{
			if (check_input != null) check_input.close();
			if (in != null) in.close();
			if (file_input != null) file_input.close();
		}
	}

	/**
	 * Tries to delete f up to 11 times, with 250 ms pauses between tries. Each pause also retries
	 * the files left over from earlier calls. Returns true once f is gone. Otherwise f is added to
	 * the leftover list and false is returned.
	 */
	public static boolean delayedDelete(File f)
	{

		int retry = 10;

		while ((!f.delete()) && (retry-- > 0))
		{
			Iterator iter = deleteFileList.iterator();

			// retry deleting the files which could not be deleted earlier
			while (iter.hasNext())
			{
				File file = (File) iter.next();
				// A listed file that no longer exists is removed from the list, as if it had been
				// deleted.
				if (file.exists() && (!file.delete()))
				{
					continue;
				}
				Logger.getLogger(FileUtils.class.getClass().getName()).log(Level.INFO, "Deleted File " + file.getAbsolutePath());
				iter.remove();
			}
			// 250 milliseconds
			JavaUtils.delay(250);
		}

		// retries exhausted without deleting the file
		if (retry < 0)
		{
			deleteFileList.add(f);
			return false;
		}
		else
		{
			return true;
		}
	}

}
