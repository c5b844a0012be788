/*
 * Double-dispatch callbacks, one per kind of property. visitLink and visitLabel both receive a
 * LinkProperty.
 */
package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RestPropertyVisitor.java,4:java:J#2 %")
public interface RestPropertyVisitor {

	public void visitAttribute(AttributeProperty prop);

	public void visitLink(LinkProperty prop);

	public void visitLabel(LinkProperty prop);
	
	public void visitLinkCollection(CollRefProperty prop);
}
