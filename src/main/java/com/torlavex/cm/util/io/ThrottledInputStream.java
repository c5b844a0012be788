package com.torlavex.cm.util.io;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
 * Rate allocator's behaviour: every read request is allocated at most the
 * rate remaining for the current second. The remaining rate is refilled to
 * readRate once a second. When nothing is left, the allocation monitor waits
 * until the next second and the readers wait for it. Optionally the
 * transferred bytes are counted per second, and the current read rate is the
 * average of the last 3 seconds.
 */

@Version("%full_filespec: ThrottledInputStream.java,5:java:J#1 %")
public class ThrottledInputStream extends InputStream
{
	private static final Logger LOGGER = Logger.getLogger(ThrottledInputStream.class.getName());

	private static class RateAllocator
	{
		public Long remainingRate = Long.valueOf(0l);
		public Long remainingRateUpdated = Long.valueOf(0l); // time when
		// remainingRate was
		// updated last time
	}

	public static class AllocationMonitor implements Runnable
	{
		public void run()
		{
			if (LOGGER.isLoggable(Level.FINER))
			{
				LOGGER.log(Level.FINER, "Started allocation monitor.");
			}
			synchronized (rateAllocator)
			{
				while (rateAllocator.remainingRate == 0)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{

					}
					updateRemainingRate();
				}
				rateAllocator.notifyAll();
			}
		}
	}

	private static class StoredSizes
	{
		public Long latestStored = Long.valueOf(0l);
		public Long size = Long.valueOf(0l);
	}

	/**
	 * A ring of 60 per-second slots, indexed by epoch second mod 60. Each slot stores the second
	 * it was last written, so slots from an earlier lap can be told apart. Slots are replaced,
	 * never changed in place.
	 */
	private static StoredSizes[] transferredSizes = new StoredSizes[60];

	private static RateAllocator rateAllocator = new RateAllocator();

	/**
	 * When false, nothing is counted and getCurrentReadRate reports 0.
	 */
	private static boolean monitorOn = false;

	private static Long getCurrentSecond()
	{
		return System.currentTimeMillis() / 1000L;
	}

	private static long getSnapshotSize()
	{

		if (!monitorOn) return 0;

		long snapshotSize = 0;
		synchronized (lock)
		{
			Long currentSecond = getCurrentSecond();
			// Example: at second 1000 the index is 40, so slots 39, 38 and 37 are summed. The
			// current, incomplete second is left out.
			int index = currentSecond.intValue() % 60;
			// sum the previous 3 seconds
			for (int i = 0; i < 3; ++i)
			{
				--index;
				if (index < 0) index = 59;
				if (transferredSizes[index] != null)
				{
					// sum the value if it wasn't expired (this
					// could happen when there is no read for
					// a longer period)
					if (transferredSizes[index].latestStored > currentSecond - 60)
					{
						snapshotSize += transferredSizes[index].size;
					}
					else
					{ // expired, so set it up to be used later if needed
						StoredSizes newValue = new StoredSizes();
						newValue.size = 0l;
						newValue.latestStored = transferredSizes[index].latestStored;
						transferredSizes[index] = newValue;
					}
				}
			}
		}
		return snapshotSize;
	}

	private static void updateStoredSize(Long size)
	{

		if (!monitorOn) return;

		// add the read size to the slot of the current second

		Long currentSecond = getCurrentSecond();
		int index = currentSecond.intValue() % 60;

		synchronized (lock)
		{
			StoredSizes newValue = new StoredSizes();
			if (transferredSizes[index] != null)
			{
				// the slot belongs to an older second, so start over
				if (transferredSizes[index].latestStored < currentSecond)
				{
					newValue.size = size;
				}
				else
				{ // incremental increase
					newValue.size = size + transferredSizes[index].size;
				}
			}
			else
			{
				newValue.size = size;
			}
			newValue.latestStored = currentSecond;
			transferredSizes[index] = newValue;
		}
	}

	// warning: synchronize on rateAllocator
	private static void updateRemainingRate()
	{
		// refill the remaining rate once the current second has changed
		Long currentSecond = getCurrentSecond();
		synchronized (rateAllocator)
		{
			// The refill happens at most once per second and resets remainingRate to the full
			// rate. Allowance left unused in the previous second does not carry over.
			if (rateAllocator.remainingRateUpdated < currentSecond)
			{
				LOGGER.log(Level.FINER, "Updating remaining rate for new time, outgoing " + rateAllocator.remainingRate + " set to new " + realReadRate());
				rateAllocator.remainingRate = realReadRate();
				rateAllocator.remainingRateUpdated = currentSecond;
			}
		}
	}

	/**
	 * Shared by all instances. -1 means unlimited.
	 */
	private static Long readRate = -1L;

	// run by a reader when no rate is left for the current second
	private static Thread allocationThread = new Thread(new AllocationMonitor(), "Allocation Monitor Thread");

	private static Object lock = new Object();

	private static long realReadRate()
	{

		long _readRate = 0l;
		synchronized (readRate)
		{

			// -1 becomes Long.MAX_VALUE, so it is never used as a byte count.
			if (readRate == -1)
			{
				_readRate = Long.MAX_VALUE;
			}
			else
			{
				_readRate = readRate;
			}
		}
		return _readRate;
	}

	/**
	 * Set the variable controlling the transfer speed
	 * if it is set to -1 then the readspeed is unlimited (raw speed)
	 * Otherwise it limits the number of bytes read per second
	 * @param _readRate the transfer speed limit, or -1 for unlimited ( shared by all ThrottledInputStream instances )
	 * @return the set value (to differentiate the unlimited case from 0)
	 */
	public static long setReadRate(long _readRate)
	{
		LOGGER.log(Level.INFO, "Setting transfer rate to " + _readRate);
		synchronized(readRate) {
			readRate = _readRate;
		}
		return readRate;
	}

	/**
	 * Method to enable/disable the counting of transferred bytes
	 * 
	 * @param _monitorOn enables the counting if true, disables otherwise
	 */
	public static synchronized void setMonitor(boolean _monitorOn)
	{
		LOGGER.log(Level.FINE, "Setting read rate monitor to " + _monitorOn);
		monitorOn = _monitorOn;
	}

	public static float getCurrentReadRate()
	{
		// the snapshot refers to the last 3 seconds, so the
		// average value is calculated by dividing by three
		Long snapShotSize = getSnapshotSize();
		LOGGER.log(Level.FINER, "Current read rate " + snapShotSize / 3);

		// This is long division: a 10-byte snapshot reports 3.0, not 3.33.
		return snapShotSize / 3;
	}

	private final InputStream input;

	// the allowed size depends on the global read rate and on
	// how much of it is left for the current second
	private long allocateSlot(long bytesRequested)
	{

		// return as much bytes as requested
		Long allocatedSize = Long.valueOf(bytesRequested);

		// unlimited read, warning: thread safety
		// is a bit racy here, but fairly benign
		if (readRate == -1)
		{
			return allocatedSize;
		}

		// else go through the allocation
		synchronized (rateAllocator)
		{

			updateRemainingRate();

			LOGGER.log(Level.FINEST, "Trying to allocating slot size " + allocatedSize + " current remaining rate " + rateAllocator.remainingRate);

			// if no rate is left for this second and the allocation
			// monitor is not running, run it to wait for the next second
			synchronized (allocationThread)
			{
				if (rateAllocator.remainingRate == 0 && !allocationThread.isAlive())
				{
					allocationThread.run();
				}
			}

			// wait until some rate is available again
			while (rateAllocator.remainingRate == 0)
			{
				try
				{
					rateAllocator.wait();
				}
				catch (InterruptedException e)
				{

				}

				// this is also necessary because the set readRate value can be changed
				// to -1, which means immediate allocation
				updateRemainingRate();
			}

			// the remainingRate is always kept between 0 and readRate
			if (allocatedSize > rateAllocator.remainingRate)
			{
				allocatedSize = rateAllocator.remainingRate;
			}

			// decrease the remaining rate for the next execution
			rateAllocator.remainingRate = rateAllocator.remainingRate - allocatedSize;
		}

		LOGGER.log(Level.FINEST, "Managed to allocating slot size " + allocatedSize + " current remaining rate " + rateAllocator.remainingRate);

		return allocatedSize;
	}

	public ThrottledInputStream(InputStream in)
	{
		input = in;
	}

	public int read() throws IOException
	{
		long allocatedSize = allocateSlot(1);
		LOGGER.log(Level.FINEST, "Available rate for read() " + allocatedSize);

		int bytesRead = input.read();
		// Only bytes actually read are counted; EOF adds nothing.
		if (bytesRead != -1) updateStoredSize(1L);
		return bytesRead;
	}

	public int read(byte[] b) throws IOException
	{

		// The read is cut down to the granted size, so a caller can get fewer bytes than requested
		// before EOF.
		long allocatedSize = allocateSlot(b.length);
		LOGGER.log(Level.FINEST, "Available rate for read(byte b[]) " + allocatedSize);

		int read = -1;

		if (allocatedSize > (long) b.length)
		{
			read = input.read(b);
		}
		else
		{
			// safe to cast, because allocatedSize is not greater than b.length here
			read = input.read(b, 0, (int) allocatedSize);
		}

		if (read != -1) updateStoredSize(Long.valueOf(read));
		LOGGER.log(Level.FINEST, "Read size in read(byte b[]) " + read);

		return read;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{

		long allocatedSize = allocateSlot(len);
		LOGGER.log(Level.FINEST, "Available rate for read(byte b[], int off, int len) " + allocatedSize);

		int read = -1;
		if (allocatedSize > (long) len)
		{
			read = input.read(b, off, len);
		}
		else
		{
			// safe to cast, because allocatedSize is not greater than len here
			read = input.read(b, off, (int) allocatedSize);
		}

		if (read != -1) updateStoredSize(Long.valueOf(read));
		LOGGER.log(Level.FINEST, "Read size in read(byte b[], int off, int len) " + read);

		return read;
	}

	public int available() throws IOException
	{
		return input.available();
	}

	public synchronized void mark(int arg0)
	{
		input.mark(arg0);
	}

	public boolean markSupported()
	{
		return input.markSupported();
	}

	public synchronized void reset() throws IOException
	{
		input.reset();
	}

	public long skip(long arg0) throws IOException
	{
		return input.skip(arg0);
	}

	public void close() throws IOException
	{
		input.close();
	}

}
