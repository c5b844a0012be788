/*
 * Stand-in for the native CM engine: reads the JFunction composite (module, function, where) that
 * requests:create_request receives, as jrfc/utils/JFunction writes it, and gives its parts.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

public final class FunctionRef extends Acc_Composite implements RfcConstructor<FunctionRef> {

	public static final FunctionRef SEED = new FunctionRef(null, null, null);
	public static final RFCType<FunctionRef> RFC_TYPE = RFCType.createCompType(
			new RFCType<?>[] { RFCType.STRING_TYPE, RFCType.STRING_TYPE, RFCType.STRING_TYPE }, SEED);

	private final String module;
	private final String function;
	private final String where;

	private FunctionRef(String module, String function, String where) {
		this.module = module;
		this.function = function;
		this.where = where;
	}

	public String getModule() {
		return module;
	}

	public String getFunction() {
		return function;
	}

	public String getWhere() {
		return where;
	}

	public RFCType<FunctionRef> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { new Acc_String(module), new Acc_String(function), new Acc_String(where) });
	}

	public FunctionRef createfromRFC(PushbackInputStream in) throws CcmIOException {
		Acc_Object[] v = read(in, new RfcConstructor<?>[] { Acc_String.SEED, Acc_String.SEED, Acc_String.SEED });
		return new FunctionRef(((Acc_String) v[0]).getValue(), ((Acc_String) v[1]).getValue(), ((Acc_String) v[2]).getValue());
	}

	public Class<FunctionRef> getTargetClass() {
		return FunctionRef.class;
	}

	public FunctionRef getUninitializedValue() {
		return new FunctionRef(null, null, null);
	}

	@Override
	public String toString() {
		return module + ":" + function + "@" + where;
	}
}
