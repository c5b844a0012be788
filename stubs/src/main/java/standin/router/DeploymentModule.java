/*
 * Stand-in for the native CM router: the "deployment" RFC module (compare_patches,
 * get_update_url), as jrfc/router/CcmRouter calls it. The router's own patches are the lines of
 * $CCM_HOME/etc/patches.dat; the update URL is the posted UPDATE_URL bulletin.
 */
package standin.router;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidMethodException;
import com.torlavex.cm.jrfc.AccentCallable;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DeploymentModule extends AccentCallable {

	private final Registry registry;
	private final StandinConfig config;

	public DeploymentModule(Registry registry, StandinConfig config) throws CcmJRFCException, CcmInvalidMethodException {
		super("deployment");
		this.registry = registry;
		this.config = config;
		publish("compare_patches", new RfcConstructor<?>[] { Acc_String.SEED, Acc_Integer.SEED, Acc_Integer.SEED }, PatchDifferences.RFC_TYPE);
		publish("get_update_url", new RfcConstructor<?>[] { Acc_StringArray.SEED }, RFCType.STRING_TYPE);
	}

	/**
	 * The client sends its patches.dat text; missing are the router's patches the client lacks,
	 * extra the client's patches the router lacks. No patch is optional.
	 */
	public PatchDifferences compare_patches(Acc_String clientPatches, Acc_Integer component, Acc_Integer platform) throws IOException {
		Set<String> client = lines(clientPatches.getValue().split("\n"));
		Set<String> server = lines(readPatches());
		List<String> missing = new ArrayList<String>(server);
		missing.removeAll(client);
		List<String> extra = new ArrayList<String>(client);
		extra.removeAll(server);
		return new PatchDifferences(missing.toArray(new String[0]), new String[0], extra.toArray(new String[0]));
	}

	public Acc_String get_update_url(Acc_StringArray patches) {
		String url = registry.getMessage("UPDATE_URL");
		return new Acc_String(url == null ? "" : url);
	}

	private String[] readPatches() throws IOException {
		File f = new File(new File(config.getCcmHome(), "etc"), "patches.dat");
		List<String> ret = new ArrayList<String>();
		if (f.isFile()) {
			BufferedReader in = new BufferedReader(new FileReader(f));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					ret.add(line);
				}
			} finally {
				in.close();
			}
		}
		return ret.toArray(new String[0]);
	}

	private static Set<String> lines(String[] lines) {
		Set<String> ret = new LinkedHashSet<String>();
		for (String l : lines) {
			if (l.trim().length() > 0) {
				ret.add(l.trim());
			}
		}
		return ret;
	}

	/**
	 * The three string arrays of compare_patches, in the order of the router's reply
	 * (jrfc/router/CcmRouterImpl.AccPatchDifferencesImpl): missing, extra, optional.
	 */
	public static final class PatchDifferences extends Acc_Composite implements RfcConstructor<PatchDifferences> {
		private static final PatchDifferences SEED = new PatchDifferences(null, null, null);
		static final RFCType<PatchDifferences> RFC_TYPE = RFCType.createCompType(
				new RFCType<?>[] { Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE, Acc_StringArray.RFC_TYPE }, SEED);

		private final String[] missing;
		private final String[] optional;
		private final String[] extra;

		PatchDifferences(String[] missing, String[] optional, String[] extra) {
			this.missing = missing;
			this.optional = optional;
			this.extra = extra;
		}

		public RFCType<PatchDifferences> getType() {
			return RFC_TYPE;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, new Acc_Object[] { new Acc_StringArray(missing), new Acc_StringArray(extra), new Acc_StringArray(optional) });
		}

		public PatchDifferences createfromRFC(PushbackInputStream in) throws CcmIOException {
			Acc_Object[] v = read(in, new RfcConstructor<?>[] { Acc_StringArray.SEED, Acc_StringArray.SEED, Acc_StringArray.SEED });
			return new PatchDifferences(((Acc_StringArray) v[0]).getValue(), ((Acc_StringArray) v[2]).getValue(), ((Acc_StringArray) v[1]).getValue());
		}

		public Class<PatchDifferences> getTargetClass() {
			return PatchDifferences.class;
		}

		public PatchDifferences getUninitializedValue() {
			return new PatchDifferences(null, null, null);
		}
	}
}
