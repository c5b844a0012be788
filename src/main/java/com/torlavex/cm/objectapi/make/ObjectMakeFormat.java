/*
 * The nmake and omake formats as shared constants, each holding a fixed label that toString
 * returns; the make commands' setFormat methods take one of them.
 */
package com.torlavex.cm.objectapi.make;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Supported make formats for the Make commands.
 */
@Version("%full_filespec: ObjectMakeFormat.java,BJ#13:java:J#1 %")
public final class ObjectMakeFormat implements Serializable
{
	/**
	 * Equality is by reference, since no equals override compares the labels.
	 */
	public static final ObjectMakeFormat NMAKE = new ObjectMakeFormat("nmake");
	public static final ObjectMakeFormat OMAKE = new ObjectMakeFormat("omake");

	private static final long serialVersionUID = 1L;
	private final String format;

	private ObjectMakeFormat(String format)
	{
		this.format = format;
	}

	@Override
	public String toString()
	{
		return this.format;
	}
}
