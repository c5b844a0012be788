/*
 * Base for commands that collect attributes: the setters pass each Attribute or name/value pair to
 * an AttributeSifter and return this for chaining, and the getters read the sifted results back.
 * Well-known values are read by name, the rest come back as Attribute objects, and extra names can
 * be added to the known set.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: CmObjectCmdImpl.java,7:java:J#1 %")
public abstract class CmObjectCmdImpl extends BasicCmd implements CmObjectCmd
{
    /**
     * Serialization version
     */
    private static final long serialVersionUID = 1L;
    private AttributeSifter sifter = new AttributeSifter();

    @Override
    public CmObjectCmd setAttribute(final Attribute attribute)
    {
        sifter.sift(attribute);
        return this;
    }

    @Override
    public CmObjectCmd setAttributeString(final String name, final String value)
    {
        sifter.siftAsAttribute(name,value);
        return this;
    }

    @Override
    public CmObjectCmd setAttributes(final Collection<? extends Attribute> attributes)
    {
        sifter.siftAll(attributes);
        return this;
    }

    public String getWellKnownAttributeValueString(final String name)
    {
        return sifter.getWellKnownValue(name);
    }

    /**
     * Linear search returning the first attribute whose name matches, or null; name must be
     * non-null since equals is called on it.
     */
    public Attribute getMiscAttribute(final String name)
    {
        for (final Attribute attr : sifter.getMiscAttributes())
        {
            if(name.equals(attr.getName())) return attr;
        }
        return null;
    }

    public List<Attribute> getMiscAttributes()
    {
        return sifter.getMiscAttributes();
    }

    public void addKnownAttributeNames(final Collection<String> names)
    {
        sifter.addKnownAttributeNames(names);
    }

    protected Collection<String> getKnownAttributeNames()
    {
        return sifter.getKnownAttributeNames();
    }

}
