package com.ibm.team.scm.service.internal.content;

import java.io.IOException;

/**
 * This class implements an Rsync-style rolling checksum. It uses the
 * chunk-based Adler-32 related checksums.
 * 
 * The aim of the rolling checksum is to be able to extend and contract a
 * checksum window using previous window values as inputs. <i>In theory</i>, a
 * checksum window can be both more cheaply updated and more cheaply reversed
 * than a normal algorithm such as CRC32.
 * 
 * In brief, the rolling checksum function works by taking a block of bytes as
 * input. We can calculate the 's1' checksum using that simple formula:
 * 
 * <pre>
 * s1 = 1;
 * 
 * for (int i = 0; i &lt; window size; ++i) {
 * 	s1 += b[i];
 * }
 * </pre>
 * 
 * The 's2' checksum sums the intermediate 's1' values:
 * 
 * <pre>
 * 	s2 = 0;
 * 
 * 	for (int i = 0; i &lt; window size; ++i) {
 * 		s1 += b[i];
 * 		s2 += s1;
 * 	}
 * </pre>
 * 
 * These two values are full 32-bit integers with the checksum composed by
 * packing them together: {@code (s2 << 16) + s1}. The s2 value can be obtained
 * from the checksum with 'checksum >>> 16'. The s1 value can be obtained with
 * 'checksum & 0xffff'.
 * 
 */
public class DeltaTable {
	/**
	 * Prime number, just below 1<<14.
	 */
	private static final int DELTA_TABLE_DICTIONARY_SIZE = 16381;

	/**
	 * If we use a dictionary smaller than 1<<n we can find 1<<n control
	 * elements and reduce the hash to search this dictionary with a simple AND
	 * rather than a full modular hash
	 */
	private static final int DELTA_TABLE_DICTIONARY_MASK = 0x3FFF;

	/**
	 * Number of times to shift a full int to the right in order to obtain an
	 * index in (0, {@link #DELTA_TABLE_DICTIONARY_SIZE} )
	 */
	private static final int DELTA_TABLE_DICTIONARY_SHIFT = 14;

	/**
	 * Maximum amount of original content that is indexed before the first
	 * match is searched.
	 */
	private static final int DELTA_TABLE_WINDOW_SIZE = 1 << 17;

	/**
	 * 65536 and 32768 bytes. populateTable uses them to bound how far the source is indexed
	 * relative to the current target position.
	 */
	private static final int DELTA_TABLE_HALF_WINDOW_SIZE = DELTA_TABLE_WINDOW_SIZE >> 1;

	private static final int DELTA_TABLE_QUARTER_WINDOW_SIZE = DELTA_TABLE_WINDOW_SIZE >> 2;

	/**
	 * Length of the segments of the original content that are indexed. The
	 * lower the value the more likely it is to find a match but the total
	 * delta size will be bigger.
	 */
	private static final int DELTA_SEGMENT_SIZE = 16;

	/**
	 * Largest prime below 65536. This is the ADLER-32 base.
	 */
	private static final int ADLER_BASE = 65521;

	/**
	 * For a 16-byte segment, s1 is at most 1 + 16*255 = 4081 and s2 at most 16 + 255*136 = 34696.
	 * Both fit in 16 bits and stay below ADLER_BASE, so the packed value needs no reduction.
	 */
	private static int stringHash(byte[] b, int offset, int len) {
		int s1 = 1;
		int s2 = 0;
		final int top = offset + len;
		for (int i = offset; i < top; ++i) {
			s1 += b[i] & 0xff;
			s2 += s1;
		}
		return (s2 << 16) + s1;
	}

	RandomAccessContentSource f_sourceDocument;

	/**
	 * Source offset of the last segment hashed to each bucket, or -1 when empty. Later segments
	 * overwrite earlier ones.
	 */
	private final long[] f_table = new long[DELTA_TABLE_DICTIONARY_SIZE];

	/**
	 * Full hash of the stored segment. It is compared before the byte check to filter out bucket
	 * collisions.
	 */
	private final int[] f_table_cksum = new int[DELTA_TABLE_DICTIONARY_SIZE];

	/**
	 * Next source offset to index. It advances in steps of 16, so only 16-aligned segments are
	 * indexed.
	 */
	private long f_checksumPos;

