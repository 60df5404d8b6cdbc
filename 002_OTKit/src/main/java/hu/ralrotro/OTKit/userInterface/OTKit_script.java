/*
 * Runs scripts written in the OTKit scripting language, whose commands the -S text of OTKit
 * describes. execScript reads the text command by command: each command is parsed into a tree of
 * expressions and run at once, so the commands before a faulty line have already acted. Elements
 * are looked up in, built against, added to and removed from OTKit.MyUniverse; the competence
 * commands call the static methods of the action windows. Every command that ran without error is
 * appended to OTKit.history, so a saved history runs again as a script.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyElement;
import hu.ralrotro.OTKit.uiMyElements.MyForm;
import hu.ralrotro.OTKit.uiMyElements.MyGen;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyTable;
import hu.ralrotro.OTKit.uiMyElements.Scheme_cand;
import hu.ralrotro.OTKit.uiMyElements.Scheme_constr;
import hu.ralrotro.OTKit.uiMyElements.Scheme_form;
import hu.ralrotro.OTKit.uiMyElements.Scheme_gen;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * This class executes scripts in the OTKit scripting language.
 * </p>
 * One command a line, e.g. <code>grammatical_outputs(Form("f"), Gen("g"), Hierarchy("h"), 10)</code>;
 * strings in double quotes, whole numbers bare, arguments separated by commas, and everything
 * after a <code>#</code> (outside quotes) is a comment. See the -S help of {@link OTKit}.
 */
public class OTKit_script {
	/** Output of the commands, when not returned continuously; one piece a line. */
	public String output = "";
	/** Error messages of the commands, when not returned continuously; one a line. */
	public String error = "";
	/** If true, each error is passed on at once to <code>OTKit.return_err</code> instead of being collected in <code>error</code>. */
	public boolean error_returned_continuously = false;
	/** If true, each output is passed on at once to <code>OTKit.return_out</code> instead of being collected in <code>output</code>. */
	public boolean ouptut_returned_continuously = false;

	/** Number of errors reported so far; a command that raised it is not put into the history. */
	private int errors = 0;
	/** Depth of include(f): the commands of included files are not put into the history, the include(f) line is. */
	private int depth = 0;
	/** Where the command being run stands, put before its error messages. */
	private String where = "";

	/** Candidate scheme of Cand(str). */
	final static String cand_scheme = "uf_and_sf_from_strings";

	/** Text of help(). */
	final static String helpText = " OTKit scripting, one command a line (# starts a comment; for details: java -jar OTKit.jar -S):\n"
	+ "  help()  exit()  print(t)  history()  include(f)\n"
	+ "  universe()  add2MyUniverse(e1,...)  remove_from_MyUniverse(e1,...)  clear_MyUniverse()\n"
	+ "  load(f)  load(f, e1,...)  save(f)  save(f, e1,...)\n"
	+ "  value(con, cand)  grammatical_outputs(u, g, h[, n])  draw_tableau(u, g, h[, n])\n"
	+ "  is_grammatical(c, g, h[, n])  full_language(b, [nr_u,] g, [nr_c,] h)\n"
	+ " Expressions (element of MyUniverse by name, or a new one from scheme s):\n"
	+ "  Form(n)  Form(n, s, p1,...)  Candidate(n)  Candidate(n, s, p1,...)  Cand(str)\n"
	+ "  Gen(n)  Gen(n, s, p1,...)  Constraint(n)  Constraint(n, s, p1,..., sd, ld)  Hierarchy(n)\n"
	+ "  Table(n)  Table(n, r, c, (x11,...,x1c), ..., (xr1,...,xrc))\n"
	+ " Strings are in double quotes, whole numbers are bare.";

	public OTKit_script() {
	}

	/** Executes the script: every command in turn, also after a failed one.
	 * @param text The script, one command a line.
	 * @return <code>false</code> if any command failed.
	 */
	public boolean execScript(String text) {
		int before = errors;
		run(text, "");
		return errors == before;
	}

