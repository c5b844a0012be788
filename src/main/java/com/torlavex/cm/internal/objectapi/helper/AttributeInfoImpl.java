/*
 * Value object describing one attribute by its name, type, base type and inherited flag. Equality
 * uses all four fields, ordering uses the name alone, and the hash code is computed once in the
 * constructor from name, type and base type.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.AttributeInfo;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;

@Version("%full_filespec: AttributeInfoImpl.java,3:java:BJ#1 %")
public class AttributeInfoImpl implements AttributeInfo, Serializable, Comparable<AttributeInfo>
{
    public static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private boolean inherited;
    private String baseType;

    /**
     * Computed once at construction. The fields have no setters, so the cached value stays
     * consistent with equals.
     */
    private final int staticHashCode;

    public AttributeInfoImpl(String name, String type, String baseType, boolean inherited)
    {
        this.name = name;
        this.type = type;
        this.inherited = inherited;
        this.baseType = baseType;
        // name, type and baseType must be non-null here, because calculateHashCode calls hashCode
        // on each one and would throw a NullPointerException.
        staticHashCode = calculateHashCode();
    }

    private int calculateHashCode()
    {
        // The inherited flag is left out, so two objects that differ only in that flag share a
        // hash but are not equal, which the hashCode contract allows. The sum wraps on int
        // overflow.
        return 3737 + (name.hashCode() + type.hashCode() + baseType.hashCode());
    }

    /**
     * @see com.torlavex.cm.objectapi.helper.AttributeInfo#getName()
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * @see com.torlavex.cm.objectapi.helper.AttributeInfo#getType()
     */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Inheritability of this attribute
     * 
     * @return boolean value
     */
    @Override
    public boolean isInherited()
    {
        return inherited;
    }

    @Override
    public int compareTo(AttributeInfo o)
    {
        // Orders by name only. Two infos with the same name but different types compare as 0 while
        // equals returns false, so a sorted set would keep only one of them.
        return this.name.compareTo(o.getName());
    }

    @Override
    public int hashCode()
    {
        return staticHashCode;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }

        // Only AttributeInfoImpl and its subclasses can be equal; any other AttributeInfo
        // implementation compares unequal.
        if (other == null || !(other instanceof AttributeInfoImpl)) {
            return false;
        }

        AttributeInfoImpl obj = (AttributeInfoImpl) other;
        // compoundMatch
        return JavaUtils.nullSafeEquals(this.name, obj.name) &&
                JavaUtils.nullSafeEquals(this.type, obj.type) &&
                JavaUtils.nullSafeEquals(this.baseType, obj.baseType) &&
                JavaUtils.nullSafeEquals(this.inherited, obj.inherited);
    }

    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        append(buffer, "Attr Name", name, true);
        append(buffer, "Attr Type", type, true);
        append(buffer, "Base Type", baseType, true);
        // The last entry passes false so no trailing separator is added. Example output: "Attr
        // Name = id , Attr Type = int , Base Type = int , Inheritable = false".
        append(buffer, "Inheritable", inherited, false);

        return buffer.toString();
    }

    private void append(StringBuilder buffer, String label, Object data, boolean appendComma)
    {
        if (data != null) {
            buffer.append(label + " = " + data);
        } else {
            buffer.append(label + " = " + "'NULL'");
        }

        if (appendComma) {
            buffer.append(" , ");
        }
    }

    public String getBaseType()
    {
        return baseType;
    }


}
