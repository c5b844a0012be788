package com.torlavex.cm.archiver;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An archive entry, describing the contents of a particular archived file.
 */
@Version("%full_filespec: ArchiveEntry.java,10:java:J#1 %")
public final class ArchiveEntry {
	/** The encoding format used to write the archive data. */
	private static final String ENCODING = "UTF-8";

	/** Delimiter used to separate fields in the string representation. */
	private static final char STRING_DELIMITER = ':';

	/** Characters replaced in field values of the string representation. */
	private static final String REMOVE_FROM_DISPLAY = "[\n" + STRING_DELIMITER + "]";
	/** Used when this file has no predecessor. */
	private static final String NO_PREDECESSOR = "";
	/** Used when no fingerprint has been set. */
	private static final String DEFAULT_FINGERPRINT = "-";

	/**
	 * The maximum length of the comment field.
	 * Longer comments are truncated.
	 */
	private static final int MAX_COMMENT_LENGTH = 60;

	/** The name of the archived file. */
	private String name;

	/** The original full name of the archived file. */
	private final String fullName;

	/** The object identifier of the archived file. */
	private final int objectId;

	/** Modification time of archived file measured in milliseconds since 1970. */
	private final long timestamp;

	/** Whether fullName represents a deleted file. */
	private boolean deleted;

	/** Filespec for the predecessor delta, or blank if not a delta. */
	private String predecessor = NO_PREDECESSOR;

	/** The basis for the delta archive. */
	private DeltaAlgorithm deltaFormat = DeltaAlgorithm.NONE;

	/** The element owner. */
	private final String owner;

	/** Descriptive comment, truncated to {@link #MAX_COMMENT_LENGTH} characters. */
	private final String comment;

	/** Fingerprint identifying the contents. */
	private String fingerprint = DEFAULT_FINGERPRINT;

	/**
	 * Constructs the archive entry with immutable part values.
	 * Other optional parameters are set using the various set methods.
	 * 
	 * @param fullName
	 *            file full name
	 * @param objectId
	 *            the object identifier
	 * @param owner
	 *            the element owner
	 * @param comment
	 *            the comment to be associated with the element
	 * @param timestamp
	 *            the element timestamp
	 */
	public ArchiveEntry(final String fullName, final int objectId, final String owner,
			final String comment, final long timestamp) {
		this.fullName = fullName;
		this.objectId = objectId;
		this.owner = owner;
		// Comments are truncated only here. toString and filterCharsForXml call methods on the
		// stored comment, so it must not be null.
		this.comment = JavaUtils.truncateIfRequired(comment, MAX_COMMENT_LENGTH);
		this.timestamp = timestamp;
		// name starts equal to fullName, and renameEntry changes only name. convertToXml omits the
		// name tag while the two are equal.
		name = fullName;
	}

	/**
	 * Compares the specified object with this Archive Entry.
	 * 
	 * @param o
	 *            the object to be compared with this Archive Entry
	 * @return {@code true} if the objects are equal;
	 *         {@code false} otherwise
	 */
	@Override
	public boolean equals(final Object o) {
		// name, comment and fingerprint are not compared. Two entries that differ only in those
		// fields are equal.
		if (o instanceof ArchiveEntry) {
			final ArchiveEntry entry = (ArchiveEntry) o;
				if (deleted != entry.deleted) {
					return false;
				}
				// Deleted entries ignore objectId because convertToXml writes no objectid for
				// them. A parsed deleted entry comes back with objectId 0 and must still equal its
				// source.
				if (!deleted && objectId != entry.objectId) {
						return false;
				}
				if (deltaFormat != entry.deltaFormat) {
					return false;
				}
				if (!JavaUtils.nullSafeEquals(predecessor, entry.predecessor)) {
					return false;
				}
				// fullName and owner must be non-null here and in hashCode.
				if (!fullName.equals(entry.fullName)) {
					return false;
				}
				if (!owner.equals(entry.owner)) {
					return false;
				}
				if (timestamp != entry.timestamp) {
					return false;
				}
			return true;
		}
		return false;
	}

