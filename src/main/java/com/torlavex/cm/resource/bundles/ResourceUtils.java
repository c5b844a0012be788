/*
 * Provides a key-uniqueness check for resource tables, meant to be called from inside an assert.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.HashSet;
import java.util.Set;

@Version("%full_filespec: ResourceUtils.java,3:java:J#1 %")
public class ResourceUtils
{
	public static boolean assertThatKeysAreUnique( Object[][] contents )
	{
		// The set starts at twice the row count, so it does not need to grow while every key is
		// added.
		Set keys = new HashSet( contents.length * 2 );

		for ( Object[] arr : contents )
		{
			// add returns false for a key already seen, which fails with that key named. An empty
			// table passes.
			assert ( keys.add( arr[0] ) ) : "The value " + arr[0] + " is duplicated";
		}

		// The method always returns true, so the call can sit in an assert; any failure comes from
		// the inner assert.
		return true;
	}
}
