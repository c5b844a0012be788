/*
 * Offers two shared machine-type constants and picks one from the shape of a database path;
 * toString returns the name given at construction.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * A machine type.
 */
@Version("%full_filespec: MachineType.java,8:java:J#2 %")
public final class MachineType implements Serializable
{
    private final String name;

    private MachineType(String name)
    {
        this.name = name;
    }

    public static final MachineType NT = new MachineType("NT");
    public static final MachineType UNIX = new MachineType("UNIX");

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Return the MachineType specified by the database name
     *
     */
    public static MachineType databaseMachineType(final String databaseName)
    {
        MachineType machineType;

        // "/data/db" gives UNIX, while "//srv/db" and "C:\db" give NT; an empty name or a lone "/"
        // throws StringIndexOutOfBoundsException.
        if (databaseName.charAt(0) == '/'
                && databaseName.charAt(1) != '/')
        {
            machineType = UNIX;
        }
        else
        {
            machineType = NT;
        }

        return machineType;
    }
}
