/*
 * Holds a release name and a member status as an RFC composite of two strings. writetoRFC sends
 * release and then memberStatus. createfromRFC, called on the null-filled SEED, reads two strings
 * in that same order and wraps them in a new instance. The getters and toString unwrap the
 * strings, so they need an instance built with non-null wrappers.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccPrSearchOrderInfo.java,3:java:J#1 %")
public class AccPrSearchOrderInfo extends Acc_Composite implements RfcConstructor<AccPrSearchOrderInfo> {
	
	public static final RfcConstructor<AccPrSearchOrderInfo> SEED = new AccPrSearchOrderInfo();
    private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_String.getRfcType(),
    		 Acc_String.getRfcType()};

    /**
     * Declared after SEED and COMPOSITE_TYPES because static initializers run in textual order.
     */
    public static final RFCType<AccPrSearchOrderInfo> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

    private final Acc_String release;
	private final Acc_String memberStatus; 

	/**
	 * Used for SEED and getUninitializedValue. Both fields are null here, so only the type and
	 * factory methods can be used on such an instance.
	 */
	private AccPrSearchOrderInfo() {
		this(null, null);
	}

	public AccPrSearchOrderInfo(Acc_String release, Acc_String memberStatus ) {
		super();
		this.release = release;
		this.memberStatus = memberStatus ;
	}

	public String getRelease() { return release.getValue(); }
	public String getMemberStatus() { return memberStatus.getValue(); }
		
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, release, memberStatus );
	}

	@Override
	public AccPrSearchOrderInfo createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// data[0] is the release and data[1] the member status, which matches the write order in
		// writetoRFC.
		Acc_Object[] data = read(in, Acc_String.SEED, Acc_String.SEED );
		return new AccPrSearchOrderInfo((Acc_String) data[0], (Acc_String) data[1]);
	}

	@Override
	public RFCType<AccPrSearchOrderInfo> getType() {
		return RFC_TYPE;
	}

	@Override
	public String toString() {
		return "Release name: " + release.getValue()  + ", memberStatus:" 
		+ memberStatus.getValue();
	}

	@Override
	public Class<AccPrSearchOrderInfo> getTargetClass() {
		return AccPrSearchOrderInfo.class;
	}

	@Override
	public AccPrSearchOrderInfo getUninitializedValue() {
		return new AccPrSearchOrderInfo();
	}

}
