/*
 * Supplies the project parts of the object element that the base buildXml writes: buildObjectTag
 * runs first, buildDirectoryEntries and buildMembers run near the end, and the base class then
 * ends the element. Entries and member bindings both name a directory entry by its existing
 * descriptor when one exists, else by its new descriptor, folded to 7-bit ASCII. An XmlException
 * is logged at INFO level and rethrown as a MigrateException carrying only a fixed message, which
 * stops the rest of the object.
 */
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.objectapi.ClientSessionContext;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a project: its root directory entries and its members, each member naming the directory
 * that binds it and its entry there.
 */
@Version("%full_filespec: MigrateXmlProjectHandler.java,1:java:J#1 %")
public class MigrateXmlProjectHandler extends MigrateXmlObjectHandler {

    public MigrateXmlProjectHandler(XmlBuilder xmlBuilder, MigrateObject migrateObj, ClientSessionContext context) {
        super(xmlBuilder, migrateObj, context);
        // Checked only when the JVM runs with assertions enabled; createHandler reaches this
        // constructor only for projects.
        assert (migrateObj.isProject());
    }

    @Override
    void buildObjectTag() throws MigrateException {
        try {
            XmlBuilder.XmlAttributes objectAttributes = new XmlBuilder.XmlAttributes(MigrateXmlConstants.ATTRNAME_TYPE, MigrateXmlConstants.ATTRVALUE_TYPE_PROJECT);
            // Only an unchanged existing project gets the two extra attributes set to false;
            // buildAction also writes no action element for it.
            if (this.object.getObjectState() == MigrateObjectState.EXISTING_UNCHANGED) {
                objectAttributes.addAttribute("image_attributes", "false");
                objectAttributes.addAttribute("image_relations", "false");
            }
            builder.startElement(MigrateXmlConstants.TAG_OBJECT, objectAttributes);
        } catch (XmlException e) {
            Logger.getLogger(MigrateXmlProjectHandler.class.getName()).log(Level.INFO, e.getMessage(), e);
            throw new MigrateException("Failed to start object XML element");
        }
    }

    @Override
    void buildDirectoryEntries() throws MigrateException {
        if (this.object.getChildren() == null)
            return;
        for (DirectoryEntry entry : this.object.getChildren().values()) {
            try {
                builder.startElement(MigrateXmlConstants.TAG_ENTRY);
                // Example: a descriptor "café.c" decomposes to "cafe" plus a combining accent,
                // which is dropped, giving "cafe.c"; a non-ASCII character with no base letter
                // becomes '_'.
                addElement(MigrateXmlConstants.TAG_DESCRIPTOR, replaceWithAsciiSevenBitCharacters(entry.existingDescriptor() == null ? entry.descriptor() : entry.existingDescriptor()));
                addElement(MigrateXmlConstants.TAG_TYPE, MigrateXmlConstants.ENTRY_TYPE_VALUE);
                builder.endElement();
            } catch (XmlException xe) {
                Logger.getLogger(MigrateXmlProjectHandler.class.getName()).log(Level.INFO, xe.getMessage(), xe);
                throw new MigrateException("Failed to create child XML element");
            }
        }
    }

    @Override
    void buildMembers() throws CcmException {
        Collection<Member<MigrateObject>> members = this.object.getAllMembers();
        // A null member collection writes nothing, as does an empty one.
        if (members == null)
            return;
        for (Member<MigrateObject> member : members) {
            try {
                builder.startElement(MigrateXmlConstants.TAG_MEMBER);
                addElement(MigrateXmlConstants.TAG_CHILD, member.child().getFullName());
                // A member without a parent gets no parent element.
                if (member.parent() != null)
                    addElement(MigrateXmlConstants.TAG_PARENT, member.parent().getFullName());
                DirectoryEntry entry = member.directoryEntry();
                if (entry != null) {
                    builder.startElement(MigrateXmlConstants.TAG_BIND_PROPERTY);
                    // The property's name is the descriptor tag's own text, and its value is the
                    // same folded descriptor that the entry element uses.
                    addElement(MigrateXmlConstants.TAG_NAME, MigrateXmlConstants.TAG_DESCRIPTOR);
                    addElement(MigrateXmlConstants.TAG_VALUE, replaceWithAsciiSevenBitCharacters(entry.existingDescriptor() == null ? entry.descriptor() : entry.existingDescriptor()));
                    // Closes bind_property; the next endElement closes member, so the two must
                    // stay balanced.
                    builder.endElement();
                }
                builder.endElement();
            } catch (XmlException xe) {
                Logger.getLogger(MigrateXmlProjectHandler.class.getName()).log(Level.INFO, xe.getMessage(), xe);
                throw new MigrateException("Failed to create member XML element");
            }
        }
    }

    @Override
    String getObjectType() {
        return "project";
    }
}
