/*
 * Component that paints an optional background image with lines of text centred horizontally and
 * moving up the image. startScrolling submits run to a thread pool. Each step moves the baseline
 * up one pixel, repaints on the event thread and sleeps scrollSpeed milliseconds. paint recomputes
 * totalHeight, which the loop uses to wrap the text back to the bottom. cleanup cancels the task
 * with an interrupt, which ends the loop.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Encodings;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Future;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * ScrollingTextImage component is a background image with a scrolling text
 * foreground. Set the background image, the foreground text and the delay
 * between scroll steps, then call startScrolling().
 */
@Version( "%full_filespec: ScrollingTextImage.java,18:java:J#1 %" )
public class ScrollingTextImage extends Component implements Runnable, Cleanable
{
	private static final long serialVersionUID = 1L;
	private ImageIcon imageIcon;
	private String imageFile = "";
	private String message = "";
	/**
	 * Baseline of the first line. It starts at the bottom edge so the text enters from below.
	 */
	private int y;
	/**
	 * Milliseconds between one-pixel steps.
	 */
	private long scrollSpeed = 1000;
	private final List<String> messageList = Factories.arrayList();
	/**
	 * Height of the whole text block, updated by every paint. It is 0 until the first paint.
	 */
	private int totalHeight;
	private String messageFile;
	private int space = 0;
	/**
	 * Handle of the scroll task. It stays null until startScrolling is called, and cleanup then
	 * does nothing.
	 */
	private Future<?> thread;
	
	public ScrollingTextImage()
	{
		setSize( 100, 100 );
		// With the 100x100 size above, y starts at 100.
		y = getSize().height;
	}

	public void cleanup()
	{
		// cancel(true) interrupts the worker, which the run loop treats as a stop.
		if( thread != null )
			thread.cancel( true );
	}
	
	public void startScrolling()
	{
		thread = ThreadPool.service().submit( this );
	}
	
	public void run()
	{
		while( !Thread.interrupted() )
		{
			y--;
			// Wraps once the last line has left the top. With 3 lines of font height 15 and space
			// 0, totalHeight is 45, so y runs from 100 down to -45 and then resets. Before any
			// paint, the wrap point is y == 0.
			if( y == 0 - totalHeight )
				y = getSize().height;
			try
			{
				// Waits until repaint has been called on the event thread before sleeping, so
				// steps do not pile up.
				SwingUtilities.invokeAndWait(
					new Runnable()
					{
						public void run()
						{
							repaint();
						}
					}
				);
				Thread.sleep( scrollSpeed );
			}
			catch (InterruptedException e)
			{
				// sleep clears the interrupt flag when it throws, so the loop must break here
				// instead of relying on the while test.
				break;
			}
			catch (InvocationTargetException e)
			{
				break;
			}
		}
	}

	/**
	 * Reads the lines of the given stream as the foreground text.
	 */
	public void setMessageStream( InputStream theMessageStream )
	{
		// Previous lines are discarded first. On a read error, the exception message is appended
		// after any lines already read.
		messageList.clear();
		BufferedReader reader = null;

		try
		{
			reader = getBufferedReader( theMessageStream );
				
			String line;
			while( (line = reader.readLine()) != null )
			{
				messageList.add( line );
			}
		}
		catch (Exception e)
		{
			messageList.add( e.getMessage() );
		}
		finally
		{
			if( reader != null )
				try
				{
					// Closing the reader also closes the given stream.
					reader.close();
				}
				catch (IOException e)
				{
					// Nothing to do
				}
		}

	}
	
	private BufferedReader getBufferedReader( InputStream theMessageStream )
			throws UnsupportedEncodingException
	{
		BufferedReader reader;
		// Uses the configured file encoding when custom encodings are enabled, and the platform
		// default charset otherwise.
		if( Encodings.isCustomEncodings() )
		{
			reader = new BufferedReader( new InputStreamReader( theMessageStream, Encodings.getDefaultFileEncoding() ) );
		}
		else
		{
			reader = new BufferedReader( new InputStreamReader( theMessageStream ) );
		}
		return reader;
	}

	public String getMessageFile()
	{ 
		return messageFile;
	}
	
	public void setImageFile( String theImageFile )
	{
		imageFile = theImageFile;
		// The string is treated as a file path, not a resource name.
		imageIcon = new ImageIcon( imageFile );
	}

	public String getImageFile()  { return imageFile; }

	public void setImageIcon( ImageIcon thePicture )
	{
		imageIcon = thePicture;
	}

	public ImageIcon getImageIcon() { return imageIcon; }

	public void setScrollSpeed( long theScrollSpeed )
	{
		scrollSpeed = theScrollSpeed;
	}

	public long getScrollSpeed() { return scrollSpeed; }

	/**
	 * Set the foreground text message from a string using newlines as the
	 * separators between lines of text.
	 */
	public void setMessage( String theMessage )
	{
		message = theMessage;
		// A null or empty message leaves the previous lines in place. StringTokenizer drops empty
		// tokens, so "a\n\nb" gives two lines.
		if( message != null && message.length() > 0 )
		{
			messageList.clear();
			StringTokenizer st = new StringTokenizer( message, "\n" );
			while( st.hasMoreTokens() )
			{
				messageList.add( st.nextToken() );
			}
		}
	}

	public String getMessage() { return message; }

	/**
	 * Line spacing, by default is 0.
	 */
	public void setSpace( int theSpace )
	{
		space = theSpace;
	}
	
	public int getSpace()
	{
		return space;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The preferred size is the image size, or the current size when there is no image.
		return getMinimumSize(); 
	}
	
	/**
	 * The size of the image, or the current size when there is no image.
	 */
	@Override
	public Dimension getMinimumSize()
	{
		if( imageIcon == null )
			return getSize();
		else
			return new Dimension( imageIcon.getIconWidth(), imageIcon.getIconHeight() );
	}
	
	/**
	 * Override of the paint method to show the scrolling effect.
	 */
	@Override
	public void paint( Graphics g )
	{
		super.paint( g );
		if( imageIcon != null )
		{
			g.drawImage( imageIcon.getImage(), 0, 0, this );
		}
		FontMetrics fm = g.getFontMetrics();
		int yLocation = y;
		// Example: 3 lines, font height 15 and space 2 give 51 pixels.
		totalHeight = messageList.size() * ( fm.getHeight() + space );
		for( String s : messageList )
		{
			// x centres each line. With a width of 100 and a string width of 40, drawing starts at
			// 30, and yLocation is the baseline.
			g.drawString( s, 
					getSize().width/2 - fm.stringWidth( s )/2, 
					yLocation );
			yLocation += ( fm.getHeight() + space );
		}
	}
}