	/** Runs the commands of text; source names the included file, or is empty. */
	private void run(String text, String source) {
		// Line numbers are given for files and for scripts of more than one line.
		boolean numbered = !source.isEmpty() || text.trim().indexOf('\n') >= 0;
		Parser ps = new Parser(text);
		while (ps.skipBlank()) {
			int start = ps.p;
			where = numbered ? source+"line "+ps.line+": " : "";
			Expr cmd;
			try {
				cmd = ps.command();
			} catch (ScriptError e) {
				err(e.getMessage());
				ps.skipLine();
				continue;
			}
			String src = text.substring(start, ps.end);
			String w = where;
			int before = errors;
			try {
				execute(cmd);
			} catch (ScriptError e) {
				where = w;
				err(e.getMessage());
			}
			if (errors == before && depth == 0) OTKit.history = OTKit.history+src+"\n";
		}
	}

	/** Passes on or collects an output. */
	private void out(String s) {
		if (ouptut_returned_continuously) OTKit.return_out(s);
		else output = output.isEmpty() ? s : output+"\n"+s;
	}

	/** Passes on or collects an error message, and counts it. */
	private void err(String s) {
		errors++;
		s = where+s;
		if (error_returned_continuously) OTKit.return_err(s);
		else error = error.isEmpty() ? s : error+"\n"+s;
	}

