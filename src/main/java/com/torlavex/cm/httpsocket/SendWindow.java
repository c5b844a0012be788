/*
 * Keeps bytes that have been sent but not yet acknowledged, numbered from a starting sequence. add
 * appends data, read copies a prefix without removing it, and remove drops bytes up to an
 * acknowledged sequence and wakes any threads waiting in getAvailableSpace. All state is guarded
 * by the instance monitor.
 */
package com.torlavex.cm.httpsocket;

import com.torlavex.cm.annotations.Version;

import java.nio.ByteBuffer;
import java.util.LinkedList;

@Version("%full_filespec: SendWindow.java,2:java:J#1 %")
class SendWindow {
	
	static class SequencedSegment {
		private final long seqNum;
		private final ByteBuffer data;
		
		private SequencedSegment(long seqNum, ByteBuffer data) {
			this.seqNum = seqNum;
			this.data = data;
		}
		
		long getSeqNum() {
			return seqNum;
		}
		
		ByteBuffer getData() {
			return data;
		}
	}
	
	private final LinkedList<ByteBuffer> unAckedData = new LinkedList<ByteBuffer>();
	/**
	 * Sequence number of the first byte held in unAckedData.
	 */
	private volatile long firstByteInWindow;
	private volatile int currentWindowSize = 0;
	private final int maxWindowSize;
	
	SendWindow(long startSeq, int maxWindowSize) {
		this.firstByteInWindow = startSeq;
		this.maxWindowSize = maxWindowSize;
	}
	
	synchronized void add(ByteBuffer data) {
		unAckedData.add(data.duplicate());
		currentWindowSize += data.remaining();
	}
	
	/**
	 * amount is an absolute sequence number. For example, with firstByteInWindow 100 and buffers
	 * of 30 and 50 bytes, remove(140) drops the first buffer and advances the second by 10,
	 * leaving firstByteInWindow at 140. If amount is not past firstByteInWindow, nothing is
	 * removed. amount must not pass the last stored byte, or getFirst throws
	 * NoSuchElementException.
	 */
	synchronized void remove(long amount) {
		int toRemove = (int) (amount - firstByteInWindow);
		while(toRemove > 0) {
			ByteBuffer data = unAckedData.getFirst();
			int len = data.remaining();
			if (len <= toRemove) {
				unAckedData.remove();
				toRemove -= len;
			} else {
				data.position(data.position() + toRemove);
				len = toRemove;
				toRemove = 0;
			}
			firstByteInWindow += len;
			currentWindowSize -= len;
		}
		notifyAll();
	}
	
	/**
	 * Copies up to maxByte bytes from the start of the window and restores each buffer's position
	 * afterwards. Repeated calls therefore return the same bytes, under firstByteInWindow, until
	 * remove acknowledges them.
	 */
	synchronized SequencedSegment read(int maxByte) {
		int size = Math.min(maxByte, currentWindowSize);

		byte[] result = new byte[size];
		int offset = 0;
		for(ByteBuffer data : unAckedData) {
			if (size <= 0) break;
			
			int len = data.remaining();
			int oldPos = data.position();
			if (len <= size) {
				data.get(result, offset, len);
				offset += len;
				size -= len;
			} else {
				data.get(result, offset, size);
				size = 0;
			}
			data.position(oldPos);
		}
		
		return new SequencedSegment(firstByteInWindow, ByteBuffer.wrap(result));
	}
	
	/**
	 * A negative maxWaitTime returns 0 at once when the window is full, and 0 waits with no limit.
	 * A positive value caps the total wait in milliseconds, and the time left is recomputed after
	 * every wake-up. begin is taken before the lock, so time spent waiting for the monitor also
	 * counts.
	 */
	int getAvailableSpace(long maxWaitTime) throws InterruptedException {
		long begin = System.currentTimeMillis();
		synchronized (this) {
			while(currentWindowSize >= maxWindowSize) {
				if (maxWaitTime < 0) return 0;
				
				if (maxWaitTime > 0) {
					long currentTime = System.currentTimeMillis();
					long remaining = maxWaitTime - (currentTime - begin);
					
					if (remaining <= 0) return 0;
					wait(remaining);
				}
				else {
					wait();
				}
			}
			
			return maxWindowSize - currentWindowSize;
		}
	}
	
}
