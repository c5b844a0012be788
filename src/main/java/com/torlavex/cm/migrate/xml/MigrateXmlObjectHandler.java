package com.torlavex.cm.migrate.xml;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.migrate.MigratePreferenceKeys;
import com.torlavex.cm.migrate.PreferencesManager;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * <p>Writes the <code>object</code> element of one migrate object into the import XML. The
 * subclass for the kind of object writes the start tag, the directory entries and the members;
 * this class writes the rest:</p>
 * <pre>
 * &lt;object type="plain|directory|project"&gt;
 *   &lt;fullname&gt;source full name&lt;/fullname&gt;
 *   &lt;action define="create_new_instance"/&gt;              (a new object)
 *   &lt;action execute="create_new_version"&gt;&lt;from&gt;existing object&lt;/from&gt;&lt;/action&gt;   (a changed one)
 *   &lt;name/&gt; &lt;type/&gt; &lt;version/&gt; &lt;task/&gt; &lt;release/&gt; &lt;purpose/&gt;
 *   &lt;file&gt;&lt;path/&gt; &lt;encoding/&gt; &lt;modify_time/&gt; &lt;create_time/&gt;&lt;/file&gt;
 *   &lt;attribute&gt;&lt;name/&gt;&lt;type/&gt;&lt;value/&gt;&lt;/attribute&gt; ...
 *   &lt;relation_to|relation_from&gt;&lt;name/&gt;&lt;fullname/&gt;&lt;/relation_to|relation_from&gt; ...
 *   &lt;entry&gt;&lt;desc/&gt;&lt;type&gt;by_directory&lt;/type&gt;&lt;/entry&gt; ...           (directories, projects)
 *   &lt;member&gt;&lt;child/&gt;&lt;parent/&gt;&lt;bind_property&gt;...&lt;/bind_property&gt;&lt;/member&gt; ...   (projects)
 * &lt;/object&gt;
 * </pre>
 * <p>Elements without a value are left out; objects are named by their full names.</p>
 */
@Version("%full_filespec: MigrateXmlObjectHandler.java,1:java:J#1 %")
public abstract class MigrateXmlObjectHandler {
    /** The attribute holding the exported source file, written in the file element. */
    private static final String SOURCE_ATTRIBUTE = "source";

    /** Attributes written as elements of their own, not as attribute elements. */
    private static final Collection<String> PROPERTY_ATTRIBUTES = new HashSet<String>(Arrays.asList(
            SOURCE_ATTRIBUTE, "name", "version", "type", "cvtype", MigrateXmlConstants.TAG_ENCODING,
            MigrateXmlConstants.TAG_MODIFY_TIME, MigrateXmlConstants.TAG_CREATE_TIME));

    protected final XmlBuilder builder;
    protected final MigrateObject object;
    protected final ClientSessionContext context;

    protected MigrateXmlObjectHandler(XmlBuilder xmlBuilder, MigrateObject migrateObj, ClientSessionContext context) {
        this.builder = xmlBuilder;
        this.object = migrateObj;
        this.context = context;
    }

    /**
     * Creates the handler for the kind of the given object: project, directory, or file.
     */
    public static MigrateXmlObjectHandler createHandler(XmlBuilder xmlBuilder, MigrateObject migrateObj,
            ClientSessionContext context) {
        if (migrateObj.isProject())
            return new MigrateXmlProjectHandler(xmlBuilder, migrateObj, context);
        if (migrateObj.isDirectory())
            return new MigrateXmlDirectoryHandler(xmlBuilder, migrateObj, context);
        return new MigrateXmlFileHandler(xmlBuilder, migrateObj, context);
    }

    /**
     * Writes the whole object element.
     */
    public void buildXml() throws CcmException, XmlException {
        buildObjectTag();
        Map<String, Attribute> attributes = object.getAttributes();

        addElement(MigrateXmlConstants.TAG_FULLNAME, object.getFullName());
        buildAction();
        addElement(MigrateXmlConstants.TAG_NAME, object.getName());
        addElement(MigrateXmlConstants.TAG_TYPE, getObjectType());
        addElement(MigrateXmlConstants.TAG_VERSION, object.version());
        addElement(MigrateXmlConstants.TAG_TASK, object.getTaskSpec());
        addElement(MigrateXmlConstants.TAG_RELEASE, object.getTaskRelease());
        if (object.isProject() && object.getObjectState() == MigrateObjectState.NEW)
            addElement(MigrateXmlConstants.TAG_PURPOSE, PreferencesManager.getOptionalProperty(MigratePreferenceKeys.PROJECT_PURPOSE));
        buildFile(attributes);
        buildAttributes(attributes);
        buildRelations();
        buildDirectoryEntries();
        buildMembers();
        builder.endElement();
    }