	/** Runs one command. */
	private void execute(Expr c) throws ScriptError {
		String n = c.text;
		Vector<Expr> a = c.args;
		Universe U = OTKit.MyUniverse;
		if (n.equals("help")) {
			count(c, 0, 0);
			out(helpText);
		} else if (n.equals("exit")) {
			count(c, 0, 0);
			System.exit(0);
		} else if (n.equals("print")) {
			count(c, 1, 1);
			out(text(a.get(0)));
		} else if (n.equals("history")) {
			count(c, 0, 0);
			out(OTKit.history.endsWith("\n") ? OTKit.history.substring(0, OTKit.history.length()-1) : OTKit.history);
		} else if (n.equals("include")) {
			count(c, 1, 1);
			String f = file(a.get(0));
			String script = read(f);
			String w = where;
			depth++;
			try {
				run(script, f+", ");
			} finally {
				depth--;
				where = w;
			}
		} else if (n.equals("universe")) {
			count(c, 0, 0);
			String s = "";
			for (int i = 1; i < Universe.tags.length; i++) {
				HashMap<String, ?> h = U.tag2hash(Universe.tags[i]);
				for (String name: new TreeSet<String>(h.keySet()))
					s = s+((MyElement) h.get(name)).shortScript()+"\n";
			}
			out(s.isEmpty() ? U.name()+" is empty." : s.substring(0, s.length()-1));
		} else if (n.equals("add2MyUniverse")) {
			count(c, 1, Integer.MAX_VALUE);
			for (Expr e: a) {
				try {
					add(element(e));
				} catch (ScriptError x) {
					err(x.getMessage());
				}
			}
		} else if (n.equals("remove_from_MyUniverse")) {
			count(c, 1, Integer.MAX_VALUE);
			for (Expr e: a) {
				try {
					remove(element(e));
				} catch (ScriptError x) {
					err(x.getMessage());
				}
			}
		} else if (n.equals("clear_MyUniverse")) {
			count(c, 0, 0);
			U.clearUniverse();
			out(U.name()+" emptied.");
		} else if (n.equals("load")) {
			count(c, 1, Integer.MAX_VALUE);
			load(file(a.get(0)), a);
		} else if (n.equals("save")) {
			count(c, 1, Integer.MAX_VALUE);
			save(file(a.get(0)), a);
		} else if (n.equals("value")) {
			count(c, 2, 2);
			MyConstraint mc = element(a.get(0), MyConstraint.class, "a constraint");
			MyCandidate ca = element(a.get(1), MyCandidate.class, "a candidate");
			Candidate x = ca.cand(U);
			Constraint k = mc.con(U);
			out("\n Candidate: \""+x+"\"\n Constraint: "+mc.name()+"\n "+k.name()+": "+k.value(x));
		} else if (n.equals("grammatical_outputs") || n.equals("draw_tableau")) {
			count(c, 3, 4);
			MyForm uf = element(a.get(0), MyForm.class, "an underlying form (Form)");
			MyGen ge = element(a.get(1), MyGen.class, "a Gen");
			MyHierarchy hi = element(a.get(2), MyHierarchy.class, "a hierarchy");
			boolean gr = n.equals("grammatical_outputs");
			String head = "\n Underlying form: \""+uf.form(U)+"\"\n Gen: "+ge.name()+"\n Hierarchy: "+hi.name();
			String r;
			if (a.size() == 3) {
				out(head+(gr ? "\n Best candidate(s):" : "\n Tableau:"));
				r = gr ? FrameActionGrammatical.grammatical_forms(uf.form(U), ge.gen(U), hi.hier(U))
						: FrameActionGrammatical.drawTableau(uf.form(U), ge.gen(U), hi.hier(U));
			} else {
				int nr = number(a.get(3));
				out(head+(gr ? "\n Best of the first "+nr+" candidate(s):" : "\n Tableau for the first "+nr+" candidate(s):"));
				r = gr ? FrameActionGrammatical.grammatical_forms(uf.form(U), ge.gen(U), hi.hier(U), nr)
						: FrameActionGrammatical.drawTableau(uf.form(U), ge.gen(U), hi.hier(U), nr);
			}
			// The window methods return the empty string after they have reported an error.
			if (r.isEmpty()) throw new ScriptError(n+": no result.");
			out(r);
		} else if (n.equals("is_grammatical")) {
			count(c, 3, 4);
			MyCandidate ca = element(a.get(0), MyCandidate.class, "a candidate");
			MyGen ge = element(a.get(1), MyGen.class, "a Gen");
			MyHierarchy hi = element(a.get(2), MyHierarchy.class, "a hierarchy");
			Candidate x = ca.cand(U);
			String head = "\n Candidate: \""+x+"\" (underlying form: \""+x.uf+"\")\n Gen: "+ge.name()+"\n Hierarchy: "+hi.name();
			String r;
			if (a.size() == 3) {
				r = FrameActionGrJudgm.isGrammatical(x, ge.gen(U), hi.hier(U));
				if (r.isEmpty()) throw new ScriptError(n+": no result.");
				out(head+"\n Judgment: "+r);
			} else {
				int nr = number(a.get(3));
				r = FrameActionGrJudgm.isGrammatical(x, ge.gen(U), hi.hier(U), nr);
				if (r.isEmpty()) throw new ScriptError(n+": no result.");
				out(head+"\n Judgment (first "+nr+" candidate(s)): "+r);
			}
		} else if (n.equals("full_language")) {
			// full_language(b, [nr_u,] g, [nr_c,] h): the numbers are told apart from the elements
			// by being bare numbers.
			count(c, 3, 5);
			int i = 0, nu = -1, nc = -1;
			MyGen ba = element(a.get(i++), MyGen.class, "a Gen (the base)");
			if (a.get(i).kind == Expr.NUMBER) nu = number(a.get(i++));
			MyGen ge = element(a.get(i++), MyGen.class, "a Gen");
			if (i < a.size() && a.get(i).kind == Expr.NUMBER) nc = number(a.get(i++));
			if (i != a.size()-1) throw new ScriptError("Wrong arguments in full_language(b, [nr_u,] g, [nr_c,] h).");
			MyHierarchy hi = element(a.get(i), MyHierarchy.class, "a hierarchy");
			out("\n Base: "+ba.name()+(nu == -1 ? "" : " (first "+nu+" underlying form(s))")
					+"\n Gen: "+ge.name()+(nc == -1 ? "" : " (first "+nc+" candidate(s))")
					+"\n Hierarchy: "+hi.name()+"\n Full language:");
			String r = FrameActionFullLanguage.full_language(ba.gen(U), nu, ge.gen(U), nc, hi.hier(U));
			if (r.isEmpty()) throw new ScriptError(n+": no result.");
			out(r);
		} else throw new ScriptError("Unknown command '"+n+"'. For the list of commands type: help()");
	}

	/** add2MyUniverse of one element: an element of the same kind and name goes to TrashUniverse. */
	private void add(MyElement m) {
		Universe U = OTKit.MyUniverse;
		MyElement old = (MyElement) U.tag2hash(m.tag()).get(m.name());
		if (old == m) {
			out(kind(m.tag())+" '"+m.name()+"' is already in "+U.name()+".");
			return;
		}
		if (old != null) {
			old.removeMeFromHash(OTKit.TrashUniverse);
			old.addMeToHash(OTKit.TrashUniverse);
			out(kind(m.tag())+" with name "+m.name()+" already existed in "+U.name()+". Earlier one moved to Trash Universe.");
		}
		m.addMeToHash(U);
		out(kind(m.tag())+" '"+m.name()+"' added to "+U.name()+".");
	}

