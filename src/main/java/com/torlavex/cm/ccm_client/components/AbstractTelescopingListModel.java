package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

@Version("%full_filespec: AbstractTelescopingListModel.java,4:java:J#1 %")
public abstract class AbstractTelescopingListModel<T> extends AbstractListModel
                                                           implements TelescopingListModel, Iterable<T>
{
	// data members
	private final List<T> elements = Factories.arrayList();

	//methods
	/**
	 * Create a new element at a specified index.
	 * <strong>Important:</strong> This method should not manipulate the list
	 * of elements or fire any list data change events.
	 * @param index the position at which the new element will be inserted.
	 * @return the new element.  This should never be {@code null}
	 */
	protected abstract T createNewElement(int index);

	public void createElementAt(int index)
	{
        // The new element is created before it is inserted, so createNewElement sees the list
        // unchanged; if it altered the list, the index fired below would no longer match.
        insertElementAt(index, createNewElement(index));
	}
	public void insertElementAt(int index, T element)
	{
		// An index outside 0..size throws before any event fires.
		elements.add(index, element);
        this.fireIntervalAdded(this, index, index);
	}
	public void removeElementAt(int index)
	{
		elements.remove(index);
        this.fireIntervalRemoved(this, index, index);
	}
	public T getElementAt(int index)
	{
		return elements.get(index);
	}
	public Iterator<T> iterator()
	{
		return elements.iterator();
	}
	public void clear()
	{
		// An empty list returns early, so no event is fired with the invalid range 0..-1.
		if (elements.isEmpty())
		{
			return;
		}
        // Keep the old size, because the removal event must cover the indices that existed before
        // clearing. For example, 3 elements fire removal of 0..2.
        int size = elements.size();
		elements.clear();
        assert size > 0;
        this.fireIntervalRemoved(this, 0, size - 1);
        assert isEmpty(): "Postcondition failure: list is not empty";
	}
	public int getSize()
	{
		return elements.size();
	}
	public boolean isEmpty()
	{
		return elements.isEmpty();
	}
	@Override public String toString()
	{
		return elements.toString();
	}
}