	/**
	 * Returns the hash code value for this Archive Entry.
	 * 
	 * @return the hash code value for this Entry
	 */
	@Override
	public int hashCode() {
		// This must follow equals: the 3/7 seed stands for the deleted flag, and objectId counts
		// only for live entries.
		int hash = deleted ? 3 : 7;
		if (!deleted) {
			hash = 31 * hash + objectId;
		}
		hash = 31 * hash + deltaFormat.hashCode();
		hash = 31 * hash + fullName.hashCode();
		hash = 31 * hash + owner.hashCode();
		hash = 31 * hash + JavaUtils.nullSafeHashCode(predecessor);
		// Hashes whole seconds. Equal timestamps still give equal hashes, and 1500 ms and 1999 ms
		// both add 1. Seconds beyond the int range wrap.
		hash = 31 * hash + (int) (timestamp / 1000);
		return hash;
	}

	/**
	 * Gets the Archive Entry's name.
	 * The same as fullName unless the entry has been renamed.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Renames the entry. The fullName remains the original name.
	 * 
	 * @param newName
	 *            the new name
	 */
	public void renameEntry(final String newName) {
		name = newName;
	}

	/**
	 * Generates the string representation of this {@code ArchiveEntry}.
	 * 
	 * @return the string representation of this {@code ArchiveEntry}.
	 */
	@Override
	public String toString() {
		// Produces name:id-or-DELETED:owner:seconds:delta:fingerprint:comment. For example, name
		// "a", id 42, owner "u", timestamp 5000, no predecessor, fingerprint "-" and comment "x:y"
		// give "a:42:u:5::-:x y". Name and owner are not filtered, so they may add extra
		// delimiters. replaceAll treats REMOVE_FROM_DISPLAY as a regex character class.
		return name + STRING_DELIMITER + (deleted ? "DELETED" : objectId) + STRING_DELIMITER + owner + STRING_DELIMITER
				+ timestamp / 1000 + STRING_DELIMITER + (deleted || JavaUtils.isEmpty(predecessor) ? "" : "DELTA-"
				+ predecessor + "#" + deltaFormat + "") + STRING_DELIMITER
				// In case parameters contain delimiter or newline characters,
				+ fingerprint.replaceAll(REMOVE_FROM_DISPLAY, "=") + STRING_DELIMITER
				// replace them
				+ comment.replaceAll(REMOVE_FROM_DISPLAY, " ");
	}

	/**
	 * Gets the full name of the Archive Entry.
	 * Distinct from name when the entry has been renamed.
	 * 
	 * @return the full name
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the objectId
	 */
	public int getObjectId() {
		return objectId;
	}

	/**
	 * @return the deleted
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Sets whether this archived entry represents a deleted file.
	 * 
	 * @param deleted
	 *            true if the entry has been deleted
	 */
	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the predecessor file name if this is a delta file.
	 */
	public String getPredecessor() {
		return predecessor;
	}

	/**
	 * Sets the predecessor. Null is converted to {@link #NO_PREDECESSOR} so
	 * that a test for a delta could simply be for the predecessor to be
	 * non-empty.
	 * 
	 * @param newPredecessor
	 *            the full name of the predecessor
	 */
	public void setPredecessor(final String newPredecessor) {
		predecessor = newPredecessor == null ? NO_PREDECESSOR : newPredecessor;
	}

	/**
	 * Returns the basis for the delta entry.
	 * 
	 * @return the deltaFormat
	 */
	public DeltaAlgorithm getDeltaFormat() {
		return deltaFormat;
	}

	/**
	 * Sets the basis for the delta entry.
	 * 
	 * @param deltaFormat
	 *            the deltaFormat to set
	 */
	public void setDeltaFormat(final DeltaAlgorithm deltaFormat) {
		this.deltaFormat = deltaFormat;
	}