	public DeltaTable() {
		for (int i = 0; i < DELTA_TABLE_DICTIONARY_SIZE; ++i) {
			f_table[i] = -1; // store
		}
	}

	/**
	 * Modify a string hash using the first byte and the old value
	 */
	private int updateHash(int hash, byte removeByte, byte addByte) {
		// Rolls the window by one byte. With b0 leaving and b16 entering, s1' = s1 - b0 + b16 and
		// s2' = s2 - 16*b0 - 1 + s1', which equals stringHash of the shifted 16 bytes. The formula
		// is only valid for windows of DELTA_SEGMENT_SIZE.
		int s1 = hash & 0xffff;
		int removeB = (removeByte & 0xff);
		int s2 = hash >>> 16;
		int addB = (addByte & 0xff);

		s1 -= removeB;
		s2 -= DELTA_SEGMENT_SIZE * removeB + 1;
		s1 += addB; // add the new character
		s2 += s1;

		/* The initial values have the same signs, so this works */
		if (s1 < 0) {
			s1 += ADLER_BASE;
		} else if (s1 >= ADLER_BASE) {
			s1 -= ADLER_BASE;
		}
		if (s2 < 0) {
			s2 += ADLER_BASE;
		} else if (s2 >= ADLER_BASE) {
			s2 -= ADLER_BASE;
		}

		return (s2 << 16) + s1;
	}

	private void populateTable(long matchOffset) throws IOException {
		if (f_checksumPos >= f_sourceDocument.getLength())
			return;
		byte[] segment = new byte[DELTA_SEGMENT_SIZE];
		long maxCopyLength = f_sourceDocument.getLength();
		// The first call indexes up to 131072 bytes of source.
		if (f_checksumPos == 0) {
			if (maxCopyLength > DELTA_TABLE_WINDOW_SIZE)
				maxCopyLength = DELTA_TABLE_WINDOW_SIZE;
		} else {
			// Later calls stop once indexing is more than a quarter window past matchOffset;
			// otherwise they extend up to matchOffset plus half a window. matchOffset is a target
			// position used here as a source bound.
			if (f_checksumPos - DELTA_TABLE_QUARTER_WINDOW_SIZE > matchOffset)
				return; // current pos is past the window of our next match so
			// don't copy further
			if (maxCopyLength > matchOffset + DELTA_TABLE_HALF_WINDOW_SIZE)
				maxCopyLength = matchOffset + DELTA_TABLE_HALF_WINDOW_SIZE;
		}
		// The strict comparison leaves out a segment ending exactly at the limit: with a 32-byte
		// source only offset 0 is indexed.
		while (f_checksumPos + DELTA_SEGMENT_SIZE < maxCopyLength) {

			f_sourceDocument.copyBytes(segment, f_checksumPos,
					DELTA_SEGMENT_SIZE);
			final int h = stringHash(segment, 0, segment.length);
			// fold the hash into the dictionary: 1<<14 is 3 modulo the size
			int h2 = h >>> DELTA_TABLE_DICTIONARY_SHIFT;
			// Example: h = 65537 has high part 4 and low part 1, giving 1 + 3*4 = 13, which is
			// 65537 mod 16381. The first fold leaves at most 802812 and the second at most 16527,
			// so one subtraction brings the value below 16381.
			int bucket = (h & DELTA_TABLE_DICTIONARY_MASK) + h2 + h2 + h2;
			h2 = bucket >>> DELTA_TABLE_DICTIONARY_SHIFT;
			bucket = (bucket & DELTA_TABLE_DICTIONARY_MASK) + h2 + h2 + h2;
			if (bucket >= DELTA_TABLE_DICTIONARY_SIZE)
				bucket -= DELTA_TABLE_DICTIONARY_SIZE;
			f_table[bucket] = f_checksumPos; // store
			f_table_cksum[bucket] = h;
			f_checksumPos += DELTA_SEGMENT_SIZE;
		}
	}

