package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.HashMap;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A named collection of elements: tables, forms, candidates, Gens, constraints and hierarchies,
 * each kind kept in its own map keyed by element name. A universe is saved as one XML document
 * and read back from one.
 */
public class Universe {
	public String name;
	public HashMap<String, MyTable> MyTables = new HashMap<String, MyTable>();
	public HashMap<String, MyForm> MyForms = new HashMap<String, MyForm>();
	public HashMap<String, MyCandidate> MyCandidates = new HashMap<String, MyCandidate>();
	public HashMap<String, MyGen> MyGens = new HashMap<String, MyGen>();
	public HashMap<String, MyConstraint> MyConstraints = new HashMap<String, MyConstraint>();
	public HashMap<String, MyHierarchy> MyHierarchies = new HashMap<String, MyHierarchy>();
	/**
	 * The XML tags: the universe itself first, then the element tags in the order they depend on
	 * each other. Gens and constraints can use tables, constraints can use candidates, and
	 * hierarchies name constraints, so fromXML reads them in this order.
	 */
	public static String[] tags = {"universe","table","my_form","my_candidate","my_gen","my_constraint","hierarchy"};

	public Universe(String n){
		name = n;
	}
	public String name(){
		return name;
	}
	/**
	 * The map holding the elements of the given tag; null for "universe" or an unknown tag.
	 */
	public HashMap<String, ?> tag2hash(String tag){
		if (tag.equals("table")) return MyTables;
		else if (tag.equals("my_form")) return MyForms;
		else if (tag.equals("my_candidate")) return MyCandidates;
		else if (tag.equals("my_gen")) return MyGens;
		else if (tag.equals("my_constraint")) return MyConstraints;
		else if (tag.equals("hierarchy")) return MyHierarchies;
		else return null;
	}
	/**
	 * Empties all six maps; the name stays.
	 */
	public void clearUniverse(){
		for (int i=1;i<tags.length;i++) tag2hash(tags[i]).clear();
	}
	/**
	 * A Document whose root is &lt;universe name="..."&gt;, holding the XML of every element,
	 * tag by tag in the order of tags and by name within a tag.
	 */
	public Node toXML(){
		Document doc = XMLstuff.emptyDocument();
		Element root = doc.createElement(tags[0]);
		doc.appendChild(root);
		root.setAttribute("name", name);
		for (int i=1;i<tags.length;i++){
			for (Object o:new TreeMap<String,Object>(tag2hash(tags[i])).values()){
				Document d = (Document)((MyElement)o).toXML();
				root.appendChild(doc.importNode(d.getDocumentElement(), true));
			}
		}
		return doc;
	}
	/**
	 * Reads every element of a parsed document, nested universes included, into this universe,
	 * tag by tag in the order of tags. An element replaces the one of the same tag and name.
	 * The element constructors check their schemes against OTKit.MyUniverse, so a Gen or a
	 * constraint read into MyUniverse finds a table read from the same document.
	 */
	public void fromXML(Node xml){
		for (int i=1;i<tags.length;i++) readTag(xml, tags[i]);
	}
	@SuppressWarnings("unchecked")
	private void readTag(Node parent, String tag){
		for (Node n = parent.getFirstChild();n!=null;n=n.getNextSibling()){
			if (n.getNodeType()!=Node.ELEMENT_NODE) continue;
			if (n.getNodeName().equals(tags[0])) readTag(n, tag);
			else if (n.getNodeName().equals(tag)){
				MyElement e = element(tag, n);
				((HashMap<String,MyElement>)tag2hash(tag)).put(e.name(), e);
			}
		}
	}
	private static MyElement element(String tag, Node n){
		if (tag.equals("table")) return new MyTable(n);
		else if (tag.equals("my_form")) return new MyForm(n);
		else if (tag.equals("my_candidate")) return new MyCandidate(n);
		else if (tag.equals("my_gen")) return new MyGen(n);
		else if (tag.equals("my_constraint")) return new MyConstraint(n);
		else return new MyHierarchy(n);
	}
}
