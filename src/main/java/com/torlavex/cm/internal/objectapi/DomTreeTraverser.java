/*
 * Static helpers that walk a DOM tree by element nodes only, skipping text, comment and other node
 * types; the attribute search starts at the first element child and moves through element siblings
 * until one matches.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A utility class for traversing DOM trees.
 */
@Version("%full_filespec: DomTreeTraverser.java,BJ#13:java:J#1 %")
public final class DomTreeTraverser {

	private DomTreeTraverser() { }
	
	public static Element getFirstElementChild(final Node node) { 
		Node c = node.getFirstChild();
		if (c == null) return null; 
		if (Node.ELEMENT_NODE == c.getNodeType()) return (Element) c;
		// The first child is not an element, so the search goes on through the siblings that
		// follow it.
		return getNextElementSibling(c);
	}

	public static Element getNextElementSibling(final Node node) { 
		Node n = node.getNextSibling();
		while (n!=null) {
			if (Node.ELEMENT_NODE == n.getNodeType()) return (Element) n; 
			n = n.getNextSibling();
		} 
		return null; 
	}
	
	public static Element findElementChildBasedOnAttribute(final Element element, final String name, final String value) {
		for (Element e = getFirstElementChild(element); e != null ; e = getNextElementSibling(e)) { 
			final String a = e.getAttribute(name);
			if (a == null) continue; 
			// A null value never matches, because equals returns false for a null argument.
			if (a.equals(value)) return e; 
		}
		return null;
	}

}
