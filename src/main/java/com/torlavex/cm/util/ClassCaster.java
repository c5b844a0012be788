package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ClassCaster.java,2:java:J#1 %")
public final class ClassCaster<T> implements Caster<T>
{
	private final Class<T> c;
	
	private ClassCaster(Class<T> cls)
	{
		c = cls;
	}
	
	public T cast(Object o)
	{
		return c.cast(o);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (o == this)
			return true;
		if (!o.getClass().equals(this.getClass()))
			return false;
		ClassCaster<?> cc = (ClassCaster<?>) o;
		return c.equals(cc.c);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return c.hashCode();
	}

	/** A convenience factory method for getting a new Caster.
	 * 
	 * @param <V>  type cast to
	 * @param c    class cast to
	 * @return a new Caster.
	 */
	public static <V> Caster<V> get(Class<V> c)
	{
		return new ClassCaster<V>(c);
	}
}