	/**
	 * Returns the element owner/
	 * 
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Returns the Archive Entry's comment
	 * 
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Returns the element's timestamp.
	 * 
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the element's fingerprint.
	 * 
	 * @return the fingerprint
	 */
	public String getFingerprint() {
		return fingerprint;
	}

	/**
	 * Sets the element's fingerprint.
	 * 
	 * @param fingerprint
	 *            the fingerprint to set
	 */
	public void setFingerprint(final String fingerprint) {
		this.fingerprint = fingerprint;
	}

	/**
	 * Constructs a copy of this {@link ArchiveEntry}.
	 * 
	 * @param entry
	 *            the {@link ArchiveEntry} to copy.
	 * @return a {@link ArchiveEntry} which is a copy of the supplied entry.
	 */
	public static ArchiveEntry copy(final ArchiveEntry entry) {
		// Passing the already truncated comment through the constructor leaves it unchanged. The
		// setters below restore the mutable fields the constructor does not take.
		final ArchiveEntry entryCopy = new ArchiveEntry(entry.getFullName(), entry.getObjectId(), entry.getOwner(),
				entry.getComment(), entry.getTimestamp());
		entryCopy.renameEntry(entry.getName());
		entryCopy.setDeleted(entry.isDeleted());
		entryCopy.setDeltaFormat(entry.getDeltaFormat());
		entryCopy.setPredecessor(entry.getPredecessor());
		entryCopy.setFingerprint(entry.getFingerprint());
		return entryCopy;
	}

