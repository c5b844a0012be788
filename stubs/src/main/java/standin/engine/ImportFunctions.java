/*
 * Stand-in for the native CM engine: api_import:api_import_from_zip, which `ccm import`
 * (internal/objectapi/importapi/ImportFromZipCmdImpl) calls once the client has copied its zip to
 * the server. The zip is one that api_export:api_export_to_zip writes (AdminFunctions): per object
 * "<n>/attributes.properties" (objectname and each attribute as type:value) and "<n>/contents".
 * Each object the database does not hold yet is made again in the store with those attributes and
 * contents; one it holds already is a warning. A `ccm migrate` package is read by MigrateFunctions.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.utils.JCvWithAttributes;
import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiImportFromZipStatusMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class ImportFunctions {

	private ImportFunctions() {
	}

	/**
	 * api_import:api_import_from_zip(server zip path, unpack folder, set, return imported objects,
	 * attribute names, listener address, progress listener, message listener): the number of
	 * errors and warnings and the imported objects.
	 */
	static void addTo() {
		EngineFunctions.addApi("api_import:api_import_from_zip", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				boolean returnObjects = call.arg(3, Acc_Boolean.SEED).getValue();
				List<String> names = Arrays.asList(call.arg(4, Acc_StringArray.SEED).getValue());
				ObjectStore store = ObjectStore.of(call.getSession());
				List<String> messages = new ArrayList<String>();
				List<JCvWithAttributes> imported = new ArrayList<JCvWithAttributes>();
				int errors = 0;
				int warnings = 0;
				try (ZipFile zip = new ZipFile(call.stringArg(0))) {
					// a `ccm migrate` package (MigrateFunctions)
					for (ObjectStore.Obj o : MigrateFunctions.importPackage(store, zip, call.getSession().getUser(), messages)) {
						if (o.getType().equals("project")) {
							// the default work area settings, not maintained: the import writes no files
							ProjectFunctions.setWorkArea(call.getSession(), o, null, false, false, true, true, false, false, false);
						}
						if (returnObjects) {
							imported.add(new JCvWithAttributes(new CV(o.getCvid()), new Acc_String(o.getType()),
									ObjectFunctions.attributes(o, names), new Acc_StringArray(names.toArray(new String[names.size()]))));
						}
					}
					for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
						ZipEntry entry = e.nextElement();
						if (!entry.getName().endsWith("/attributes.properties")) {
							continue;
						}
						Properties p = new Properties();
						p.load(zip.getInputStream(entry));
						String objectName = p.getProperty("objectname");
						synchronized (store) {
							if (store.find(value(p, "name"), value(p, "version"), value(p, "cvtype"), value(p, "instance")) != null) {
								warnings++;
								messages.add("Warning: " + objectName + " already exists; not imported.");
								continue;
							}
							ObjectStore.Obj o = store.create(value(p, "name"), value(p, "version"), value(p, "cvtype"), value(p, "instance"),
									value(p, "owner"));
							for (String attr : p.stringPropertyNames()) {
								String v = p.getProperty(attr);
								if (!attr.equals("objectname") && !attr.equals("modify_time") && v.indexOf(':') > 0) {
									o.set(attr, v.substring(0, v.indexOf(':')), v.substring(v.indexOf(':') + 1));
								}
							}
							ZipEntry contents = zip.getEntry(entry.getName().replace("attributes.properties", "contents"));
							if (contents != null) {
								o.setContents(zip.getInputStream(contents).readAllBytes());
							}
							if (p.getProperty("modify_time") != null) {
								o.set("modify_time", "time", value(p, "modify_time"));
							}
							messages.add("Imported " + o.getObjectName());
							if (returnObjects) {
								imported.add(new JCvWithAttributes(new CV(o.getCvid()), new Acc_String(o.getType()),
										ObjectFunctions.attributes(o, names), new Acc_StringArray(names.toArray(new String[names.size()]))));
							}
						}
					}
				} catch (java.io.IOException e) {
					errors++;
					messages.add("Error: cannot read the import package " + call.stringArg(0) + ": " + e.getMessage());
				}
				String address = call.stringArg(5);
				AdminFunctions.sendMessages(address, call.arg(6, Acc_Integer.SEED).getValue(), new ArrayList<String>());
				AdminFunctions.sendMessages(address, call.arg(7, Acc_Integer.SEED).getValue(), messages);
				return new JApiImportFromZipStatusMsg(Acc_Boolean.getBoolean(true), new Acc_Integer(errors), new Acc_Integer(warnings),
						new JCvWithAttributesArray(imported.toArray(new JCvWithAttributes[imported.size()])), SessionFunctions.errorStack(null));
			}
		});
	}

	/** The value of an exported "type:value" attribute, or null. */
	private static String value(Properties p, String attr) {
		String v = p.getProperty(attr);
		return v == null ? null : v.substring(v.indexOf(':') + 1);
	}
}
