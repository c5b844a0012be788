/*
 * Stand-in for the native CM engine: its query language, evaluated against the database's
 * ObjectStore, and the query functions the object API calls (apiobj:Api_queryStructure,
 * Api_queryVersionedObjects, Api_query_versioned_objects_formatted).
 *
 * The language (as the clients write it, e.g. cli QueryCommandExecutor):
 *   expression := term { "or" term }      term := factor { "and" factor }
 *   factor     := "not" factor | "(" expression ")" | function | attribute op value
 *   op         := = | != | <> | < | > | <= | >= | match   (match: * and ? wildcards)
 *   value      := 'text' | "text" | word | number | TRUE | FALSE
 *   function   := is_<relation>_of(arg)   objects that the relation leads to from arg's objects
 *               | has_<relation>(arg)     objects whose relation leads to one of arg's objects
 *               | task('12,13')           the tasks of those numbers (attribute task_number)
 *               | folder('1,2')           the folders of those ids (the folder's name, its number)
 *               | has_attr('a')           objects that have the attribute a
 *               | cvtype('t') | name('n') | status('s') | owner('o')   shorthand comparisons
 *   arg        := expression | 'object spec' (name-version:type:instance, name-version, or a
 *                 task number)
 * Relations are the store's (ObjectStore.Relation); "predecessor" is the inverse of "successor",
 * "member" is project membership. A comparison with an attribute an object lacks is false.
 * Errors have the engine's wording that the object API's error table knows ("Syntax error in
 * query", "Object version specified in query ... not found").
 */
package standin.engine;

import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.AccQuery;
import com.torlavex.cm.jrfc.utils.AccQueryClause;
import com.torlavex.cm.jrfc.utils.JApiStrArrMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

final class QueryFunctions {

	/** The object types of the query types of internal/objectapi/JrfcConverter.getQueryTypeId. */
	private static final String[] QUERY_TYPES = { "task", "project", null, "baseline", "releasedef", null, null, null,
			"project_grouping", null, "process_rule", null, "folder", "folder_temp", "process", null, null, "dcm_dbdef",
			"transfer_set" };

	private QueryFunctions() {
	}