	/**
	 * Compute an XDelta that generates target from source by a byte by byte
	 * comparison. Those matches of at least 16 bytes will be encoded as a copy
	 * block.
	 * 
	 * @param deltaContent
	 * @param f_sourceDocument
	 * @param target
	 * @throws IOException
	 */
	public void computeXDelta(ContentStorageDelta deltaContent,
			RandomAccessContentSource f_sourceDocument,
			RandomAccessContentSource target) throws IOException {
		this.f_sourceDocument = f_sourceDocument;

		long targetPos = 0;
		// Target bytes passed over since the last copy. They are emitted together as one insert
		// instruction.
		long justInsertCommandCount = 0;
		byte[] targetSegment = new byte[DELTA_SEGMENT_SIZE];

		// Shorter targets become a single insert of the whole content below. An empty target gives
		// an empty delta.
		if (target.getLength() < DELTA_SEGMENT_SIZE) {
			// nothing can match anything so just add as an insert
		} else {
			target.copyBytes(targetSegment, targetPos, DELTA_SEGMENT_SIZE);

			int h = stringHash(targetSegment, 0, DELTA_SEGMENT_SIZE);
			for (;;) {
				populateTable(targetPos);
				long documentOffset;
				int idx;
				{
					// fold the hash into the dictionary: 1<<14 is 3 modulo the size
					int ih2 = h >>> DELTA_TABLE_DICTIONARY_SHIFT;
					idx = (h & DELTA_TABLE_DICTIONARY_MASK) + ih2 + ih2 + ih2;
					ih2 = idx >>> DELTA_TABLE_DICTIONARY_SHIFT;
					idx = (idx & DELTA_TABLE_DICTIONARY_MASK) + ih2 + ih2 + ih2;
					if (idx >= DELTA_TABLE_DICTIONARY_SIZE)
						idx -= DELTA_TABLE_DICTIONARY_SIZE;
					documentOffset = f_table[idx]; // read
				}

				// -1 marks an empty slot
				if (documentOffset != -1 && f_table_cksum[idx] == h) {
					// Equal hashes may still hide different bytes, so the 16 bytes are compared
					// before copying.
					if (!verifyMatch(target, targetPos, documentOffset)) {
						++justInsertCommandCount;
						++targetPos;
						// We have moved 1 byte along so update the hash for the next byte
						if (targetPos + DELTA_SEGMENT_SIZE <= target.getLength()) {
							// The byte leaving the window must be saved before targetSegment is
							// refilled.
							byte last = targetSegment[0];
							target.copyBytes(targetSegment, targetPos,
									DELTA_SEGMENT_SIZE);
							h = updateHash(h, last, targetSegment[DELTA_SEGMENT_SIZE
									- 1]);
						} else {
							break; // no more whole segments left
						}
						continue; // no match
					}
				} else {
					++justInsertCommandCount;
					++targetPos;
					// We have moved 1 byte along so update the hash for the next byte
					if (targetPos + DELTA_SEGMENT_SIZE <= target.getLength()) {
						byte last = targetSegment[0];
						target.copyBytes(targetSegment, targetPos,
								DELTA_SEGMENT_SIZE);
						h = updateHash(h, last, targetSegment[DELTA_SEGMENT_SIZE
								- 1]);
					} else {
						break; // no more whole segments left
					}
					continue; // no match
				}
				// We found a match.
				if (justInsertCommandCount != 0) {
					// attempt to extend the copy region backwards as well
					long backwardsExtend = extendMatchBackwards(target,
							justInsertCommandCount, targetPos, documentOffset);
					long forewardsExtend = extendMatchForwards(target,
							targetPos, documentOffset, DELTA_SEGMENT_SIZE);
					// Bytes reclaimed by the backward extension leave the pending insert. Example:
					// 10 pending bytes with 3 matched backwards gives an insert of 7 bytes from
					// targetPos - 10, then a copy from documentOffset - 3 of 3 + 16 + forward
					// bytes.
					justInsertCommandCount -= backwardsExtend;
					if (justInsertCommandCount > 0) {
						deltaContent.addInsertInstruction(target, targetPos
								- backwardsExtend - justInsertCommandCount,
								justInsertCommandCount);
						justInsertCommandCount = 0;
					}
					final long copyLength = backwardsExtend
							+ DELTA_SEGMENT_SIZE + forewardsExtend;
					final long offset = documentOffset - backwardsExtend;
					deltaContent.addCopyInstruction(offset, copyLength);
					targetPos += DELTA_SEGMENT_SIZE + forewardsExtend;
				} else {
					long forewardsExtend = extendMatchForwards(target,
							targetPos, documentOffset, DELTA_SEGMENT_SIZE);
					deltaContent.addCopyInstruction(documentOffset,
							DELTA_SEGMENT_SIZE + forewardsExtend);
					targetPos += DELTA_SEGMENT_SIZE + forewardsExtend;
				}
				// After a copy the window jumps, so the hash is recomputed rather than rolled.
				if (targetPos + DELTA_SEGMENT_SIZE <= target.getLength()) {
					target.copyBytes(targetSegment, targetPos,
							DELTA_SEGMENT_SIZE);
					h = stringHash(targetSegment, 0, DELTA_SEGMENT_SIZE);
				} else {
					break; // no more whole segments left
				}
			}
		}
		// Emits the pending bytes plus the tail after the last whole segment. For a 10-byte target
		// this is one insert at offset 0 of length 10.
		if (justInsertCommandCount > 0
				|| target.getLength() > targetPos) {
			deltaContent
					.addInsertInstruction(target, targetPos
							- justInsertCommandCount, target.getLength()
							- targetPos + justInsertCommandCount);
		}
	}

