/*
 * Downloads an update from a URL into a newly made temporary directory, runs the downloaded file,
 * then starts a Windows command script that removes that directory and can launch follow-up
 * commands. doUpdate drives the sequence: makeTempDir, then downloadFile, which pipes the
 * connection through ProgressInputSteam into a file via copyStream while a Progress dialog shows
 * the byte count. The dialog is closed before the downloaded file is run, and createCleanupCommand
 * writes the script that is started after a pause. Every failure is raised as CcmUpdateException
 * carrying a CcmError, and later failures first delete the temporary directory.
 */
package com.torlavex.cm.ccm_client.util.updates;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.BorderLayout;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

@Version ( "%full_filespec: Updater.java,11:java:J#1 %" )
public final class Updater {

	// Throwing here, not just being private, also stops reflective construction; the class is used
	// only through its static methods.
	private Updater() {
		throw new RuntimeException( "Do not create instances of Updater" );
	}


	// Checked wrapper for a CcmError with an optional cause; every failure in this class surfaces
	// as this type.
	static public class CcmUpdateException extends CcmException {

		private static final long serialVersionUID = 1L;

		public CcmUpdateException( CcmError error, Exception e ) {
			super( error, e );
		}


		public CcmUpdateException( CcmError error, CcmException e ) {
			super( error, e );
		}


		public CcmUpdateException( CcmError error ) {
			super( error );
		}

	}


