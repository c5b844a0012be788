/*
 * Stand-in for the native CM engine: what a `ccm migrate` reaches beyond the identification.
 * apiobj:api_is_static (internal/objectapi/CmObjectImpl.isStatic; the incremental migrate refuses a
 * static project): whether the object's state is one that the model's access rules (model.access
 * in etc/standin.properties) mark "static". importPackage: the objects of a migrate import package
 * (migrate/xml/MigrateXmlBuilder's <import> document, output<n>.xml, with the contents in the
 * files its <file><path> names), which api_import:api_import_from_zip (ImportFunctions) makes in
 * the store: each object new in the database, the project's members by their path below the
 * project's root directory.
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Object;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

final class MigrateFunctions {

	private MigrateFunctions() {
	}

	static void addTo() {
		EngineFunctions.addApi("apiobj:api_is_static", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String status = ObjectFunctions.object(call, 0).getStatus();
				String access = call.getSession().getConfig().getModelAttribute("access");
				Matcher m = Pattern.compile("state\\s+" + Pattern.quote(status) + "\\s*=([^;]*);").matcher(access == null ? "" : access);
				return ModelFunctions.boolValue(m.find() && m.group(1).matches(".*\\bstatic\\b.*"));
			}
		});
	}

	/** The objects made from the zip's migrate import documents (none: not a migrate package); one already held is a warning. */
	static List<ObjectStore.Obj> importPackage(ObjectStore store, ZipFile zip, String user, List<String> messages) throws IOException {
		List<ObjectStore.Obj> made = new ArrayList<ObjectStore.Obj>();
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
			ZipEntry entry = e.nextElement();
			if (!entry.getName().matches("/?output\\d*\\.xml")) {
				continue;
			}
			Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zip.getInputStream(entry)).getDocumentElement();
			} catch (Exception notXml) {
				throw new IOException(entry.getName() + ": " + notXml.getMessage());
			}
			NodeList objects = root.getElementsByTagName("object");
			Map<String, ObjectStore.Obj> byFullname = new HashMap<String, ObjectStore.Obj>();
			synchronized (store) {
				for (int i = 0; i < objects.getLength(); i++) {
					Element x = (Element) objects.item(i);
					String name = text(x, "name");
					String version = text(x, "version");
					String type = text(x, "type");
					if (store.find(name, version, type, "1") != null) {
						messages.add("Warning: " + name + store.delimiter() + version + ":" + type + ":1 already exists; not imported.");
						continue;
					}
					ObjectStore.Obj o = store.create(name, version, type, "1", user);
					NodeList attributes = x.getElementsByTagName("attribute");
					for (int a = 0; a < attributes.getLength(); a++) {
						Element attr = (Element) attributes.item(a);
						o.set(text(attr, "name"), text(attr, "type"), text(attr, "value"));
					}
					if (type.equals("project")) {
						o.set("purpose", text(x, "purpose"));
					} else {
						String path = text(x, "path").replaceFirst("^/", "");
						ZipEntry contents = zip.getEntry(path) != null ? zip.getEntry(path) : zip.getEntry("/" + path);
						if (contents != null && !type.equals("dir")) {
							o.setContents(zip.getInputStream(contents).readAllBytes());
						}
						byFullname.put(text(x, "fullname"), o);
					}
					messages.add("Imported " + o.getObjectName());
					made.add(o);
				}
				for (int i = 0; i < objects.getLength(); i++) {
					Element x = (Element) objects.item(i);
					ObjectStore.Obj project = store.find(text(x, "name"), text(x, "version"), "project", "1");
					String top = text(x, "fullname");
					if (!x.getAttribute("type").equals("project") || !made.contains(project)) {
						continue;
					}
					NodeList members = x.getElementsByTagName("member");
					for (int m = 0; m < members.getLength(); m++) {
						String child = text((Element) members.item(m), "child");
						ObjectStore.Obj o = byFullname.get(child);
						if (o != null && child.startsWith(top)) {
							store.relate("member", project.getCvid(), o.getCvid(), project.getName() + child.substring(top.length()).replace('\\', '/'));
						}
					}
				}
			}
		}
		return made;
	}

	private static String text(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}
}