    /**
     * Starts the object element, which buildXml ends.
     */
    abstract void buildObjectTag() throws MigrateException;

    abstract void buildDirectoryEntries() throws MigrateException;

    abstract void buildMembers() throws CcmException;

    /**
     * The type written in the type element.
     */
    abstract String getObjectType() throws MigrateException;

    /**
     * Replaces each character outside 7-bit ASCII: an accented letter by the letter without its
     * accent, any other character by '_'.
     */
    static String replaceWithAsciiSevenBitCharacters(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        StringBuilder sb = new StringBuilder(decomposed.length());
        for (char c : decomposed.toCharArray()) {
            if (c < 0x80)
                sb.append(c);
            else if (Character.getType(c) != Character.NON_SPACING_MARK)
                sb.append('_');
        }
        return sb.toString();
    }

    /**
     * A new object is defined as a new instance; a changed existing object gets a new version of
     * the object it matches. An unchanged object gets no action.
     */
    private void buildAction() throws CcmException, XmlException {
        if (object.getObjectState() == MigrateObjectState.NEW) {
            builder.startElement(MigrateXmlConstants.TAG_ACTION, new XmlBuilder.XmlAttributes(
                    MigrateXmlConstants.ATTRNAME_DEFINE, MigrateXmlConstants.ATTRVALUE_CREATE_NEW_INSTANCE)).endElement();
        } else if (object.getObjectState() == MigrateObjectState.EXISTING_CHANGED) {
            builder.startElement(MigrateXmlConstants.TAG_ACTION, new XmlBuilder.XmlAttributes(
                    MigrateXmlConstants.ATTRNAME_EXECUTE, MigrateXmlConstants.ATTRVALUE_CREATE_NEW_VERSION));
            if (object.getTargetObject() != null)
                addElement(MigrateXmlConstants.TAG_FROM,
                        object.getTargetObject().getNodeItem().getMember().getDisplayName(context));
            builder.endElement();
        }
    }

    /**
     * The exported source of a file, with the attributes that describe it.
     */
    private void buildFile(Map<String, Attribute> attributes) throws XmlException {
        Attribute source = attributes.get(SOURCE_ATTRIBUTE);
        if (source == null)
            return;
        builder.startElement(MigrateXmlConstants.TAG_FILE);
        addElement(MigrateXmlConstants.TAG_PATH, String.valueOf(source.getValue()));
        addAttributeElement(MigrateXmlConstants.TAG_ENCODING, attributes);
        addAttributeElement(MigrateXmlConstants.TAG_MODIFY_TIME, attributes);
        addAttributeElement(MigrateXmlConstants.TAG_CREATE_TIME, attributes);
        builder.endElement();
    }

    private void buildAttributes(Map<String, Attribute> attributes) throws XmlException {
        for (Attribute attribute : attributes.values()) {
            if (!PROPERTY_ATTRIBUTES.contains(attribute.getName()))
                addAttribute(attribute);
        }
    }

    /**
     * A relation from this object is written as relation_to, one to this object as
     * relation_from, each naming the object at the other end.
     */
    private void buildRelations() throws XmlException {
        Collection<Relationship<MigrateObject>> relations = object.getRelations();
        if (relations == null)
            return;
        for (Relationship<MigrateObject> relation : relations) {
            boolean from = !object.equals(relation.owner());
            MigrateObject other = from ? relation.owner() : relation.target();
            builder.startElement(from ? MigrateXmlConstants.TAG_RELATION_FROM : MigrateXmlConstants.TAG_RELATION_TO);
            addElement(MigrateXmlConstants.TAG_NAME, relation.name());
            addElement(MigrateXmlConstants.TAG_FULLNAME, other.getFullName());
            if (relation.attributes() != null) {
                for (Attribute attribute : relation.attributes())
                    addAttribute(attribute);
            }
            builder.endElement();
        }
    }

    private void addAttribute(Attribute attribute) throws XmlException {
        builder.startElement(MigrateXmlConstants.TAG_ATTRIBUTE);
        addElement(MigrateXmlConstants.TAG_NAME, attribute.getName());
        addElement(MigrateXmlConstants.TAG_TYPE, attribute.getBaseType());
        addElement(MigrateXmlConstants.TAG_VALUE, attribute.getValue() == null ? null : attribute.getValue().toString());
        builder.endElement();
    }

    private void addAttributeElement(String name, Map<String, Attribute> attributes) throws XmlException {
        Attribute attribute = attributes.get(name);
        if (attribute != null && attribute.getValue() != null)
            addElement(name, attribute.getValue().toString());
    }

    /**
     * Writes an element holding the given text; a null text writes nothing.
     */
    void addElement(String name, String content) throws XmlException {
        if (content != null)
            builder.startElement(name).addContent(content).endElement();
    }
}
