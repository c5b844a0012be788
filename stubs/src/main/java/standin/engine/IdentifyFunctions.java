/*
 * Stand-in for the native CM engine: api_identify_objects:identify_objects, the model call of the
 * newer object identification (internal/objectapi/ois/InternalControlledObjectIdentificationCmdImpl
 * callModel, which ois/ControlledObjectIdentificationCmdImpl reaches, as the CLI's NewProjectSpec
 * values do): (specification data array (ois/validator's parts of each specification), then what
 * callModel names selection, start and end: the client's RFC address and the progress and message
 * listener ids that ServerOnlyCallable.WithProgressAndMessages passes, closed after the call) -> one JApiIndexedIdentifiedControlledObjectMsg per specification data, by its index
 * and sub index. The objects resolve against the database's ObjectStore: the four-part form
 * (name, version, type, instance), the cv id form and the project reference form (context project,
 * relative path and object name); any other form is not found. Not found gives a null object with
 * the name and version the specification asked for (a new project's name and version); the client
 * makes the "not found" error itself.
 */
package standin.engine;

import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JAttrArr;
import com.torlavex.cm.jrfc.utils.JAttribute;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.List;

final class IdentifyFunctions {

	private IdentifyFunctions() {
	}

	static void addTo() {
		EngineFunctions.addApi("api_identify_objects:identify_objects", ObjectFunctions.closing(1, new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				ObjectStore store = ObjectStore.of(call.getSession());
				Values[] specs = call.arg(0, Values.SPECS).elements;
				Values[] reply = new Values[specs.length];
				for (int i = 0; i < specs.length; i++) {
					reply[i] = identify(store, specs[i].values);
				}
				return new ValuesArray(Values.REPLY, reply);
			}
		}));
	}

	/** The object of one specification data (AccSpecificationData's slots) as the reply's composite. */
	private static Values identify(ObjectStore store, Acc_Object[] s) {
		String form = str(s[4]);
		String name = str(s[7]);
		String version = str(s[8]);
		ObjectStore.Obj o = null;
		ObjectStore.Obj parent = null;
		ObjectStore.Obj project = null;
		if (form.equals("FOUR_PART_OBJECTNAME_FORM")) {
			o = store.find(name, version, str(s[9]), str(s[10]));
		} else if (form.equals("CV_ID_REFERENCE_FORM")) {
			o = store.get(((Acc_Integer) s[21]).getValue());
		} else if (form.equals("PROJECT_REFERENCE_FORM")) {
			project = store.find(str(s[11]), str(s[12]), "project", str(s[13]));
			if (project != null) {
				String dir = str(s[14]).replace('\\', '/');
				String path = OisFunctions.rooted(store, project, dir.isEmpty() ? name : dir + "/" + name);
				o = OisFunctions.member(store, project, path);
				int slash = path.lastIndexOf('/');
				parent = slash > 0 ? OisFunctions.member(store, project, path.substring(0, slash)) : null;
			}
		}
		List<String> names = Arrays.asList(((Acc_StringArray) s[6]).getValue());
		BSite entry = o != null && project != null ? new BSite(o.getCvid()) : BSite.NULL_BS;
		return new Values(Values.REPLY, new Acc_Object[] { s[0], s[1], s[2], s[3], cv(o), cv(parent), cv(project), entry,
				Acc_Boolean.getBoolean(o != null && project != null), new Acc_String(""), new Acc_String(o != null ? o.getName() : name),
				new Acc_String(o != null ? o.getVersion() : version), attributes(o, names), attributes(parent, names),
				attributes(project, names), s[6] });
	}

	private static String str(Acc_Object value) {
		String s = ((Acc_String) value).getValue();
		return s == null ? "" : s;
	}

	private static CV cv(ObjectStore.Obj o) {
		return o == null ? CV.NULL_CV : new CV(o.getCvid());
	}

	private static JAttrArr attributes(ObjectStore.Obj o, List<String> names) {
		return o == null ? new JAttrArr(new JAttribute[0]) : ObjectFunctions.attributes(o, names);
	}

	/**
	 * A composite of the given slot types: the specification data (internal/objectapi/accenttypes/
	 * ois/AccSpecificationData) or the reply's
	 * JApiIndexedIdentifiedControlledObjectMsg (no constructor for a reply).
	 */
	static final class Values extends Acc_Composite implements RfcConstructor<Values> {
		private static final RfcConstructor<?> I = Acc_Integer.SEED;
		private static final RfcConstructor<?> S = Acc_String.SEED;
		private static final RfcConstructor<?> B = Acc_Boolean.SEED;
		private static final RfcConstructor<?> A = Acc_StringArray.SEED;
		static final RfcConstructor<?>[] SPEC_SLOTS = { I, I, S, S, S, S, A, S, S, S, S, S, S, S, S, B, B, B, B, B, B, I, S, S };
		static final RfcConstructor<?>[] REPLY_SLOTS = { I, I, S, S, CV.SEED, CV.SEED, CV.SEED, BSite.SEED, B, S, S, S, JAttrArr.SEED,
				JAttrArr.SEED, JAttrArr.SEED, A };
		static final ValuesArray SPECS = new ValuesArray(SPEC_SLOTS, new Values[0]);
		static final ValuesArray REPLY = new ValuesArray(REPLY_SLOTS, new Values[0]);

		private final RfcConstructor<?>[] slots;
		final Acc_Object[] values;
		private RFCType<Values> type;

		Values(ValuesArray kind, Acc_Object[] values) {
			this(kind.slots, values);
		}

		private Values(RfcConstructor<?>[] slots, Acc_Object[] values) {
			this.slots = slots;
			this.values = values;
		}

		public synchronized RFCType<Values> getType() {
			if (type == null) {
				RFCType<?>[] types = new RFCType<?>[slots.length];
				for (int i = 0; i < types.length; i++) {
					types[i] = ((Acc_Object) slots[i]).getType();
				}
				type = RFCType.createCompType(types, this);
			}
			return type;
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, values);
		}

		public Values createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new Values(slots, read(in, slots));
		}

		public Class<Values> getTargetClass() {
			return Values.class;
		}

		public Values getUninitializedValue() {
			return new Values(slots, null);
		}
	}

	/** An array of one kind of Values. */
	static final class ValuesArray extends Acc_Array<Values> implements RfcConstructor<ValuesArray> {
		private final RfcConstructor<?>[] slots;
		final Values[] elements;

		ValuesArray(RfcConstructor<?>[] slots, Values[] elements) {
			super(new Values(slots, null).getType());
			this.slots = slots;
			this.elements = elements;
		}

		ValuesArray(ValuesArray kind, Values[] elements) {
			this(kind.slots, elements);
		}

		public void writetoRFC(OutputStream out) throws CcmIOException {
			write(out, elements);
		}

		public ValuesArray createfromRFC(PushbackInputStream in) throws CcmIOException {
			return new ValuesArray(slots, read(in, new Values(slots, null)));
		}

		public Class<ValuesArray> getTargetClass() {
			return ValuesArray.class;
		}

		public RFCType<ValuesArray> getType() {
			return RFCType.createArrayType(new Values(slots, null).getType(), this);
		}

		public ValuesArray getUninitializedValue() {
			return new ValuesArray(slots, new Values[0]);
		}
	}
}