	/**
	 * Returns true if the data in target and the document match from the
	 * specified starting locations.
	 * 
	 * @param target
	 * @param targetPos
	 * @param documentPos
	 * @return false if no match or true if there is a match
	 * @throws IOException
	 */
	public boolean verifyMatch(RandomAccessContentSource target,
			long targetPos, long documentPos) throws IOException {
		// Both positions have 16 readable bytes. The caller keeps targetPos + 16 within the
		// target, and populateTable only indexes segments that end inside the source.
		byte[] targetSegment = new byte[DELTA_SEGMENT_SIZE];
		target.copyBytes(targetSegment, targetPos, DELTA_SEGMENT_SIZE);
		byte[] docSegment = new byte[DELTA_SEGMENT_SIZE];
		f_sourceDocument.copyBytes(docSegment, documentPos, DELTA_SEGMENT_SIZE);
		for (int i = 0; i < DELTA_SEGMENT_SIZE; ++i) {
			if (targetSegment[i] != docSegment[i])
				return false;
		}
		return true;
	}

	/**
	 * Attempts to extend a sequence of copied bytes by looking backwards.
	 * 
	 * @param target
	 * @param justInsertCommandCount
	 *            the number of bytes to add to the insert command if any are
	 *            found to precede the previous match.
	 * @param srcPos
	 *            the offset in the target that has matched at least 16 bytes
	 *            with the given offset in the document.
	 * @param docPos
	 *            the offset in the document that matches at least 16 bytes with
	 *            the given offset in the target.
	 * @return the number of bytes that the copy block can be extended by.
	 * @throws IOException
	 */
	public long extendMatchBackwards(RandomAccessContentSource target,
			long justInsertCommandCount, long srcPos, long docPos)
			throws IOException {
		long i = 0;
		// count backwards ...
		while (justInsertCommandCount != 0 && docPos != 0) {
			--justInsertCommandCount;
			--docPos;
			--srcPos;
			if (target.getByte(srcPos) != f_sourceDocument.getByte(docPos)) {
				break;
			}
			++i;
		}
		return i;
	}

	/**
	 * Attempts to search for additional matching values after the given
	 * srcPos and docPos.
	 * 
	 * @param target
	 *            the new content ("target") to be compressed.
	 * @param srcPos
	 *            the offset in the target that has already matched with the
	 *            given offset in the document.
	 * @param docPos
	 *            the offset in the document that has matched with the given
	 *            offset in the target.
	 * @param minimumMatch
	 *            the length of the match already found.
	 * @return the number of bytes that can be added to the fixed size match.
	 * @throws IOException
	 */
	public long extendMatchForwards(RandomAccessContentSource target,
			long srcPos, long docPos, int minimumMatch) throws IOException {
		long j = 0;

		/* So can we extend the match forwards? */
		long targetLength = target.getLength();
		long documentLength = f_sourceDocument.getLength();

		// Compares one byte at a time past the bytes already matched, until either content ends or
		// the bytes differ.
		while (srcPos + minimumMatch + j < targetLength
				&& docPos + minimumMatch + j < documentLength
				&& (target.getByte(srcPos + minimumMatch + j) == f_sourceDocument
						.getByte(docPos + minimumMatch + j))) {
			++j;
		}
		return j;
	}
}
