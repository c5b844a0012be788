/*
 * Writes the XML for a plain file migrate object. It opens an object element typed plain, setting
 * image_attributes and image_relations to false for objects in the EXISTING_UNCHANGED state, and
 * writes no directory entries or members. Its object type comes from a cvtype or type attribute
 * when one exists, and otherwise from the object's own type.
 */
package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: MigrateXmlFileHandler.java,BJ#17:java:J#1 %")
public class MigrateXmlFileHandler extends MigrateXmlObjectHandler {

    public MigrateXmlFileHandler(XmlBuilder xmlBuilder,  MigrateObject migrateObj, ClientSessionContext context) {
        super(xmlBuilder, migrateObj, context);
        // Checked only when assertions are enabled; the handler expects a bindable object that is
        // not a directory.
        assert(migrateObj.isBindable() && !migrateObj.isDirectory());
    }

    @Override
    void buildObjectTag() throws MigrateException {
		try {
			//setup attributes
			XmlBuilder.XmlAttributes objectAttributes = new XmlBuilder.XmlAttributes(MigrateXmlConstants.ATTRNAME_TYPE, MigrateXmlConstants.ATTRVALUE_TYPE_PLAIN);
			if(this.object.getObjectState() == MigrateObjectState.EXISTING_UNCHANGED) {
				objectAttributes.addAttribute("image_attributes", "false");
				objectAttributes.addAttribute("image_relations", "false");
			}
			builder.startElement(MigrateXmlConstants.TAG_OBJECT, objectAttributes);
		} catch (XmlException e) {
			Logger.getLogger(MigrateXmlFileHandler.class.getName()).log(Level.INFO, e.getMessage(), e);
			throw new MigrateException("Failed to start object XML element");
		}

    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.migrate.xml.MigrateXmlObjectHandler#buildDirectoryEntries()
     */
    @Override
    void buildDirectoryEntries(){
        return; //file doesn't contain any directory members
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.migrate.xml.MigrateXmlObjectHandler#buildMembers()
     */
    @Override
    void buildMembers() {
        //files have no members
    }

    /**
     * The first key equal to cvtype or type in the attribute map's iteration order wins, so with
     * both present the result depends on that order. Its value is cast to String, and a value of
     * any other type fails with ClassCastException.
     */
    @Override
    String getObjectType() throws MigrateException {
        //prefer an explicit cvtype/type attribute over object.getType()
        for (Map.Entry<String, Attribute> entry : object.getAttributes().entrySet()) { 
            if (entry.getKey().equals("cvtype") || entry.getKey().equals("type")) { 
                return (String) entry.getValue().getValue(); 
            } 
        }
        return object.getType();
    }
}
