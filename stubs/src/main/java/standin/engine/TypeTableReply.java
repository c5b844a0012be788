/*
 * Stand-in for the native CM engine: the reply of apigen:Api_getCvtypeTable as jrfc/utils/
 * JApiTypeTable reads it (status, type name -> type information table, error stack); the
 * project's class has no constructor for a reply, so the stand-in writes the same composite.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;
import com.torlavex.cm.jrfc.utils.JStrTypeInformationTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

public final class TypeTableReply extends Acc_Composite implements RfcConstructor<TypeTableReply> {

	public static final TypeTableReply SEED = new TypeTableReply(null, null);
	public static final RFCType<TypeTableReply> RFC_TYPE = RFCType.createCompType(
			new RFCType<?>[] { Acc_Boolean.getRfcType(), JStrTypeInformationTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE }, SEED);

	private final JStrTypeInformationTbl types;
	private final JStrIntTbl errorStack;

	TypeTableReply(JStrTypeInformationTbl types, JStrIntTbl errorStack) {
		this.types = types;
		this.errorStack = errorStack;
	}

	public RFCType<TypeTableReply> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { Acc_Boolean.getBoolean(true), types, errorStack });
	}

	public TypeTableReply createfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] v = read(in, new RfcConstructor<?>[] { Acc_Boolean.SEED, JStrTypeInformationTbl.SEED, JStrIntTbl.SEED });
		return new TypeTableReply((JStrTypeInformationTbl) v[1], (JStrIntTbl) v[2]);
	}

	public Class<TypeTableReply> getTargetClass() {
		return TypeTableReply.class;
	}

	public TypeTableReply getUninitializedValue() {
		return new TypeTableReply(null, null);
	}
}