	/** remove_from_MyUniverse of one element: it goes to TrashUniverse, as in the organize window. */
	@SuppressWarnings("unchecked")
	private void remove(MyElement m) throws ScriptError {
		Universe U = OTKit.MyUniverse;
		MyElement old = (MyElement) U.tag2hash(m.tag()).remove(m.name());
		if (old == null) throw new ScriptError("No "+kind(m.tag()).toLowerCase()+" with name '"+m.name()+"' in "+U.name()+".");
		OTKit.TrashUniverse.tag2hash(m.tag()).remove(m.name());
		((HashMap<String, MyElement>) OTKit.TrashUniverse.tag2hash(m.tag())).put(m.name(), old);
		out(m.name()+" removed from "+U.name());
	}

	/** load(f) and load(f, e1,...): a[0] is the file, the other arguments only give tags and names. */
	private void load(String f, Vector<Expr> a) throws ScriptError {
		Document doc = XMLstuff.string2xml(read(f));
		if (doc.getDocumentElement() == null) throw new ScriptError("No universe in file "+f+".");
		if (a.size() == 1) {
			OTKit.MyUniverse.fromXML(doc);
			out("Universe elements from file "+f+" have been added to the current MyUniverse.");
			return;
		}
		// The chosen elements are copied into a new document, so that fromXML reads them in the
		// order of Universe.tags, tables first.
		Document d = XMLstuff.emptyDocument();
		Element root = d.createElement(Universe.tags[0]);
		root.setAttribute("name", f);
		d.appendChild(root);
		String loaded = "";
		for (int i = 1; i < a.size(); i++) {
			try {
				String[] tn = tagAndName(a.get(i));
				Node n = XMLstuff.retriever(doc, tn[0], tn[1]);
				if (n == null) throw new ScriptError("No "+kind(tn[0]).toLowerCase()+" with name '"+tn[1]+"' in file "+f+".");
				root.appendChild(d.importNode(n, true));
				loaded = loaded+", "+tn[1];
			} catch (ScriptError x) {
				err(x.getMessage());
			}
		}
		OTKit.MyUniverse.fromXML(d);
		if (!loaded.isEmpty()) out("Elements "+loaded.substring(2)+" from file "+f+" have been added to the current MyUniverse.");
	}

	/** save(f) and save(f, e1,...): a[0] is the file. Nothing is written if an element fails. */
	@SuppressWarnings("unchecked")
	private void save(String f, Vector<Expr> a) throws ScriptError {
		Universe S = OTKit.MyUniverse;
		if (a.size() > 1) {
			S = new Universe("saved elements from "+OTKit.MyUniverse.name());
			for (int i = 1; i < a.size(); i++) {
				MyElement m = element(a.get(i));
				((HashMap<String, MyElement>) S.tag2hash(m.tag())).put(m.name(), m);
			}
		}
		try {
			FileOutputStream fos = new FileOutputStream(new File(f));
			try { fos.write(XMLstuff.xml2string(S.toXML()).getBytes()); } finally { fos.close(); }
		} catch (IOException e) {
			throw new ScriptError("Cannot write file "+f+": "+e.getMessage());
		}
		out((a.size() == 1 ? OTKit.MyUniverse.name() : "Elements")+" successfully saved to file "+f+".");
	}

	/** Reads a file given by path or URL. */
	private String read(String f) throws ScriptError {
		try {
			URL url;
			try {
				url = new URL(f);
			} catch (MalformedURLException e) {
				url = new File(f).toURI().toURL();
			}
			return OTKit_GUI.read_f(url).toString();
		} catch (IOException e) {
			throw new ScriptError("Cannot read file "+f+": "+e.getMessage());
		}
	}

	/** The XML tag of an expression name, or null. */
	private static String tag(String kind) {
		if (kind.equals("Table")) return "table";
		if (kind.equals("Form")) return "my_form";
		if (kind.equals("Candidate") || kind.equals("Cand")) return "my_candidate";
		if (kind.equals("Gen")) return "my_gen";
		if (kind.equals("Constraint")) return "my_constraint";
		if (kind.equals("Hierarchy")) return "hierarchy";
		return null;
	}

