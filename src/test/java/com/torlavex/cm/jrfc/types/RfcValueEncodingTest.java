/*
 * Checks the jrfc wire encoding by writing each value type into memory and parsing it back through
 * that type's SEED constructor. write, text and read are the only path to the codec. text decodes
 * the bytes as ISO-8859-1 so each byte becomes one char, which lets expected encodings be written
 * as Java string literals. read fails unless the parser consumed every byte. The tests compare
 * both the values read back and the exact bytes written, for scalars, string escapes, arrays
 * including the uppercase empty forms, the generic array and wrapper, tables and composites.
 */
package com.torlavex.cm.jrfc.types;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.utils.JFunction;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JIntArray;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The RFC value encoding: each type written by the jrfc classes
 * reads back equal, with the whole encoding consumed, and the wire format's bytes.
 */
public class RfcValueEncodingTest {

	private static byte[] write(Acc_Object o) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		o.writetoRFC(out);
		return out.toByteArray();
	}

	/**
	 * ISO-8859-1 maps each byte 0..255 to the char with the same code, so the string has exactly
	 * one char per encoded byte and raw bytes such as the comma and zero in "s3,a,\0" compare as
	 * literals.
	 */
	private static String text(Acc_Object o) throws Exception {
		return new String(write(o), StandardCharsets.ISO_8859_1);
	}

	/** Reads one value and checks that nothing of the encoding is left over. */
	private static <T extends com.torlavex.cm.jrfc.RFC_Argument> T read(RfcConstructor<T> seed, byte[] bytes) throws Exception {
		// After createfromRFC returns, a read() of -1 means the parser stopped exactly at the end
		// of the encoding, so a parser that stops early or a writer that emits extra bytes fails
		// here.
		PushbackInputStream in = new PushbackInputStream(new ByteArrayInputStream(bytes));
		T value = seed.createfromRFC(in);
		assertEquals("bytes left after " + new String(bytes, StandardCharsets.ISO_8859_1), -1, in.read());
		return value;
	}

	private static <T extends com.torlavex.cm.jrfc.RFC_Argument> T roundTrip(RfcConstructor<T> seed, Acc_Object o) throws Exception {
		return read(seed, write(o));
	}

	@Test
	public void scalarsReadBackEqual() throws Exception {
		// Covers zero, a negative, a value above 16 bits and both int limits; the form is decimal
		// text after the type byte, so -12 is written "a-12".
		for (int v : new int[] {0, 7, -12, 65538, Integer.MAX_VALUE, Integer.MIN_VALUE}) {
			assertEquals(v, roundTrip(Acc_Integer.SEED, new Acc_Integer(v)).getValue());
		}
		assertEquals("a-12", text(new Acc_Integer(-12)));
		assertTrue(roundTrip(Acc_Boolean.SEED, new Acc_Boolean(true)).getValue());
		assertEquals(false, roundTrip(Acc_Boolean.SEED, new Acc_Boolean(false)).getValue());
		assertEquals("b1", text(new Acc_Boolean(true)));

		// 1700000000000 ms is a whole number of seconds and the encoding holds seconds
		// ("j1700000000"), so the Date read back compares equal.
		Date d = new Date(1700000000000L);
		assertEquals(d, roundTrip(Acc_Time.SEED, new Acc_Time(d)).getValue());
		assertEquals("j1700000000", text(new Acc_Time(d)));

		// These values print in plain decimal form, e.g. -0.25f is written "k-0.25", and exact
		// equality (delta 0) requires that text to parse back to the same float.
		for (float f : new float[] {0f, 1.5f, -0.25f, 123456.78f}) {
			assertEquals("float " + f, f, roundTrip(Acc_Float.SEED, new Acc_Float(f)).getValue(), 0f);
		}
		assertEquals("k-0.25", text(new Acc_Float(-0.25f)));

		// All 256 byte values must pass unaltered; the length prefix, not a delimiter, marks the
		// end, which is why "s3,a,\0" carries a raw comma and zero byte.
		byte[] all = new byte[256];
		for (int i = 0; i < all.length; i++) {
			all[i] = (byte) i;
		}
		assertArrayEquals(all, roundTrip(Acc_Binary.SEED, new Acc_Binary(all)).getValue());
		assertEquals("s3,a,\0", text(new Acc_Binary(new byte[] {'a', ',', 0})));
		assertArrayEquals(new byte[0], roundTrip(Acc_Binary.SEED, new Acc_Binary(new byte[0])).getValue());

		assertEquals(7, roundTrip(CV.SEED, new CV(7)).getCvid());
		assertEquals(4, roundTrip(BSite.SEED, new BSite(4)).getBSid());

		// Void is the single byte "Q", and reading it returns the shared INSTANCE rather than a
		// new object.
		assertEquals("Q", text(Acc_Void.INSTANCE));
		assertSame(Acc_Void.INSTANCE, roundTrip(Acc_Void.SEED, Acc_Void.INSTANCE));
	}

	/**
	 * Acc_Float writes Float.toString, which uses an exponent from 1.0E7 up and below 1.0E-3; the
	 * reader (Acc_Float.transferFloat) takes only '-', digits and '.', so "E10" stays in the
	 * stream. Fault reported (part12-coretests); enable when it is mended.
	 */
	@Test
	public void floatsWithExponentReadBack() throws Exception {
		for (float f : new float[] {1.0E10f, 3.4E-5f, -Float.MAX_VALUE}) {
			assertEquals("float " + f, f, roundTrip(Acc_Float.SEED, new Acc_Float(f)).getValue(), 0f);
		}
	}

	@Test
	public void stringEscapes() throws Exception {
		// control chars and quotes: '+(b+0x20); backquote: "@
		assertEquals("l8,a'G'B\"@'*'  z", text(new Acc_String("a'\"`\n\0 z")));
		// U+00E9 = C3 A9 (both above 0x9F), U+0080 = C2 80 (0x80..0x9F: "+(b-0x20))
		assertEquals("l4,`C`)`B\"`", text(new Acc_String("\u00e9\u0080")));
		// the escaped form is printable ASCII only
		StringBuilder sb = new StringBuilder();
		// Every char below 0x800 covers all one- and two-byte UTF-8 forms; the euro sign (three
		// bytes), the surrogate pair (four bytes) and the three quote characters add the rest.
		// Each encoded byte must then fall in 0x20..0x7F.
		for (char c = 0; c < 0x800; c++) {
			sb.append(c);
		}
		sb.append("\u20ac\ud83d\ude00`'\"");
		String s = sb.toString();
		byte[] enc = write(new Acc_String(s));
		for (int i = 0; i < enc.length; i++) {
			assertTrue("byte " + i + " = " + (enc[i] & 0xff), enc[i] >= 0x20 && enc[i] < 0x80);
		}
		assertEquals(s, read(Acc_String.SEED, enc).getValue());
		// An empty string round-trips as "", and a bare "L" with no length also reads as "", so
		// the value read cannot tell uninitialized from empty.
		assertEquals("", roundTrip(Acc_String.SEED, new Acc_String("")).getValue());
		// an uninitialized string is the bare type byte
		assertEquals("", read(Acc_String.SEED, "L".getBytes(StandardCharsets.US_ASCII)).getValue());
	}

	@Test
	public void arraysIncludingEmpty() throws Exception {
		// Array form: "m", a count equal to the element count plus one ({3,-7} gives 3, the empty
		// array 1), then "," and "1", the element type byte in uppercase ("A" for int), then each
		// element with its own type byte.
		assertEquals("m3,1Aa3a-7", text(new JIntArray(new int[] {3, -7})));
		JIntArray ints = roundTrip(JIntArray.SEED, new JIntArray(new int[] {3, -7, 0}));
		assertEquals("m4,1Aa3a-7a0", text(ints));
		assertEquals("m1,1A", text(roundTrip(JIntArray.SEED, new JIntArray(new int[0]))));
		// the empty form the engine sends: type byte without 0x20, then the element type
		assertEquals("m1,1A", text(read(JIntArray.SEED, "MA".getBytes(StandardCharsets.US_ASCII))));

		String[] strs = {"x,y", "", "\u00e4'"};
		assertArrayEquals(strs, roundTrip(Acc_StringArray.SEED, new Acc_StringArray(strs)).getValue());
		assertArrayEquals(new String[0], roundTrip(Acc_StringArray.SEED, new Acc_StringArray(new String[0])).getValue());
		// A written empty array reads back as String[0], but the engine's bare "ML" form reads to
		// a null value.
		assertNull(read(Acc_StringArray.SEED, "ML".getBytes(StandardCharsets.US_ASCII)).getValue());

		// arrays of arrays and of composites: the element type definition is skipped whole
		JGen_Array nested = new JGen_Array(new Acc_Object[] {new Acc_StringArray(new String[] {"a", "b"}),
				new JFunction("m", "f", "self"), new JIntArray(new int[0])});
		// Arrays and a composite share one generic array; getValue(i, SEED) re-reads element i
		// with the given seed. The final comparison requires the re-written bytes of the whole
		// array to match the original.
		JGen_Array back = roundTrip(JGen_Array.SEED, nested);
		assertArrayEquals(new String[] {"a", "b"}, back.getValue(0, Acc_StringArray.SEED).getValue());
		assertEquals(text(new JFunction("m", "f", "self")), text(back.getValue(1, JFunction.SEED)));
		// Only requires the re-encoded empty int array to start with "m1,1A".
		assertEquals(0, text(back.getValue(2, JIntArray.SEED)).indexOf("m1,1A"));
		assertEquals(text(nested), text(back));
	}

	/** A binary array whose element is marked uninitialized (the bare type byte 'S') reads it as empty bytes. */
	@Test
	public void binaryArrayWithUninitializedElement() throws Exception {
		// Count 3 means two elements after the element type "S": "s2,ab" is a two-byte value, and
		// the trailing bare "S" is an uninitialized element that reads as a zero-length buffer.
		java.nio.ByteBuffer[] elems = read(Acc_BinaryArray.SEED, "m3,1Ss2,abS".getBytes(StandardCharsets.US_ASCII)).getValue();
		assertEquals(2, elems.length);
		assertArrayEquals("ab".getBytes(StandardCharsets.US_ASCII), elems[0].array());
		assertArrayEquals(new byte[0], elems[1].array());
	}

	@Test
	public void genericHoldsEveryType() throws Exception {
		// One value of each scalar type plus an int array and a composite, so every type byte is
		// parsed inside a generic array; the indexes 0..10 below follow this order.
		Acc_Object[] values = {new Acc_Integer(-5), new Acc_Boolean(true), new Acc_String("g'`\u00ff"),
				new Acc_Time(new Date(86400000L)), new Acc_Float(2.5f), new Acc_Binary(new byte[] {0, (byte) 0xff}),
				new CV(12), new BSite(3), Acc_Void.INSTANCE, new JIntArray(new int[] {1, 2}),
				new JFunction("requests", "create_request", "self")};
		JGen_Array arr = roundTrip(JGen_Array.SEED, new JGen_Array(values));
		assertEquals(values.length, arr.length().intValue());
		assertEquals(-5, arr.getValue(0, Acc_Integer.SEED).getValue());
		assertTrue(arr.getValue(1, Acc_Boolean.SEED).getValue());
		assertEquals("g'`\u00ff", arr.getValue(2, Acc_String.SEED).getValue());
		assertEquals(new Date(86400000L), arr.getValue(3, Acc_Time.SEED).getValue());
		assertEquals(2.5f, arr.getValue(4, Acc_Float.SEED).getValue(), 0f);
		assertArrayEquals(new byte[] {0, (byte) 0xff}, arr.getValue(5, Acc_Binary.SEED).getValue());
		assertEquals(12, arr.getValue(6, CV.SEED).getCvid());
		assertEquals(3, arr.getValue(7, BSite.SEED).getBSid());
		assertSame(Acc_Void.INSTANCE, arr.getValue(8, Acc_Void.SEED));
		assertEquals("m3,1Aa1a2", text(arr.getValue(9, JIntArray.SEED)));
		assertEquals("p3l8,requestsl14,create_requestl4,self", text(arr.getValue(10, JFunction.SEED)));

		// A generic is "o" followed by the wrapped value's own encoding, and getBaseType reports
		// the kind of the wrapped value.
		Acc_Generic g = roundTrip(Acc_Generic.SEED, new Acc_Generic(new Acc_String("x")));
		assertEquals("ol1,x", text(g));
		assertEquals(Acc_Object.BT_STRING, g.getBaseType());
		Acc_Generic raw = roundTrip(Acc_Generic.SEED, new Acc_Generic(new JIntArray(new int[] {9})));
		assertEquals(Acc_Object.BT_ARRAY, raw.getBaseType());
		assertEquals("om2,1Aa9", text(raw));
		// an empty generic
		assertEquals("O", text(read(Acc_Generic.SEED, "O".getBytes(StandardCharsets.US_ASCII))));
	}

	@Test
	public void tablesKeepTheirEntries() throws Exception {
		JStrIntTbl t = new JStrIntTbl();
		t.setContents(Arrays.asList(new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String("k"), new Acc_Integer(5)),
				new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String("second"), new Acc_Integer(-1))));
		// Table form: "n", then "0,-1Q", which is the same in every table shown here, then the
		// keys as a string array and the values as an int array (each with count 2+1). Keys and
		// values pair by position, so "k" pairs with 5.
		assertEquals("n0,-1Qm3,1Ll1,kl6,secondm3,1Aa5a-1", text(t));
		JStrIntTbl back = roundTrip(JStrIntTbl.SEED, t);
		List<Acc_TableEntry<Acc_String, Acc_Integer>> entries = back.getContents();
		assertEquals(2, entries.size());
		assertEquals("second", entries.get(1).getKey().getValue());
		assertEquals(-1, entries.get(1).getValue().getValue());
		// The lookup uses an equal but distinct Acc_String, so keys match by content.
		assertEquals(5, back.get(new Acc_String("k")).getValue());
		assertEquals("n0,-1Qm1,1Lm1,1A", text(roundTrip(JStrIntTbl.SEED, new JStrIntTbl())));

		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("process", "engine");
		// A value with a quote and slashes, plus an empty value, check escaping and the empty
		// string inside a table. LinkedHashMap equality ignores order, so only the entries are
		// compared.
		m.put("database", "/ccmdb/x'y/db");
		m.put("empty", "");
		Acc_StrStrTable sst = roundTrip(Acc_StrStrTable.SEED, new Acc_StrStrTable(m));
		assertEquals(m, sst.getValue());
		assertEquals(3, sst.size());
		assertEquals(0, roundTrip(Acc_StrStrTable.SEED, new Acc_StrStrTable()).size());
	}

	@Test
	public void compositesReadBackMemberByMember() throws Exception {
		// Composite form: "p", the member count, then each member's encoding; string lengths are
		// byte counts, e.g. "putdata" is l7.
		JFunction f = roundTrip(JFunction.SEED, new JFunction("JRFC_SYNCREQUEST3", "putdata", "rfc_caller"));
		assertEquals("p3l17,JRFC_SYNCREQUEST3l7,putdatal10,rfc_caller", text(f));

		JStrIntTbl errors = new JStrIntTbl();
		errors.setContents(Arrays.asList(new Acc_TableEntry<Acc_String, Acc_Integer>(new Acc_String("no such user"), new Acc_Integer(3))));
		// a composite whose last member is a table: slot count 2 (booleans) + 1 (table)
		JApiBoolMsg msg = roundTrip(JApiBoolMsg.SEED, new JApiBoolMsg(new Acc_Boolean(true), new Acc_Boolean(false), errors));
		assertTrue(text(msg).startsWith("p3b1b0n0,-1Q"));
		assertTrue(msg.getOperationSuccess());
		assertEquals(false, msg.getReturnValue());
		assertEquals(3, msg.errorStack.get(new Acc_String("no such user")).getValue());
		// inside a generic (the putdata argument) a composite goes through the raw path
		Acc_Generic g = roundTrip(Acc_Generic.SEED, new Acc_Generic(msg));
		assertEquals(Acc_Object.BT_COMP, g.getBaseType());
		assertEquals(text(msg), text(g.getValue(JApiBoolMsg.SEED)));
	}
}
