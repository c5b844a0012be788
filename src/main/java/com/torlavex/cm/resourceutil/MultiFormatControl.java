package com.torlavex.cm.resourceutil;

import com.torlavex.cm.annotations.Version;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The purpose of this class is to provide access to resource bundles in various
 * formats - UTF-8 properties, XML properties, java.properties, Class. This means
 * that we can use the standard java <i>ResourceBundle.getBundle()</i> method to
 * retrieve translated strings.
 * The following way of naming the resource bundles applies: <br>
 * basename[_language[_country[_variant]]] <br>
 * e.g. <i>com_company_project_en_US</i> uses the language En and country US in
 * the name. For the details refer to ResourceBundle documentation. <br>
 * <br>
 * The format is one of the following values: <br>
 * <i>utf8_properties</i> - a properties file read in the UTF-8 character set <br>
 * <i>xml_properties</i> - a properties file in XML format <br>
 * <i>java.properties</i> - a standard properties file with the .properties ending <br>
 * <i>java.class</i> - a bundle class <br>
 * For the UTF-8 and XML formats the resource name is the bundle name followed
 * by the format as suffix.
 */
@Version("%full_filespec: MultiFormatControl.java,3:java:J#1 %")
public final class MultiFormatControl extends ResourceBundle.Control {

    /** Singleton object */
    private static MultiFormatControl instance = new MultiFormatControl();

    /*
     * Format strings
     * @see java.util.ResourceBundle.Control#getFormats(java.lang.String)
     */
    private static final String FILE_FORMAT_PROPERTIES = "java.properties";

    /**
     * The two "java." names must match the formats the base Control knows, because they are passed
     * straight to super.newBundle, which accepts no other format.
     */
    private static final String FILE_FORMAT_CLASS = "java.class";

    private static final String FILE_FORMAT_XML = "xml_properties";

    private static final String FILE_FORMAT_UTF8 = "utf8_properties";

    /**
     * Private so that getInstance() returns the only instance.
     */
    private MultiFormatControl() {
        super();
    }

    /**
     * Here the file formats supported by this ResourceBundle control are
     * listed. In this case we have: <br>
     * java.properties - standard bundle in a property file <br>
     * xml_properties - properties bundle in an XML file <br>
     * java.class - bundle in a class <br>
     * utf8_properties - bundle in UTF-8 character set
     *
     * @param baseName
     *            the base file name without extension
     * @return the list of formats supported
     */
    @Override
    public List<String> getFormats(String baseName) {
        // Order matters: getBundle tries these formats in list order for each candidate locale and
        // keeps the first non-null bundle, so a UTF-8 file wins over XML, XML over .properties,
        // and .properties over a bundle class.
        return Arrays.asList(FILE_FORMAT_UTF8, FILE_FORMAT_XML, FILE_FORMAT_PROPERTIES, FILE_FORMAT_CLASS);
    }

    /**
     * The utility method that creates the actual resource bundle based on
     * provided baseName, locale and file format. <br>
     * It takes a format string from the list of formats supported by this
     * control and calls the specific method to load the text translations.
     *
     * @param baseName
     *            the base file name without extension
     * @param locale
     *            the locale for which to instantiate the bundle
     * @param format
     *            one of java.properties, java.class, xml_properties or
     *            utf8_properties
     * @param loader
     *            the bundle loader
     * @param reload
     *            flag when to reload - only passed on for java.properties and
     *            java.class
     * @return the class descendant of resource bundle, or null if none was found
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws IOException
     */
    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
            throws IllegalAccessException, InstantiationException, IOException {
        // NB: can't report our own exception, so do the simplest thing
        if (baseName == null || locale == null || format == null || loader == null)
            throw new NullPointerException();

        ResourceBundle bundle = null;
        // Example: baseName "com.company.Messages" with locale en_US gives bundleName
        // "com.company.Messages_en_US" and, for xml_properties, resName
        // "com/company/Messages_en_US.xml_properties".
        String bundleName = toBundleName(baseName, locale);
        // The resource name is the bundle name with the format as suffix
        String resName = toResourceName(bundleName, format);

        if (format.equals(FILE_FORMAT_PROPERTIES) || format.equals(FILE_FORMAT_CLASS)) {
            // The standard formats, including the reload handling, are left to the base Control.
            // The custom loaders below never look at reload.
            bundle = super.newBundle(baseName, locale, format, loader, reload);

        } else if (format.equals(FILE_FORMAT_XML)) {
            // get the bundle from the XML file
            bundle = this.loadXML(resName, loader);

        } else if (format.equals(FILE_FORMAT_UTF8)) {
            // get the bundle from the UTF-8 properties file
            bundle = this.loadUTF8(resName, loader);
        }

        if (bundle != null)
            return bundle;
        // Null, also for an unknown format, tells getBundle to try the next format or locale
        // rather than fail.
        return null;
    }

    /**
     * Utility method that loads the bundle from the XML file.
     *
     * @param resName
     *            the java bundle (file) name
     * @param loader
     *            the classloader that gets the bundle from the right place
     * @return the XML resource bundle
     * @throws IOException
     */
    private ResourceBundle loadXML(String resName, ClassLoader loader) throws IOException {
        // A null stream means there is no such resource, so null is returned and the lookup goes
        // on.
        InputStream ui = loader.getResourceAsStream(resName);
        if (ui == null) {
            return null;
        }

        // The finally closes the stream even when parsing throws. The IOException then propagates
        // out of newBundle.
        BufferedInputStream xui = new BufferedInputStream(ui);
        try {
            return new XMLResourceBundle(xui);
        } finally {
            xui.close();
        }
    }

    /**
     * Utility method that loads the bundle from the UTF-8 properties file.
     *
     * @param resName
     *            the java bundle (file) name
     * @param loader
     *            the classloader that gets the bundle from the right place
     * @return the UTF8 resource bundle
     * @throws IOException
     */
    private ResourceBundle loadUTF8(String resName, ClassLoader loader) throws IOException {
        InputStream ui = loader.getResourceAsStream(resName);
        if (ui == null) {
            return null;
        }

        BufferedInputStream xui = new BufferedInputStream(ui);
        try {
            // The UTF-8 bundle constructor does not close the stream, so it is closed here.
            return new UTF8ResourceBundle(xui);
        } finally {
            xui.close();
        }
    }

    /**
     * @return the instance
     */
    public static MultiFormatControl getInstance() {
        // Shared by all callers. It holds no state of its own beyond what the base Control
        // provides.
        return instance;
    }
}
