/*
 * Writes a file whose name holds &, <, > and double quotes, builds the migrate import XML for that
 * one object into the same folder, and parses output1.xml with the JDK DOM parser. The parser
 * resolves entities, so matching name and fullname texts show the builder escaped those
 * characters, and raw ones would make the parse fail.
 */
package com.torlavex.cm.migrate.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.internal.MigrateObjectImpl;
import com.torlavex.cm.migrate.plugin.plain.PlainSourceFile;
import com.torlavex.cm.util.event.ProgressListener;

/**
 * The import XML that migrate writes beside the exported source: names holding the characters
 * that XML escapes come back unchanged from the file.
 */
public class MigrateXmlBuilderTest {
	@Test
	public void escapedNamesReadBackFromTheImportXml() throws Exception {
		File dir = Files.createTempDirectory("mxml").toFile();
		File file = new File(dir, "R&D <\"draft\">.txt");
		Files.write(file.toPath(), new byte[] { 'x' });
		MigrateObject object = new MigrateObjectImpl(new PlainSourceFile(file, 0), "ascii", null, null);

		new MigrateXmlBuilder(dir).buildMigrateXml(Collections.singleton(object), null, new ArrayList<ProgressListener>());

		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "output1.xml"));
		assertEquals(file.getName(), xml.getElementsByTagName("name").item(0).getTextContent());
		assertEquals(file.getPath(), xml.getElementsByTagName("fullname").item(0).getTextContent());
	}
}