	/** The expression name of an XML tag. */
	private static String kind(String tag) {
		if (tag.equals("table")) return "Table";
		if (tag.equals("my_form")) return "Form";
		if (tag.equals("my_candidate")) return "Candidate";
		if (tag.equals("my_gen")) return "Gen";
		if (tag.equals("my_constraint")) return "Constraint";
		return "Hierarchy";
	}

	/** Tag and name of an element expression, for load(f, e1,...): nothing is looked up or built. */
	private String[] tagAndName(Expr e) throws ScriptError {
		if (e.kind != Expr.CALL || tag(e.text) == null) throw new ScriptError(show(e)+" is not an element expression.");
		count(e, 1, Integer.MAX_VALUE);
		return new String[] {tag(e.text), text(e.args.get(0))};
	}

	/** The element of the given class that e gives. */
	private <T extends MyElement> T element(Expr e, Class<T> c, String what) throws ScriptError {
		MyElement m = element(e);
		if (!c.isInstance(m)) throw new ScriptError(what.substring(0, 1).toUpperCase()+what.substring(1)+" was expected, not "+show(e)+".");
		return c.cast(m);
	}

	/** The element that e names in MyUniverse, or the new one that it builds. */
	private MyElement element(Expr e) throws ScriptError {
		if (e.kind != Expr.CALL || tag(e.text) == null)
			throw new ScriptError(show(e)+" is not an element: use Form, Candidate, Cand, Gen, Constraint, Hierarchy or Table.");
		String k = e.text;
		Vector<Expr> a = e.args;
		Universe U = OTKit.MyUniverse;
		if (k.equals("Cand")) {
			count(e, 1, 1);
			String s = text(a.get(0));
			MyCandidate mc = new MyCandidate(s, cand_scheme);
			mc.params.add(""); mc.params.add(s);
			if (mc.cand(U) == Scheme_cand.error) throw new ScriptError("Candidate '"+s+"' cannot be built.");
			return mc;
		}
		count(e, 1, k.equals("Hierarchy") ? 1 : Integer.MAX_VALUE);
		String name = text(a.get(0));
		if (a.size() == 1) {
			MyElement m = (MyElement) U.tag2hash(tag(k)).get(name);
			if (m == null) throw new ScriptError("No "+k.toLowerCase()+" with name '"+name+"' in "+U.name()+".");
			return m;
		}
		if (k.equals("Table")) return table(e);
		count(e, 2, Integer.MAX_VALUE);
		String s = text(a.get(1));
		String built = k+" '"+name+"' cannot be built with scheme '"+s+"' from these parameters.";
		if (k.equals("Form")) {
			Scheme_form.Form_scheme sc = Scheme_form.name2scheme.get(s);
			if (sc == null) throw new ScriptError("Unknown form scheme '"+s+"'.");
			MyForm m = new MyForm(name, s);
			m.params = params(e, sc.nr_param, 0);
			if (m.form(U) == Scheme_form.error) throw new ScriptError(built);
			return m;
		} else if (k.equals("Candidate")) {
			Scheme_cand.Candidate_scheme sc = Scheme_cand.name2scheme.get(s);
			if (sc == null) throw new ScriptError("Unknown candidate scheme '"+s+"'.");
			MyCandidate m = new MyCandidate(name, s);
			m.params = params(e, sc.nr_param, 0);
			if (m.cand(U) == Scheme_cand.error) throw new ScriptError(built);
			return m;
		} else if (k.equals("Gen")) {
			Scheme_gen.Gen_scheme sc = Scheme_gen.name2scheme.get(s);
			if (sc == null) throw new ScriptError("Unknown Gen scheme '"+s+"'.");
			MyGen m = new MyGen(name, s);
			m.params = params(e, sc.nr_param, 0);
			if (m.gen(U) == Scheme_gen.error) throw new ScriptError(built);
			return m;
		} else {
			Scheme_constr.Constraint_scheme sc = Scheme_constr.name2scheme.get(s);
			if (sc == null) throw new ScriptError("Unknown constraint scheme '"+s+"'.");
			MyConstraint m = new MyConstraint();
			m.name = name;
			m.scheme = s;
			// After the parameters come the optional short and long descriptions; an empty
			// argument leaves a description out.
			m.params = params(e, sc.nr_param, 2);
			int d = 2+sc.nr_param;
			m.short_descr = a.size() > d && a.get(d).kind != Expr.EMPTY ? text(a.get(d)) : null;
			m.long_descr = a.size() > d+1 && a.get(d+1).kind != Expr.EMPTY ? text(a.get(d+1)) : null;
			if (m.con(U) == Scheme_constr.error) throw new ScriptError(built);
			return m;
		}
	}

