package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * DataFormatter for displaying attributes with various properties of a collection of any ControlledObject type.
 * The properties to display are determined by the FormatOptions passed in to the constructor.
 */
@Version("%full_filespec: ObjectWithAttributesDataFormatter.java,16:java:UJ#1 %")
public class ObjectWithAttributesDataFormatter<C extends ControlledObject> extends DataFormatter
{
    private CliSessionContext cliContext;
    private Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap;

    /**
     * Creates a formatter that formats objects with attributes as determined from the formatOptions.
     *
     * @param formatOptions the FormatOptions to be used for formatting.
     * @param cliContext the session context of the command.
     * @param relatedObjectsFormatOptionsMap A map of the related objects of the objects with attributes to be formatted
     *                              and the format options to be used for the those related objects. May be null
     */
    public ObjectWithAttributesDataFormatter(FormatOptions formatOptions, CliSessionContext cliContext,
            Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap)
    {
        super(formatOptions);
        // cliContext is required, but the related objects map may be null.
        if (cliContext == null)
            throw new IllegalArgumentException();
        this.cliContext = cliContext;
        this.relatedObjectsFormatOptionsMap = relatedObjectsFormatOptionsMap;
    }

    /**
     * A constructor using the default related objects format options map to format the related objects of the objects
     * with attributes.
     *
     * @param formatOptions the FormatOptions to be used for formatting.
     * @param cliContext the session context of the command.
     */
    public ObjectWithAttributesDataFormatter(FormatOptions formatOptions, CliSessionContext cliContext)
            throws FailedCommandException
    {
        // This may throw FailedCommandException while the default map is being built.
        this(formatOptions, cliContext, CliUtils.getDefaultRelatedObjectsFormatOptionsMap(cliContext));
    }

    /**
     * Formats the provided objects with attributes using the formatting options for this formatter and limited to
     * the set of selections provided. If the selections provided is null, no selection will occur and all data will
     * be returned unconstrained.
     *
     * @param objectsWithAttributes the objects with attributes to be formatted.
     * @param selectionSet the SelectionSet to limit the data selection to. Can be null.
     * @return a String containing the formatted results.
     * @throws CcmException
     */
    public String getFormattedDataFromObjectsWithAttributes(Collection<C> objectsWithAttributes, SelectionSet selectionSet)
            throws CcmException
    {
        // A new factory is created on every call. All fetching is done before any formatting
        // starts.
        FetchableListFromObjectWithAttributesFactory<C> fetchableFactory = getFetchablesFactory();
        List<FetchableByPropertyKey> fetchableObjectsWithAttributes =
                fetchableFactory.getFetchables(objectsWithAttributes, cliContext);

        String result;
        try
        {
            result = getFormattedData(fetchableObjectsWithAttributes);
        }
        catch (PropertyFetchException e)
        {
            // A CcmException cause is unwrapped and rethrown. Any other fetch failure becomes the
            // returned text rather than an exception, and the selection set is left unchanged.
            Throwable cause = e.getCause();
            if (cause instanceof CcmException)
                throw (CcmException) cause;

            return e.getMessage();
        }

        // The selection set is filled only after formatting succeeds, and from the same fetched
        // list.
        if (selectionSet != null)
            selectionSet.setFromFetchableByPropertyKeyList(fetchableObjectsWithAttributes);
        return result;
    }

    public String getFormattedDataFromObjectsWithAttributes(Collection<C> objectsWithAttributes) throws CcmException
    {
        return getFormattedDataFromObjectsWithAttributes(objectsWithAttributes, null);
    }

    /**
     * This may return null, when null was passed to the constructor.
     */
    protected Map<PropertyKey, FormatOptions> getRelatedObjectsFormatOptionsMap()
    {
        return relatedObjectsFormatOptionsMap;
    }

    protected FetchableListFromObjectWithAttributesFactory<C> getFetchablesFactory()
    {
        // The anonymous subclass sends the per-object hook back to this formatter, so subclass
        // overrides apply. A subclass that overrides this method skips that hook unless it calls
        // the hook itself.
        return new FetchableListFromObjectWithAttributesFactory<C> (relatedObjectsFormatOptionsMap)
        {
            @Override
            protected void getAdditionalProperties(C co, ControlledObjectWithProperties cop)
            {
                ObjectWithAttributesDataFormatter.this.getAdditionalProperties(co, cop);
            }
        };
    }

    /* Allow subclasses to add additional properties to the Fetchable. Do nothing in this class.
     * The base fetchable utility class will handle controlled object properties and attributes, but subclasses
     * can add other properties that haven't been fetched already, like attributes of the owner of the controlled
     * object for example.
     */
    protected void getAdditionalProperties(C co, ControlledObjectWithProperties cop)
    {
    }
}
