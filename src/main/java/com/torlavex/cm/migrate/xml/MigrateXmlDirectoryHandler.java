/*
 * Writes the XML for a directory migrate object: an opening object element typed directory, and
 * one entry element per child holding its descriptor and the by_directory type. Objects in the
 * EXISTING_UNCHANGED state get image_attributes and image_relations set to false on that element.
 * It writes no member elements, and the object type it reports is the fixed string dir.
 */
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: MigrateXmlDirectoryHandler.java,BJ#19:java:J#1 %")
public class MigrateXmlDirectoryHandler extends MigrateXmlObjectHandler {

	public MigrateXmlDirectoryHandler(XmlBuilder xmlBuilder, MigrateObject migrateObj, ClientSessionContext context) {
		super(xmlBuilder, migrateObj, context);
		// Checked only when assertions are enabled; otherwise a non-directory object passes
		// through without error.
		assert (migrateObj.isDirectory());
	}

	@Override
	void buildObjectTag() throws MigrateException {
		try {
			//setup attributes
			XmlBuilder.XmlAttributes objectAttributes = new XmlBuilder.XmlAttributes(MigrateXmlConstants.ATTRNAME_TYPE, MigrateXmlConstants.ATTRVALUE_TYPE_DIRECTORY);
			if(this.object.getObjectState() == MigrateObjectState.EXISTING_UNCHANGED) {
				objectAttributes.addAttribute("image_attributes", "false");
				objectAttributes.addAttribute("image_relations", "false");
			}
			builder.startElement(MigrateXmlConstants.TAG_OBJECT, objectAttributes);
		} catch (XmlException e) {
			// Neither the log nor the thrown exception keeps the XmlException; only a fixed
			// message is recorded.
			Logger.getLogger(MigrateXmlDirectoryHandler.class.getName()).log(Level.INFO,"Failed to start object XML element");
			throw new MigrateException("Failed to start object XML element");
		}

	}

	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.xml.MigrateXmlObjectHandler#buildDirectoryEntries()
	 */
	@Override
	void buildDirectoryEntries() throws MigrateException {
		// Entries are written in the iteration order of the children map.
		for (DirectoryEntry entry : this.object.getChildren().values()) {
			try {
				// A non-null existing descriptor takes precedence over the entry's own descriptor,
				// and either is passed through the seven-bit ASCII replacement before being
				// written as the desc content.
				builder.startElement(MigrateXmlConstants.TAG_ENTRY)
							.startElement(MigrateXmlConstants.TAG_DESCRIPTOR)
							.addContent(replaceWithAsciiSevenBitCharacters(entry.existingDescriptor() == null ? entry.descriptor() : entry.existingDescriptor())).endElement()
									.startElement(MigrateXmlConstants.TAG_TYPE).addContent(MigrateXmlConstants.ENTRY_TYPE_VALUE).endElement()
											.endElement();
			}
			catch (XmlException xe) {
				Logger.getLogger(MigrateXmlDirectoryHandler.class.getName()).log(Level.INFO,xe.getMessage(), xe);
				throw new MigrateException("Failed to create child XML element");
			}
		}

	}


	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.xml.MigrateXmlObjectHandler#buildMembers()
	 */
	@Override
	void buildMembers() throws CcmException {}

	@Override
	String getObjectType() {
		return "dir";
	}

}