	// args[0] is the URL and any further arguments become the command list for the cleanup script;
	// for example "<URL> app.exe -x" gives the list ["app.exe", "-x"].
	public static void main( String[] args ) {

		if ( args.length == 0 ) {
			System.err.println( "Usage:" );
			System.err.println( "  Updater <URL> [ <command> ]" );
			return;
		}

		try {
			String[] cmd;
			// If there is no arg after the URL, use null to make it a little easier later.
			if ( args.length > 1 ) {
				cmd = new String[args.length - 1];
				System.arraycopy( args, 1, cmd, 0, cmd.length );
			} else {
				cmd = null;
			}
			try {
				UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
			}
			catch ( Exception e ) {
				// Don't really care if this fails.  It is only used to make the progress dialog look nice.
			}
			// A CcmUpdateException is only printed, so main returns normally even when the update
			// fails.
			doUpdate( args[0], cmd == null ? null : Arrays.asList( cmd ) );
		}
		catch ( CcmUpdateException e ) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns a File object pointing to a file that when run will cleanup the target and optionally start the new package
	 * in the target.
	 *
	 * @param target
	 *            the top level target directory
	 * @param commands
	 *            the commands to run once the temp directory is deleted, may be null or have zero entries
	 * @return cleanup command
	 * @exception CcmUpdateException
	 */
	private static File createCleanupCommand( File target, List<String> commands ) throws CcmUpdateException {
		File me;
		PrintWriter pw;
		try {
			// The ".cmd" suffix lets cmd run the file as a batch script, and it is placed in the
			// default temporary directory.
			me = File.createTempFile( "clean", ".cmd" );
			pw = new PrintWriter( new FileWriter( me ) );
		}
		catch ( IOException e ) {
			CcmError error = new CcmError( CcmClientErrorDef.TEMP_FILE_CREATION_FAILURE, null, new String[] { e.getMessage() }, null );
			throw new CcmUpdateException( error, e );
		}
		try {
			pw.println( "@echo off" );
			// The script first moves into the temporary directory with cd /d, which also switches
			// drive, so its own working directory is not inside the target it deletes.
			pw.println( "cd /d \"" + System.getProperty( "java.io.tmpdir" ) + "\"" );
			pw.println( ":check" );
			pw.println( "if NOT EXIST \"" + target.getAbsolutePath() + "\" goto end" );
			// Renaming only succeeds once nothing holds the directory open; if the renamed path
			// does not exist yet the script jumps back to :check and retries, and it loops until
			// the target is gone.
			pw.println( "rename \"" + target.getAbsolutePath() + "\" \"" + target.getName() + "_\"" );
			pw.println( "if NOT EXIST \"" + target.getAbsolutePath() + "_\" goto check" );
			pw.println( "rd /s /q \"" + target.getAbsolutePath() + "_\"" );
			pw.println( "goto check" );
			pw.println( ":end" );
			if ( commands != null && !commands.isEmpty() ) {
				// The empty "" is start's window title argument, so the first quoted command is
				// not taken as the title; for ["app.exe", "-x"] the line is start "" /normal /b
				// "app.exe" "-x".
				pw.print( "start \"\" /normal /b " );
				for ( String s : commands ) {
					pw.print( '"' );
					pw.print( s );
					pw.print( "\" " );
				}
				pw.println();
			}
			// Deleting itself is the script's last step, so no temporary script is left behind
			// after a normal run.
			pw.println( "del \"" + me.getAbsolutePath() + "\"" );
			pw.flush();
		}
		finally {
			// The writer is closed even if writing fails part way.
			pw.close();
		}
		return me;
	}


	public static void doUpdate( String url, List<String> commands ) throws CcmUpdateException {
		File tempdir;
		Progress progress = new Progress( GuiTools.getLabel( "UpdateClientDownloadingMsg" ) );
		tempdir = makeTempDir();
		File file;
		try {
			file = downloadFile( url, tempdir, progress );
		}
		finally {
			// Closing the dialog in finally removes it whether the download succeeded or threw.
			progress.dispose();
		}

		try {
			// The downloaded file is started directly and not waited for; if it cannot be started,
			// the temporary directory is deleted before the error is raised.
			Runtime.getRuntime().exec( new String[] { file.getPath() } );
		}
		catch ( IOException e ) {
			destroyPath( tempdir );
			CcmError error = new CcmError(CcmClientErrorDef.TOOL_FILE_ERROR,
										  new String[] { GuiTools.getNotification( "TOOL_FILE_ERROR_SYN" ) },
										  new String[] { GuiTools.getNotification( "TOOL_FILE_ERROR_DESC", file.getPath() ) },
										  new String[] { GuiTools.getNotification( "TOOL_FILE_ERROR_REC" ) } );
			throw new CcmUpdateException( error, e );
		}

		File outer = createCleanupCommand( tempdir, commands );
		try {
			// The 5000 ms pause comes before the cleanup script starts, giving the launched file
			// time to begin before the script tries to rename and delete its directory.
			Thread.sleep( 5000 );
			// /E:ON enables command extensions, /D skips AutoRun commands, /Q turns echo off and
			// /C runs the script and then exits.
			Runtime.getRuntime().exec( new String[] { "cmd", "/E:ON", "/D", "/Q", "/C", outer.getAbsolutePath() } );
		}
		catch ( InterruptedException e ) {
			// An interrupt removes the temporary directory and returns without starting the script
			// or throwing.
			destroyPath( tempdir );
		}
		catch ( IOException e ) {
			destroyPath( tempdir );
			CcmError error = new CcmError( CcmClientErrorDef.INTERNAL_ERROR, new String[] { e.toString() },
										   new String[] { e.getMessage() }, null );
			throw new CcmUpdateException( error, e );

		}
	}


	private static File downloadFile( String url, File tempdir, Progress progress ) throws CcmUpdateException {
		URL u;
		URLConnection conn;
		try {
			u = new URL( url );
			// openConnection does not yet contact the server, so a bad URL or a failure here maps
			// to RESOURCE_NOT_FOUND with the URL as detail.
			conn = u.openConnection();
		}
		catch ( MalformedURLException me ) {
			CcmError error = new CcmError( CcmClientErrorDef.RESOURCE_NOT_FOUND, null, new String[] { url }, null );
			throw new CcmUpdateException( error, me );
		}
		catch ( IOException ie ) {
			CcmError error = new CcmError( CcmClientErrorDef.RESOURCE_NOT_FOUND, null, new String[] { url }, null );
			throw new CcmUpdateException( error, ie );
		}

		// Setting a maximum switches the bar from indeterminate to counting bytes against the
		// reported content length.
		progress.setMaximum( conn.getContentLength() );
		ProgressInputSteam pis = null;
		// The local name is the last segment of the URL path; getPath excludes the query, so a
		// path "/dl/setup.exe?x=1" yields "setup.exe".
		File targetFile = new File( tempdir, new File( u.getPath() ).getName() );
		// The output file is created before the input stream is opened, which is why the finally
		// block must close it even when opening the input fails.
		OutputStream fout = createOutputStream( targetFile );
		// We need to close the output stream even if we can't copy or open the input stream.
		try {
			pis = new ProgressInputSteam( getRemoteContents( conn ), progress );
			copyStream( pis, fout );
		}
		finally {
			// We don't care if these fail.
			try { if ( pis != null ) pis.close(); } catch ( IOException ie ) { /* ignore */ }
			try { fout.close(); } catch ( IOException ie ) { /* ignore */ }
		}
		return targetFile;
	}


	// Deletes depth first, emptying each directory before deleting it, because File.delete cannot
	// remove a non-empty directory; delete results are ignored.
	private static void destroyPath( File tempdir ) {
		if ( tempdir.isDirectory() ) {
			File[] files = tempdir.listFiles();
			for ( int i = files.length - 1; i >= 0; --i ) {
				destroyPath( files[i] );
			}
		}
		tempdir.delete();
	}


	private static OutputStream createOutputStream( File targetFile ) throws CcmUpdateException {
		// Missing parent directories are created before the file is opened.
		if ( !targetFile.getParentFile().exists() ) {
			targetFile.getParentFile().mkdirs();
		}
		try {
			return new BufferedOutputStream( new FileOutputStream( targetFile ) );
		}
		catch ( FileNotFoundException e ) {
			CcmError error = new CcmError( CcmClientErrorDef.TEMP_FILE_CREATION_FAILURE, null, new String[] { e.getMessage() }, null );
			throw new CcmUpdateException( error, e );
		}
	}


	/**
	 * Copy bytes from the in {@link InputStream} to the out {@link OutputStream}.
	 *
	 * @param in
	 *            {@link InputStream}
	 * @param out
	 *            {@link OutputStream}
	 * @exception CcmUpdateException
	 */
	private static void copyStream( InputStream in, OutputStream out ) throws CcmUpdateException {
		try {
			// Each pass writes only the count actually read, and read returns -1 at end of stream;
			// neither stream is closed here, which is left to the caller.
			byte[] buffer = new byte[4096];
			int result;
			while ( ( result = in.read( buffer ) ) != -1 ) {
				out.write( buffer, 0, result );
			}
		}
		catch ( IOException e ) {
			CcmError error = new CcmError( CcmClientErrorDef.TEMP_FILE_CREATION_FAILURE, null, new String[] { e.getMessage() }, null );
			throw new CcmUpdateException( error, e );
		}
	}


	private static File makeTempDir() throws CcmUpdateException {
		try {
			// createTempFile reserves a unique name, which is then deleted and recreated as a
			// directory; failure of either step gives an error with an empty detail.
			File f = File.createTempFile( "update", null );
			if ( !f.delete() || !f.mkdir() ) {
				CcmError error = new CcmError( CcmClientErrorDef.TEMP_FILE_CREATION_FAILURE, null, new String[] { "" }, null );
				throw new CcmUpdateException( error );
			}
			// deleteOnExit removes the directory only if it is empty when the JVM exits.
			f.deleteOnExit();
			return f;
		}
		catch ( IOException e ) {
			CcmError error = new CcmError( CcmClientErrorDef.TEMP_FILE_CREATION_FAILURE, null, new String[] { e.getMessage() }, null );
			throw new CcmUpdateException( error, e );
		}
	}


	private static InputStream getRemoteContents( URLConnection conn ) throws CcmUpdateException {
		try {
			// getInputStream is where the connection is actually made, so server-side failures are
			// reported here with the connection's description.
			return new BufferedInputStream( conn.getInputStream() );
		}
		catch ( IOException e ) {
			CcmError error = new CcmError( CcmClientErrorDef.RESOURCE_NOT_FOUND, null, new String[] { conn.toString() }, null );
			throw new CcmUpdateException( error, e );
		}
	}


	// Non-modal dialog owned by a minimised frame that carries the product name and icons. The
	// constructor shows both at once, and the setters post their changes with invokeLater so they
	// can be called from the downloading thread.
	private static class Progress {

		private final JFrame parent = new JFrame( CcmBranding.getProductName() );
		private final JDialog dialog = new JDialog( parent, CcmBranding.getProductName(), false );
		private final JLabel note = new JLabel( " " );
		private final JProgressBar progressBar = new JProgressBar();
		private final JLabel mainMessage;


		public Progress( String message ) {
			mainMessage = new JLabel( message );
			layoutDialog();
			parent.setVisible( true );
			dialog.setVisible( true );
		}


		public void dispose() {
			dialog.dispose();
			parent.dispose();
		}


		private void layoutDialog() {
			parent.setIconImages( IconManager.getInstance().getSynergyFrameIcons() );
			parent.pack();
			parent.setExtendedState( JFrame.ICONIFIED );
			EmptyBorder border = new EmptyBorder( 10, 10, 10, 10 );
			dialog.setResizable( false );
			// The bar stays indeterminate until setMaximum supplies a length.
			progressBar.setIndeterminate( true );
			JPanel spam = new JPanel( new BorderLayout( 0, 5 ) );
			spam.setBorder( border );
			spam.add( mainMessage, BorderLayout.NORTH );
			spam.add( note, BorderLayout.CENTER );
			spam.add( progressBar, BorderLayout.SOUTH );
			dialog.getContentPane().add( spam, BorderLayout.CENTER );
			dialog.pack();
			GuiTools.centerFrame( dialog );
			// With HIDE_ON_CLOSE, closing either window only hides it; the download continues and
			// dispose still releases both.
			parent.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
			dialog.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
		}


		public void setNote( final String newValue ) {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					note.setText( newValue );
				}
			} );
		}


		/**
		 * Resets the value to zero in the same event-thread task that leaves indeterminate mode,
		 * so the bar never shows a stale value against the new maximum.
		 */
		public void setMaximum( final int max ) {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					progressBar.setMaximum( max );
					progressBar.setValue( 0 );
					progressBar.setIndeterminate( false );
				}
			} );
		}


		public void setProgress( final int value ) {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					progressBar.setValue( value );
				}
			} );
		}
	}


	// Pass-through stream that counts the bytes delivered and reports the running total to
	// Progress after each read; the long count is narrowed to int for the bar.
	private static class ProgressInputSteam extends InputStream {

		private final InputStream realStream;
		private final Progress progress;
		private long count = 0;
		private long markLocation = 0;


		public ProgressInputSteam( InputStream realStream, Progress progress ) {
			this.realStream = realStream;
			this.progress = progress;
		}


		public int available() throws IOException {
			return realStream.available();
		}


		public void close() throws IOException {
			realStream.close();
		}


		/**
		 * Records the current count so that reset can rewind the progress figure along with the
		 * stream.
		 */
		public synchronized void mark( int readlimit ) {
			realStream.mark( readlimit );
			markLocation = count;
		}


		public boolean markSupported() {
			return realStream.markSupported();
		}


		public int read() throws IOException {
			int result = realStream.read();
			// End of stream (-1) is not counted.
			if ( result >= 0 ) {
				++count;
				progress.setProgress( (int)count );
			}
			return result;
		}


		public int read( byte[] b, int off, int len ) throws IOException {
			int result = realStream.read( b, off, len );
			if ( result >= 0 ) {
				count += result;
				progress.setProgress( (int)count );
			}
			return result;
		}


		/**
		 * copyStream reads through this overload, so this is the path that advances the bar during
		 * a download; each read is counted once.
		 */
		public int read( byte[] b ) throws IOException {
			int result = realStream.read( b );
			if ( result >= 0 ) {
				count += result;
				progress.setProgress( (int)count );
			}
			return result;
		}


		public synchronized void reset() throws IOException {
			realStream.reset();
			count = markLocation;
			progress.setProgress( (int)count );
		}


		/**
		 * Skipped bytes count as progress, as if they had been read.
		 */
		public long skip( long n ) throws IOException {
			long result = realStream.skip( n );
			count += result;
			progress.setProgress( (int)count );
			return result;
		}

	}
}
