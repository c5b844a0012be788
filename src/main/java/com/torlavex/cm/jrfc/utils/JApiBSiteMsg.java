/*
 * Decodes a reply that travels as one RFC string whose text is itself an encoded record. The outer
 * createfromRFC reads the string, turns its bytes back into a stream and hands it to the nested
 * JApiBSiteMsgInternal. That record reads, in order, an operation flag, bind sites, a descriptor
 * string array, CV and attribute arrays and an error table, and the descriptors are copied onto
 * the bind sites rather than kept separately. The public getters only forward to the nested
 * record, so they work only on instances built by createfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version(value="%full_filespec: JApiBSiteMsg.java,BJ#6.1.7:java:J#1 %")
public class JApiBSiteMsg extends Acc_String
{
    /**
     * Parsed inner record; it stays null on instances made by the private constructor, so the
     * getters throw NullPointerException unless createfromRFC produced this object.
     */
    private JApiBSiteMsgInternal realData;

    /**
     * Factory the RFC layer uses to build values of this type; each call works on a new empty
     * instance, so the seed carries no message state.
     */
    public static final RfcConstructor<JApiBSiteMsg> SEED = new RfcConstructor<JApiBSiteMsg>()
    {

	public JApiBSiteMsg createfromRFC(PushbackInputStream stream)
		throws CcmIOException
	{
	    return new JApiBSiteMsg().createfromRFC(stream);
	}

	public JApiBSiteMsg getUninitializedValue()
	{
	    return new JApiBSiteMsg();
	}

	@Override
	public Class<JApiBSiteMsg> getTargetClass()
	{
	    return JApiBSiteMsg.class;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
	    new JApiBSiteMsg().writetoRFC(stream);
	}
    };

    /**
     * Derived from the string type, so on the wire the whole message is read and written as one
     * string value.
     */
    public static final RFCType<JApiBSiteMsg> RFC_TYPE = RFCType
	    .createDerivedType(RFCType.STRING_TYPE, SEED);

    /**
     * Structured content carried inside the outer string, read as a composite with its own fixed
     * field order.
     */
    private static class JApiBSiteMsgInternal extends Acc_Composite implements
	    RfcConstructor<JApiBSiteMsgInternal>
    {
	private JApiBSiteMsgInternal()
	{
	}

	private Acc_Boolean operation;
	private JBsiteArr bindSite;
	private CVArray retCv;
	private JAttrArr retAttr;
	private JStrIntTbl errorStack;

	public JApiBSiteMsgInternal(Acc_Boolean operation, JBsiteArr bindSite,
		CVArray retCv, JAttrArr retAttr, JStrIntTbl errorStack)
	{
	    this.operation = operation;
	    this.bindSite = bindSite;
	    this.retCv = retCv;
	    this.retAttr = retAttr;
	    this.errorStack = errorStack;
	}

	@Override
	public RFCType getType()
	{
	    return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException
	{
	    write(stream,
		    new Acc_Object[] { operation, bindSite, retCv, retAttr, errorStack });
	}

	public void readfromRFC(PushbackInputStream stream)
		throws CcmIOException
	{
	    // Read order must match the sender's field order; position 2 is the descriptor list, used
	    // only to fill in the bind sites below.
	    Acc_Object[] objs = read(stream, new RfcConstructor[] {
		    Acc_Boolean.SEED, JBsiteArr.SEED,
		    Acc_StringArray.SEED, CVArray.SEED,
		    JAttrArr.SEED, JStrIntTbl.SEED });
	    operation = (Acc_Boolean) objs[0];
	    bindSite = (JBsiteArr) objs[1];
	    Acc_StringArray descriptor = ((Acc_StringArray) objs[2]);
	    retCv = (CVArray) objs[3];
	    retAttr = (JAttrArr) objs[4];
	    errorStack = (JStrIntTbl) objs[5];

	    // attach each received descriptor to its bind site, in order
	    BSite[] sites = bindSite.getValue();
            String desc_values[] = descriptor.getValue();
            // Descriptors pair with sites by index: with sites [s0, s1] and descriptors ["a", "b",
            // "c"], s0 gets "a", s1 gets "b" and "c" is ignored; fewer descriptors than sites ends
            // in ArrayIndexOutOfBoundsException.
            int counter = 0;
            for(BSite site: sites)
            {
        	site.setDescriptor(new Acc_String(desc_values[counter++]));
            }
	}

	@Override
	public JApiBSiteMsgInternal createfromRFC(PushbackInputStream stream)
		throws CcmIOException
	{
	    // Reads into a new instance, so the shared seed object stays empty.
	    JApiBSiteMsgInternal internal = new JApiBSiteMsgInternal();
	    internal.readfromRFC(stream);
	    return internal;
	}

	public boolean getOperationSuccess()
	{
	    return operation.getValue();
	}

	public JBsiteArr getReturnValueBsite()
	{
	    return bindSite;
	}

	public CVArray getReturnValueCv()
	{
	    return retCv;
	}

	public JAttrArr getAttributesArr()
	{
	    return retAttr;
	}

	public JStrIntTbl getErrorStack()
	{
	    return errorStack;
	}

	public static final RfcConstructor<JApiBSiteMsgInternal> seed = new JApiBSiteMsgInternal();

	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(), JBsiteArr.RFC_TYPE,
		CVArray.RFC_TYPE, JAttrArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static RFCType RFC_TYPE = RFCType.createCompType(
		COMPOSITE_TYPES, seed);

	@Override
	public Class<JApiBSiteMsgInternal> getTargetClass()
	{
	    return JApiBSiteMsgInternal.class;
	}

	@Override
	public JApiBSiteMsgInternal getUninitializedValue()
	{
	    return new JApiBSiteMsgInternal();
	}
    }

    private JApiBSiteMsg()
    {
    }

    @Override
    public JApiBSiteMsg createfromRFC(PushbackInputStream stream)
	    throws CcmIOException
    {
	// The outer string is read first; its text holds the encoded inner record.
	Acc_String str = super.createfromRFC(stream);
	JApiBSiteMsg msg = new JApiBSiteMsg();
	String value = str.getValue();
	// String.getBytes() with no argument uses the platform default charset to turn the text back
	// into bytes for the nested reader.
	PushbackInputStream in = new PushbackInputStream(
		new ByteArrayInputStream(value.getBytes()));
	msg.realData = JApiBSiteMsgInternal.seed.createfromRFC(in);
	return msg;
    }

    public boolean getOperationSuccess()
    {
	return realData.getOperationSuccess();
    }

    public JBsiteArr getReturnValueBsite()
    {
	return realData.getReturnValueBsite();
    }

    public CVArray getReturnValueCv()
    {
	return realData.getReturnValueCv();
    }

    public JAttrArr getAttributesArr()
    {
	return realData.getAttributesArr();
    }

    public JStrIntTbl getErrorStack()
    {
	return realData.getErrorStack();
    }
}