	/** The nr scheme parameters of a built element (its arguments after name and scheme), with at most extra optional arguments after them. */
	private Vector<String> params(Expr e, int nr, int extra) throws ScriptError {
		int given = e.args.size()-2;
		if (given < nr || given > nr+extra)
			throw new ScriptError("Wrong number of arguments in "+e.text+"(...): scheme '"+text(e.args.get(1))+"' takes "+nr+" parameter(s)"
					+(extra > 0 ? " and up to "+extra+" description(s)" : "")+", "+given+" given.");
		Vector<String> P = new Vector<String>();
		for (int i = 0; i < nr; i++) P.add(text(e.args.get(2+i)));
		return P;
	}

	/** Table(n, r, c, (x11,...,x1c), ...): missing rows and cells are empty strings. */
	private MyTable table(Expr e) throws ScriptError {
		Vector<Expr> a = e.args;
		if (a.size() < 3) throw new ScriptError("Wrong number of arguments in Table(n, r, c, (x11,...,x1c), ...): "+a.size()+" given.");
		String name = text(a.get(0));
		int r = number(a.get(1)), c = number(a.get(2));
		if (r < 0 || c < 0) throw new ScriptError("Table '"+name+"': the numbers of rows and columns cannot be negative.");
		if (a.size()-3 > r) throw new ScriptError("Table '"+name+"': "+(a.size()-3)+" rows given, "+r+" expected.");
		String[][] t = new String[r][c];
		for (int i = 0; i < r; i++) {
			Expr row = 3+i < a.size() ? a.get(3+i) : null;
			if (row != null && row.kind != Expr.LIST) throw new ScriptError("Table '"+name+"': row "+(i+1)+" must be in parentheses.");
			if (row != null && row.args.size() > c) throw new ScriptError("Table '"+name+"': row "+(i+1)+" has "+row.args.size()+" cells, "+c+" expected.");
			for (int j = 0; j < c; j++) t[i][j] = row != null && j < row.args.size() ? text(row.args.get(j)) : "";
		}
		return new MyTable(name, t);
	}

	/** Checks the number of arguments of a command or expression. */
	private static void count(Expr e, int min, int max) throws ScriptError {
		int n = e.args.size();
		if (n < min || n > max)
			throw new ScriptError("Wrong number of arguments in "+e.text+"(): "+n+" given, "
					+(min == max ? ""+min : max == Integer.MAX_VALUE ? "at least "+min : min+" to "+max)+" expected.");
	}

	/** The text of a string or number argument; an empty argument gives the empty string. */
	private static String text(Expr e) throws ScriptError {
		if (e.kind == Expr.STRING || e.kind == Expr.NUMBER) return e.text;
		if (e.kind == Expr.EMPTY) return "";
		throw new ScriptError("A string (in double quotes) was expected, not "+show(e)+".");
	}

	/** A file name or URL, trimmed. */
	private static String file(Expr e) throws ScriptError {
		return text(e).trim();
	}

	/** The value of a whole number argument. */
	private static int number(Expr e) throws ScriptError {
		if (e.kind == Expr.NUMBER) {
			try {
				return Integer.parseInt(e.text.startsWith("+") ? e.text.substring(1) : e.text);
			} catch (NumberFormatException x) {}
		}
		throw new ScriptError("A whole number was expected, not "+show(e)+".");
	}

	/** An argument as it is shown in error messages. */
	private static String show(Expr e) {
		if (e.kind == Expr.STRING) return "\""+e.text+"\"";
		if (e.kind == Expr.CALL) return e.text+"(...)";
		if (e.kind == Expr.LIST) return "(...)";
		if (e.kind == Expr.EMPTY) return "an empty argument";
		return e.text;
	}

	/** Error in a command: its message goes to the error output. */
	private static class ScriptError extends Exception {
		private static final long serialVersionUID = 1L;
		ScriptError(String message) {
			super(message);
		}
	}