	/**
	 * Produces a deterministic XML representation of the collection of
	 * entries suitable for mapping back to a copy of the original collection.
	 * <p>
	 * The attributes are ordered in the XML in this manner:
	 * <ol>
	 * <li>{@link #getName()} - set name tag (if different from fullName)
	 * <li>{@link #getFullName()} - set fullName tag
	 * <li>{@link #isDeleted()} - set deleted tag, or otherwise
	 * <li>{@link #getObjectId()} - set objectid tag
	 * <li>{@link #getPredecessor()} - set predecessor tag
	 * <li>{@link #getDeltaFormat()} - set deltaFormat tag
	 * <li>{@link #getFingerprint()} - set fingerprint tag
	 * <li>{@link #getOwner()} - set owner tag
	 * <li>{@link #getComment()} - set comment tag
	 * <li>{@link #getTimestamp()} - set time tag
	 * </ol>
	 * 
	 * @param collection
	 *            the collection to be represented.
	 * @return the deterministic XML representation.
	 */
	public static String convertToXml(final Collection<ArchiveEntry> collection) {
		// Tag order is fixed, and optional tags are skipped when they hold their default. The
		// reader's resetTags supplies the same defaults, so skipped tags read back unchanged.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			final XMLStreamWriter xtw =
					XMLOutputFactory.newInstance().createXMLStreamWriter(bos, ENCODING);
			xtw.writeStartDocument();
			xtw.writeCharacters("\n");
			xtw.writeStartElement(ArchiveEntryXmlHandler.HEADER_TAG);
			for (final ArchiveEntry archiveEntry : collection) {
				xtw.writeCharacters("\n ");
				xtw.writeStartElement(ArchiveEntryXmlHandler.ENTRY_TAG);
				// Only include the name tags if its value is not identical to fullName.
				if (!archiveEntry.getName().equals(archiveEntry.getFullName())) {
					xtw.writeCharacters("\n  ");
					xtw.writeStartElement(ArchiveEntryXmlHandler.NAME_TAG);
					xtw.writeCharacters(archiveEntry.getName());
					xtw.writeEndElement();
				}
				xtw.writeCharacters("\n  ");
				xtw.writeStartElement(ArchiveEntryXmlHandler.FULL_NAME_TAG);
				xtw.writeCharacters(archiveEntry.getFullName());
				xtw.writeEndElement();
				// A deleted entry writes an empty deleted element instead of its objectid, so its
				// objectId does not survive a round trip.
				if (archiveEntry.isDeleted()) {
					xtw.writeCharacters("\n  ");
					xtw.writeEmptyElement(ArchiveEntryXmlHandler.DELETED_TAG);
				} else {
					xtw.writeCharacters("\n  ");
					xtw.writeStartElement(ArchiveEntryXmlHandler.OBJECT_ID_TAG);
					xtw.writeCharacters(String.valueOf(archiveEntry.getObjectId()));
					xtw.writeEndElement();
				}
				// Only include the predecessor tags if its value is not identical to NO_PREDECESSOR.
				if (!NO_PREDECESSOR.equals(archiveEntry.getPredecessor())) {
					xtw.writeCharacters("\n  ");
					xtw.writeStartElement(ArchiveEntryXmlHandler.PREDECESSOR_TAG);
					xtw.writeCharacters(archiveEntry.getPredecessor());
					xtw.writeEndElement();
				}
				// Only include the delta format tags if its value is not identical to NONE.
				if (DeltaAlgorithm.NONE != archiveEntry.getDeltaFormat()) {
					xtw.writeCharacters("\n  ");
					xtw.writeStartElement(ArchiveEntryXmlHandler.DELTA_FORMAT_TAG);
					xtw.writeCharacters(archiveEntry.getDeltaFormat().toString());
					xtw.writeEndElement();
				}
				// Only include the fingerprint tags if its value is not identical to DEFAULT_FINGERPRINT.
				if (!DEFAULT_FINGERPRINT.equals(archiveEntry.getFingerprint())) {
					xtw.writeCharacters("\n  ");
					xtw.writeStartElement(ArchiveEntryXmlHandler.FINGERPRINT_TAG);
					xtw.writeCharacters(archiveEntry.getFingerprint());
					xtw.writeEndElement();
				}
				xtw.writeCharacters("\n  ");
				xtw.writeStartElement(ArchiveEntryXmlHandler.OWNER_TAG);
				xtw.writeCharacters(archiveEntry.getOwner());
				xtw.writeEndElement();
				xtw.writeCharacters("\n  ");
				xtw.writeStartElement(ArchiveEntryXmlHandler.COMMENT_TAG);
				// Only the comment is filtered. Control characters in the name, fullName, owner,
				// predecessor or fingerprint are written as they are.
				xtw.writeCharacters(filterCharsForXml(archiveEntry.getComment()));
				xtw.writeEndElement();
				xtw.writeCharacters("\n  ");
				xtw.writeStartElement(ArchiveEntryXmlHandler.TIMESTAMP_TAG);
				xtw.writeCharacters(Long.toString(archiveEntry.getTimestamp()));
				xtw.writeEndElement();
				xtw.writeCharacters("\n ");
				xtw.writeEndElement();
			}
			xtw.writeCharacters("\n");
			xtw.writeEndElement();
			xtw.writeEndDocument();
			xtw.close();
		} catch (final XMLStreamException xse) {
			// Stream and factory failures become AssertionError, so callers see an Error, not a
			// checked exception.
			throw new AssertionError("XML failure: " + xse);
		} catch (final FactoryConfigurationError fce) {
			throw new AssertionError("XML failure: " + fce);
		}
		try {
			// The bytes are decoded with the same encoding the writer used.
			return bos.toString(ENCODING);
		} catch (final UnsupportedEncodingException uee) {
			throw new AssertionError(ENCODING + " unsupported: " + uee);
		}
	}

	/**
	 * Filters the input String to remove characters that are invalid for an
	 * XML element.
	 *
	 * @param data
	 *            the String to filter
	 * @return the filtered String
	 */
	private static String filterCharsForXml(final String data) {
		// Works on UTF-8 bytes. Every byte of a multi-byte character is 0x80 or above, which is
		// negative as a Java byte, so those characters pass through intact. Only single-byte
		// characters 0x00 to 0x1F are dropped, tab included: "a\tb" becomes "ab". DEL (0x7F) is
		// kept.
		final Charset charset = Charset.forName(ENCODING);
		final byte[] bytes = data.getBytes(charset);
		// The buffer is sized to the input because filtering only removes bytes.
		final byte[] newBytes = new byte[bytes.length];
		int index = 0;
		for (final byte b : bytes) {
			// Drop characters below ASCII-32.  Note LineFeed (10) and
			// CarriageReturn (13) are also removed.
			if ((b >= 0) && (b < 0x20)) {
				continue;
			}
			newBytes[index++] = b;
		}
		return new String(newBytes, 0, index, charset);
	}

	/**
	 * Creates a {@link List} of {@link ArchiveEntry}s constructed using the
	 * supplied {@link InputStream}.
	 * 
	 * @param input
	 *        the {@link InputStream} containing the XML.
	 * @param encoding
	 *        the encoding used in the{@link InputStream}.
	 * @return the {@link List} of converted {@link ArchiveEntry}s.
	 * @throws IOException
	 *         if the {@link InputStream} cannot be parsed or a SAX parser cannot be
	 *         created.
	 */
	public static List<ArchiveEntry> createFromXml(final InputStream input, final String encoding) throws IOException {
		JavaUtils.verifyRequiredParameter(input, "xml");
		JavaUtils.verifyRequiredParameter(encoding, "encoding");
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			// Do not resolve external entities.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
		} catch (final ParserConfigurationException e) {
			throw new IOException("Failed to create SAX parser", e);
		} catch (final SAXException e) {
			throw new IOException("Failed to create SAX parser", e);
		}
		final ArchiveEntryXmlHandler handler = new ArchiveEntryXmlHandler();
		try {
			final InputSource is = new InputSource(input);
			// Sets the encoding for the byte stream. Text from convertToXml is UTF-8.
			is.setEncoding(encoding);
			parser.parse(is, handler);
		} catch (final SAXException e) {
			// Only SAX errors are wrapped. An IOException from the stream, or an
			// IllegalArgumentException from an unknown delta format, comes out unchanged.
			throw new IOException("Invalid ArchiveEntry", e);
		}
		// Returns the handler's own list, not a copy.
		return handler.getArchiveEntries();
	}

	/**
	 * XML Handler which constructs {@link List} of {@link ArchiveEntry}s as it parses
	 * the stream.
	 */
	private static class ArchiveEntryXmlHandler extends DefaultHandler {

		/** Tag name. */
		private static final String HEADER_TAG = "header";
		/** Tag name. */
		private static final String ENTRY_TAG = "entry";

		/** Tag name. */
		private static final String NAME_TAG = "name";
		/** Tag name. */
		private static final String FULL_NAME_TAG = "fullName";
		/** Tag name. */
		private static final String OBJECT_ID_TAG = "objectid";
		/** Tag name. */
		private static final String DELETED_TAG = "deleted";
		/** Tag name. */
		private static final String PREDECESSOR_TAG = "predecessor";
		/** Tag name. */
		private static final String DELTA_FORMAT_TAG = "deltaFormat";
		/** Tag name. */
		private static final String OWNER_TAG = "owner";
		/** Tag name. */
		private static final String FINGERPRINT_TAG = "fingerprint";
		/** Tag name. */
		private static final String COMMENT_TAG = "comment";
		/** Tag name. */
		private static final String TIMESTAMP_TAG = "time";

		/** All the ArchiveEntry objects populated from the XML text. */
		private final List<ArchiveEntry> entries = Factories.arrayList();

		/** Builds the last string. */
		private final StringBuilder lastString = new StringBuilder();

		/** Data related to the current ArchiveEntry being parsed. */
		private final Map<String, String> tagsFound = Factories.hashMap();

		/**
		 * Seeds the defaults for the first entry. resetTags runs again after each completed entry.
		 */
		private ArchiveEntryXmlHandler() {
			resetTags();
		}

		/**
		 * @return the {@link List} of {@link ArchiveEntry}s contained in the
		 * parsed XML.
		 */
		public List<ArchiveEntry> getArchiveEntries() {
			return entries;
		}

		@Override
		public void characters(final char[] ch, final int start, final int length) throws SAXException {
			// A parser may deliver one element's text in several chunks, so chunks are appended.
			lastString.append(ch, start, length);
		}

		@Override
		public void startElement(final String uri, final String localName, final String qName,
				final Attributes attributes) throws SAXException {
			// Clearing at every start tag means an end tag sees only its own text, not whitespace
			// or text from earlier siblings.
			lastString.delete(0, lastString.length());
		}

		@Override
		public void endElement(final String uri, final String localName, final String qName)
				throws SAXException {
			// Tags are keyed by qName, and a repeated tag keeps its last value.
			if (ENTRY_TAG.equals(qName)) {
				entries.add(getArchiveEntry());
				resetTags();
			} else if (DELETED_TAG.equals(qName)) {
				// The presence of a deleted element alone marks the entry deleted, whatever its
				// content.
				tagsFound.put(qName, Boolean.TRUE.toString());
			} else if (null != lastString) {
				// Unknown tags, and the header's trailing whitespace, are stored too but never
				// read.
				tagsFound.put(qName, lastString.toString());
				lastString.delete(0, lastString.length());
			}
		}

		/**
		 * Clear the tag map and restore default values.
		 */
		private void resetTags() {
			/* Tags may be missing, so they get the defaults
			 * used by ArchiveEntry.
			 */
			tagsFound.clear();
			// These defaults match ArchiveEntry's field defaults. Name and full name get "" so the
			// isEmpty checks never see null. Objectid and predecessor are left unset, so they read
			// back as 0 and NO_PREDECESSOR.
			tagsFound.put(DELETED_TAG, Boolean.FALSE.toString());
			tagsFound.put(DELTA_FORMAT_TAG, DeltaAlgorithm.NONE.toString());
			tagsFound.put(NAME_TAG, "");
			tagsFound.put(FULL_NAME_TAG, "");
			tagsFound.put(OWNER_TAG, "");
			tagsFound.put(COMMENT_TAG, "");
			tagsFound.put(FINGERPRINT_TAG, DEFAULT_FINGERPRINT);
			tagsFound.put(TIMESTAMP_TAG, "0");
		}

		/**
		 * Uses the currently used tags to construct the {@link ArchiveEntry}.
		 * @return the constructed {@link ArchiveEntry}.
		 */
		private ArchiveEntry getArchiveEntry() {
			final String nameValue = tagsFound.get(NAME_TAG);
			final String fullNameValue = tagsFound.get(FULL_NAME_TAG);
			// Fall back on name if full name is not set.
			final String importantName = fullNameValue.isEmpty() ? nameValue : fullNameValue;
			final ArchiveEntry constructedEntry =
					new ArchiveEntry(importantName, JavaUtils.exceptionSafeParseInt(tagsFound
							.get(OBJECT_ID_TAG), 0), tagsFound.get(OWNER_TAG), tagsFound.get(COMMENT_TAG),
							JavaUtils.exceptionSafeParseLong(tagsFound.get(TIMESTAMP_TAG), 0L));
			if (!nameValue.isEmpty()) {
				constructedEntry.renameEntry(nameValue);
			}
			// Yields true only for "true", ignoring case.
			constructedEntry.setDeleted(Boolean.valueOf(tagsFound.get(DELETED_TAG)));
			// Unknown text makes valueOf throw IllegalArgumentException, which ends the whole
			// parse.
			constructedEntry.setDeltaFormat(DeltaAlgorithm.valueOf(tagsFound.get(DELTA_FORMAT_TAG)));
			constructedEntry.setPredecessor(tagsFound.get(PREDECESSOR_TAG));
			constructedEntry.setFingerprint(tagsFound.get(FINGERPRINT_TAG));
			return constructedEntry;
		}
	}
}