	static void addTo() {
		// (AccQuery, attribute names): the matching objects in string form.
		EngineFunction queryStructure = new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				AccQuery query = call.arg(0, AccQuery.SEED);
				List<String> names = Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue());
				try {
					return ObjectFunctions.stringObjects(query(call.getSession(), query), names);
				} catch (QueryException e) {
					return failedList(e.getMessage());
				}
			}
		};
		EngineFunctions.addApi("apiobj:Api_queryStructure", queryStructure);
		// (query string, attribute names), as internal/objectapi/VersionedObjectUtilsImpl sends them.
		EngineFunctions.addApi("apiobj:Api_queryVersionedObjects", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				List<String> names = Arrays.asList(call.arg(1, Acc_StringArray.SEED).getValue());
				try {
					return ObjectFunctions.stringObjects(evaluate(ObjectStore.of(call.getSession()), expand(call.getSession(), call.stringArg(0))), names);
				} catch (QueryException e) {
					return failedList(e.getMessage());
				}
			}
		});
		// (query string, format): one line per object, the format's %attribute keywords replaced.
		EngineFunctions.addApi("apiobj:Api_query_versioned_objects_formatted", new EngineFunction() {
			public Acc_Object call(EngineCall call) throws Exception {
				String format = call.stringArg(1);
				try {
					List<String> lines = new ArrayList<String>();
					for (ObjectStore.Obj o : evaluate(ObjectStore.of(call.getSession()), expand(call.getSession(), call.stringArg(0)))) {
						lines.add(format(o, format));
					}
					return ModelFunctions.strList(lines);
				} catch (QueryException e) {
					return failedList(e.getMessage());
				}
			}
		});
	}

	static JApiStrArrMsg failedList(String message) {
		return new JApiStrArrMsg(Acc_Boolean.getBoolean(false), new Acc_StringArray(new String[0]), SessionFunctions.errorStack(message));
	}

	/** The objects of an AccQuery: its string and its clauses (not the pseudo-attributes' ones), all true, of the query's type. */
	static List<ObjectStore.Obj> query(EngineSession session, AccQuery query) throws QueryException {
		ObjectStore store = ObjectStore.of(session);
		List<Node> parts = new ArrayList<Node>();
		String text = query.getQueryString();
		if (text != null && text.trim().length() > 0) {
			parts.add(new Parser(expand(session, text)).parse());
		}
		for (AccQueryClause c : query.getQueryClauses()) {
			// a pseudo-attribute (%all, %custom, %finduse...) is the query editor's: its text is in the string
			if (!c.getKeyName().startsWith("%")) {
				parts.add(new Comparison(c.getKeyName(), c.getOperator(), expand(session, c.getValue())));
			}
		}
		int type = query.getQueryType();
		if (type >= 0 && type < QUERY_TYPES.length && QUERY_TYPES[type] != null) {
			parts.add(new Comparison("cvtype", "=", QUERY_TYPES[type]));
		}
		if (parts.isEmpty()) {
			throw new QueryException("Syntax error in query: empty query");
		}
		Node all = parts.get(0);
		for (int i = 1; i < parts.size(); i++) {
			all = new And(all, parts.get(i));
		}
		return all.evaluate(store);
	}

	/** The query text with the engine's %user keyword replaced by the session's user. */
	static String expand(EngineSession session, String text) {
		return text == null ? null : text.replaceAll("%user\\b", java.util.regex.Matcher.quoteReplacement(session.getUser()));
	}

	/** The objects that the query string selects, in creation order. */
	static List<ObjectStore.Obj> evaluate(ObjectStore store, String query) throws QueryException {
		return new Parser(query).parse().evaluate(store);
	}

	/** The format with each %attribute replaced by the object's value ("<void>" when none). */
	static String format(ObjectStore.Obj o, String format) {
		StringBuilder b = new StringBuilder();
		int i = 0;
		while (i < format.length()) {
			char c = format.charAt(i);
			if (c == '%' && i + 1 < format.length() && (Character.isLetter(format.charAt(i + 1)) || format.charAt(i + 1) == '_')) {
				int j = i + 1;
				while (j < format.length() && (Character.isLetterOrDigit(format.charAt(j)) || format.charAt(j) == '_')) {
					j++;
				}
				String value = o.get(format.substring(i + 1, j));
				b.append(value == null ? "<void>" : value);
				i = j;
			} else {
				b.append(c);
				i++;
			}
		}
		return b.toString();
	}

	/** The object an object specification names: four-part name, name-version, or task number. */
	static ObjectStore.Obj resolve(ObjectStore store, String spec) {
		String[] parts = spec.split(":");
		if (parts.length == 3 || parts.length == 4) {
			// name-version:type:instance, or name:version:type:instance when ":" is the delimiter
			String nameVersion = parts.length == 3 ? parts[0] : parts[0] + store.delimiter() + parts[1];
			String type = parts[parts.length - 2];
			String instance = parts[parts.length - 1];
			for (ObjectStore.Obj o : store.byType(type)) {
				if (nameVersion(store, o).equals(nameVersion) && o.getInstance().equals(instance)) {
					return o;
				}
			}
			return null;
		}
		String[] full = spec.split("/");
		if (parts.length == 1 && full.length == 4) {
			// a fullname, instance/type/name/version
			return store.find(full[2], full[3], full[1], full[0]);
		}
		if (parts.length == 1) {
			for (ObjectStore.Obj o : store.byType("task")) {
				if (spec.equals(o.get("task_number"))) {
					return o;
				}
			}
			for (ObjectStore.Obj o : store.all()) {
				if (nameVersion(store, o).equals(spec)) {
					return o;
				}
			}
		}
		return null;
	}

	/** name, the database's version delimiter, version */
	static String nameVersion(ObjectStore store, ObjectStore.Obj o) {
		return o.getName() + store.delimiter() + o.getVersion();
	}

	/** A query error: its message is the engine's. */
	static final class QueryException extends Exception {
		private static final long serialVersionUID = 1L;

		QueryException(String message) {
			super(message);
		}
	}

	// ----- the query's tree

	private abstract static class Node {
		/** The matching objects in the store's order. */
		List<ObjectStore.Obj> evaluate(ObjectStore store) throws QueryException {
			List<ObjectStore.Obj> result = new ArrayList<ObjectStore.Obj>();
			Set<Integer> ids = ids(store);
			for (ObjectStore.Obj o : store.all()) {
				if (ids.contains(o.getCvid())) {
					result.add(o);
				}
			}
			return result;
		}

		/** The cvids of the matching objects. */
		abstract Set<Integer> ids(ObjectStore store) throws QueryException;
	}

	private static final class And extends Node {
		private final Node left;
		private final Node right;

		And(Node left, Node right) {
			this.left = left;
			this.right = right;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			Set<Integer> ids = left.ids(store);
			ids.retainAll(right.ids(store));
			return ids;
		}
	}

	private static final class Or extends Node {
		private final Node left;
		private final Node right;

		Or(Node left, Node right) {
			this.left = left;
			this.right = right;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			Set<Integer> ids = left.ids(store);
			ids.addAll(right.ids(store));
			return ids;
		}
	}

	private static final class Not extends Node {
		private final Node inner;

		Not(Node inner) {
			this.inner = inner;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			Set<Integer> not = inner.ids(store);
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (ObjectStore.Obj o : store.all()) {
				if (!not.contains(o.getCvid())) {
					ids.add(o.getCvid());
				}
			}
			return ids;
		}
	}

	/** An object specification as a function's argument: the one object it names. */
	private static final class Spec extends Node {
		private final String spec;

		Spec(String spec) {
			this.spec = spec;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (String one : spec.split(",")) {
				ObjectStore.Obj o = resolve(store, one.trim());
				if (o == null) {
					throw new QueryException("Object version specified in query '" + one.trim() + "' not found");
				}
				ids.add(o.getCvid());
			}
			return ids;
		}
	}

	/**
	 * task('12,13') or folder('1,2'): the objects of the type whose number (the attribute that
	 * holds it: a task's task_number, a folder's name) or display name is one of those.
	 */
	private static final class Numbered extends Node {
		private final String type;
		private final String attribute;
		private final String numbers;

		Numbered(String type, String attribute, String numbers) {
			this.type = type;
			this.attribute = attribute;
			this.numbers = numbers;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (String n : numbers.split(",")) {
				for (ObjectStore.Obj o : store.byType(type)) {
					String number = o.get(attribute);
					if (n.trim().equals(number) || n.trim().equals(o.getDisplayName())) {
						ids.add(o.getCvid());
					}
				}
			}
			return ids;
		}
	}

	/** has_attr('a'): the objects that have the attribute. */
	private static final class HasAttribute extends Node {
		private final String attribute;

		HasAttribute(String attribute) {
			this.attribute = attribute;
		}

		Set<Integer> ids(ObjectStore store) {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (ObjectStore.Obj o : store.all()) {
				if (o.has(attribute)) {
					ids.add(o.getCvid());
				}
			}
			return ids;
		}
	}

	/** is_<relation>_of(arg) (forward) or has_<relation>(arg) (backward). */
	private static final class Related extends Node {
		private final String relation;
		private final boolean forward;
		private final Node arg;

		Related(String relation, boolean forward, Node arg) {
			this.relation = relation;
			this.forward = forward;
			this.arg = arg;
		}

		Set<Integer> ids(ObjectStore store) throws QueryException {
			String name = relation;
			boolean fwd = forward;
			if (name.equals("predecessor")) {
				name = "successor";
				fwd = !fwd;
			}
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (Integer from : arg.ids(store)) {
				for (ObjectStore.Relation r : fwd ? store.relationsFrom(name, from) : store.relationsTo(name, from)) {
					ids.add(fwd ? r.to : r.from);
				}
			}
			return ids;
		}
	}

	private static final class Comparison extends Node {
		private final String attribute;
		private final String op;
		private final String value;
		private final Pattern pattern;

		Comparison(String attribute, String op, String value) {
			this.attribute = attribute;
			this.op = op;
			this.value = value;
			this.pattern = op.equals("match") ? glob(value) : null;
		}

		Set<Integer> ids(ObjectStore store) {
			Set<Integer> ids = new LinkedHashSet<Integer>();
			for (ObjectStore.Obj o : store.all()) {
				if (test(o)) {
					ids.add(o.getCvid());
				}
			}
			return ids;
		}

		private boolean test(ObjectStore.Obj o) {
			ObjectStore.Attr a = o.getAttr(attribute);
			if (a == null || a.value == null) {
				return op.equals("!=") || op.equals("<>") ? true : false;
			}
			if (pattern != null) {
				return pattern.matcher(a.value).matches();
			}
			int c;
			String base = a.baseType();
			if (base.equals("boolean")) {
				c = Boolean.compare(ObjectFunctions.isTrue(a.value), ObjectFunctions.isTrue(value));
			} else if (base.equals("integer") && value.matches("-?\\d+")) {
				c = Long.compare(Long.parseLong(a.value.trim()), Long.parseLong(value));
			} else {
				c = a.value.compareTo(value);
			}
			if (op.equals("=")) {
				return c == 0;
			} else if (op.equals("!=") || op.equals("<>")) {
				return c != 0;
			} else if (op.equals("<")) {
				return c < 0;
			} else if (op.equals(">")) {
				return c > 0;
			} else if (op.equals("<=")) {
				return c <= 0;
			}
			return c >= 0;
		}

		private static Pattern glob(String glob) {
			StringBuilder b = new StringBuilder();
			for (char c : glob.toCharArray()) {
				if (c == '*') {
					b.append(".*");
				} else if (c == '?') {
					b.append('.');
				} else {
					b.append(Pattern.quote(String.valueOf(c)));
				}
			}
			return Pattern.compile(b.toString(), Pattern.DOTALL);
		}
	}

	// ----- the parser

	private static final class Parser {
		private final String text;
		private final List<String> tokens = new ArrayList<String>();
		private int pos;

		Parser(String text) throws QueryException {
			this.text = text;
			tokenize();
		}

		Node parse() throws QueryException {
			if (tokens.isEmpty()) {
				throw error("empty query");
			}
			Node n = expression();
			if (pos < tokens.size()) {
				throw error("unexpected '" + tokens.get(pos) + "'");
			}
			return n;
		}

		private Node expression() throws QueryException {
			Node n = term();
			while (isWord("or")) {
				pos++;
				n = new Or(n, term());
			}
			return n;
		}

		private Node term() throws QueryException {
			Node n = factor();
			while (isWord("and")) {
				pos++;
				n = new And(n, factor());
			}
			return n;
		}

		private Node factor() throws QueryException {
			String t = next("an expression");
			if (t.equalsIgnoreCase("not")) {
				return new Not(factor());
			}
			if (t.equals("(")) {
				Node n = expression();
				expect(")");
				return n;
			}
			if (!isName(t)) {
				throw error("unexpected '" + t + "'");
			}
			if (pos < tokens.size() && tokens.get(pos).equals("(")) {
				pos++;
				return function(t);
			}
			String op = next("an operator after " + t);
			if (!(op.equals("=") || op.equals("!=") || op.equals("<>") || op.equals("<") || op.equals(">") || op.equals("<=")
					|| op.equals(">=") || op.equalsIgnoreCase("match"))) {
				throw new QueryException("Query of attribute " + t + " must be compared with a value: '" + text + "'");
			}
			return new Comparison(t, op.toLowerCase(), value(next("a value after " + t + " " + op)));
		}

		private Node function(String name) throws QueryException {
			String lower = name.toLowerCase();
			if (lower.equals("task")) {
				String arg = value(next("task numbers"));
				expect(")");
				return new Numbered("task", "task_number", arg);
			}
			if (lower.equals("folder")) {
				String arg = value(next("folder ids"));
				expect(")");
				return new Numbered(FolderFunctions.FOLDER_TYPE, "name", arg);
			}
			if (lower.equals("has_attr")) {
				String arg = value(next("an attribute name"));
				expect(")");
				return new HasAttribute(arg);
			}
			if (lower.equals("cvtype") || lower.equals("name") || lower.equals("status") || lower.equals("owner")) {
				String arg = value(next("a value"));
				expect(")");
				return new Comparison(lower, "=", arg);
			}
			boolean forward;
			String relation;
			if (lower.startsWith("is_") && lower.endsWith("_of") && lower.length() > 6) {
				forward = true;
				relation = lower.substring(3, lower.length() - 3);
			} else if (lower.startsWith("has_") && lower.length() > 4) {
				forward = false;
				relation = lower.substring(4);
			} else {
				throw error("unknown function " + name);
			}
			Node arg;
			String t = peek();
			if (t != null && isQuoted(t) && pos + 1 < tokens.size() && tokens.get(pos + 1).equals(")")) {
				pos++;
				arg = new Spec(value(t));
			} else {
				arg = expression();
			}
			expect(")");
			return new Related(relation, forward, arg);
		}

		private String value(String t) throws QueryException {
			if (isQuoted(t)) {
				return t.substring(1, t.length() - 1);
			}
			if (t.equals("(") || t.equals(")") || isOperator(t)) {
				throw error("a value expected, not '" + t + "'");
			}
			return t;
		}

		private boolean isWord(String w) {
			return pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(w);
		}

		private String peek() {
			return pos < tokens.size() ? tokens.get(pos) : null;
		}

		private String next(String what) throws QueryException {
			if (pos >= tokens.size()) {
				throw error(what + " expected at the end");
			}
			return tokens.get(pos++);
		}

		private void expect(String t) throws QueryException {
			String got = next("'" + t + "'");
			if (!got.equals(t)) {
				throw error("'" + t + "' expected, not '" + got + "'");
			}
		}

		private QueryException error(String detail) {
			return new QueryException("Syntax error in query: " + detail + ": '" + text + "'");
		}

		private static boolean isQuoted(String t) {
			return t.length() >= 2 && (t.charAt(0) == '\'' || t.charAt(0) == '"');
		}

		private static boolean isOperator(String t) {
			return t.equals("=") || t.equals("!=") || t.equals("<>") || t.equals("<") || t.equals(">") || t.equals("<=") || t.equals(">=")
					|| t.equals(",");
		}

		private static boolean isName(String t) {
			return t.length() > 0 && (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_');
		}

		private void tokenize() throws QueryException {
			int i = 0;
			while (i < text.length()) {
				char c = text.charAt(i);
				if (Character.isWhitespace(c)) {
					i++;
				} else if (c == '\'' || c == '"') {
					int end = text.indexOf(c, i + 1);
					if (end < 0) {
						throw error("unterminated quote");
					}
					tokens.add(text.substring(i, end + 1));
					i = end + 1;
				} else if (c == '(' || c == ')' || c == ',') {
					tokens.add(String.valueOf(c));
					i++;
				} else if (c == '=' || c == '!' || c == '<' || c == '>') {
					int j = i + 1;
					if (j < text.length() && (text.charAt(j) == '=' || (c == '<' && text.charAt(j) == '>'))) {
						j++;
					}
					String op = text.substring(i, j);
					if (op.equals("!")) {
						throw error("unexpected '!'");
					}
					tokens.add(op);
					i = j;
				} else {
					int j = i;
					while (j < text.length() && !Character.isWhitespace(text.charAt(j)) && "()=!<>,'\"".indexOf(text.charAt(j)) < 0) {
						j++;
					}
					tokens.add(text.substring(i, j));
					i = j;
				}
			}
		}
	}
}