	/** One parsed argument or command. */
	private static class Expr {
		static final int STRING = 0, NUMBER = 1, WORD = 2, CALL = 3, LIST = 4, EMPTY = 5;
		int kind;
		/** The string, the number, the word, or the name of a call. */
		String text;
		/** Arguments of a call, or the members of a parenthesized list. */
		Vector<Expr> args;
		Expr(int kind, String text, Vector<Expr> args) {
			this.kind = kind; this.text = text; this.args = args;
		}
	}

	/**
	 * Reads commands from the script text. A command is name(arguments) alone on its line; an
	 * argument is a string, a whole number, a bare word, a call name(...), a list (...) or empty.
	 * Strings may hold commas, parentheses, # and line breaks; \" and \\ stand for " and \.
	 */
	private static class Parser {
		final String t;
		/** Position in t. */
		int p = 0;
		/** Line of position p, from 1. */
		int line = 1;
		/** Position after the last command read. */
		int end = 0;

		Parser(String t) {
			this.t = t;
		}

		private char at() {
			return p < t.length() ? t.charAt(p) : '\n';
		}

		/** Skips spaces and a comment, up to the end of the line. */
		private void skipSpaces() {
			while (p < t.length()) {
				char c = t.charAt(p);
				if (c == '#') {
					while (p < t.length() && t.charAt(p) != '\n') p++;
				} else if (c != '\n' && Character.isWhitespace(c)) p++;
				else return;
			}
		}

		/** Skips blank and comment lines; false at the end of the text. */
		boolean skipBlank() {
			skipSpaces();
			while (p < t.length() && t.charAt(p) == '\n') {
				p++; line++;
				skipSpaces();
			}
			return p < t.length();
		}

		/** Skips the rest of the line after an error. */
		void skipLine() {
			while (p < t.length() && t.charAt(p) != '\n') p++;
		}

		/** Reads a command: a call alone on its line. */
		Expr command() throws ScriptError {
			Expr e = expr();
			if (e.kind != Expr.CALL) throw new ScriptError("A command must have the form name(arguments), not "+show(e)+".");
			end = p;
			skipSpaces();
			if (at() != '\n') throw new ScriptError("Unexpected text after the command "+e.text+"(...): "+t.substring(p, Math.min(t.length(), p+20)));
			return e;
		}

		private Expr expr() throws ScriptError {
			skipSpaces();
			char c = at();
			if (c == ',' || c == ')' || c == '\n') return new Expr(Expr.EMPTY, null, null);
			if (c == '"') return new Expr(Expr.STRING, string(), null);
			if (c == '(') {
				p++;
				return new Expr(Expr.LIST, null, args());
			}
			if (!word(c)) throw new ScriptError("Unexpected character '"+c+"'.");
			int s = p;
			while (p < t.length() && word(t.charAt(p))) p++;
			String w = t.substring(s, p);
			skipSpaces();
			if (at() == '(') {
				p++;
				return new Expr(Expr.CALL, w, args());
			}
			return new Expr(w.matches("[+-]?[0-9]+") ? Expr.NUMBER : Expr.WORD, w, null);
		}

		private static boolean word(char c) {
			return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '+' || c == '.';
		}

		/** Arguments up to the closing parenthesis; the opening one is read. */
		private Vector<Expr> args() throws ScriptError {
			Vector<Expr> v = new Vector<Expr>();
			skipSpaces();
			if (at() == ')') {
				p++;
				return v;
			}
			while (true) {
				v.add(expr());
				skipSpaces();
				char c = at();
				if (c == ',') p++;
				else if (c == ')') {
					p++;
					return v;
				}
				else if (c == '\n') throw new ScriptError("Missing ')'.");
				else throw new ScriptError("',' or ')' expected instead of '"+c+"'.");
			}
		}

		/** A string in double quotes, which may go on to the next lines. */
		private String string() throws ScriptError {
			StringBuilder sb = new StringBuilder();
			p++;
			while (p < t.length()) {
				char c = t.charAt(p);
				if (c == '"') {
					p++;
					return sb.toString();
				}
				if (c == '\\' && p+1 < t.length() && (t.charAt(p+1) == '"' || t.charAt(p+1) == '\\')) {
					sb.append(t.charAt(p+1));
					p += 2;
					continue;
				}
				if (c == '\n') line++;
				if (c != '\r' || p+1 >= t.length() || t.charAt(p+1) != '\n') sb.append(c);
				p++;
			}
			throw new ScriptError("Missing '\"' at the end of a string.");
		}
	}
}
