/*
 * Describes a constraint by name, scheme key, positional string parameters and optional short and
 * long descriptions, and maps it to and from a my_constraint XML element and script text. con(U)
 * finds the scheme in Scheme_constr.name2scheme and lets it build the Constraint. The XML
 * constructor reads attributes, params and descriptions, then checks that the scheme exists. If it
 * does, it runs con once against OTKit.MyUniverse and discards the result; otherwise it only
 * reports the error and keeps the object.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyConstraint extends MyElement{
	public String name;
	public String scheme;
	public Constraint con(Universe U){
		return Scheme_constr.name2scheme.get(scheme).con(name,params,U);
	}
	public Vector<String> params = new Vector<String>();
	public String short_descr;
	public String long_descr;
	@Override
	public MyConstraint clone(){
		MyConstraint mc = new MyConstraint();
		mc.long_descr = long_descr;
		mc.name = name;
		mc.scheme = scheme;
		mc.short_descr = short_descr;
		mc.params = new Vector<String>();
		for (String s:params) mc.params.add(s);
		return mc;
	}
	/**
	 * Sets every string to empty rather than null, so toXML and longScript emit both description
	 * fields for an object built this way.
	 */
	public MyConstraint(){
		super();
		name="";
		short_descr="";
		long_descr="";
		scheme="";
		params = new Vector<String>();
	}
	/**
	 * Name, scheme and both descriptions stay null when the node is not a my_constraint element or
	 * a description child is absent. The name and scheme attributes must exist, since getNamedItem
	 * returns null for a missing one.
	 */
	public MyConstraint(Node xml){
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals("my_constraint")){
			{// Attribute handling
				scheme = xml.getAttributes().getNamedItem("scheme").getNodeValue();
				name = xml.getAttributes().getNamedItem("name").getNodeValue();
			}
			{// Size handling
				// One spare slot plus one per param child; each param number must fall in 1..size,
				// e.g. 1..3 for two params, or set throws.
				params.setSize(params.size()+1);
				for (Node n = xml.getFirstChild();n!=null;n=n.getNextSibling())
					if (n.getNodeName().equals("param")){
						params.setSize(params.size()+1);
					}					
			}
			{// Node handling
				for (Node n = xml.getFirstChild();n!=null;n=n.getNextSibling())
					if (n.getNodeName().equals("short_descr")){
						short_descr = n.getTextContent();
					}
					else if (n.getNodeName().equals("long_descr")){
						long_descr = n.getTextContent();
					}
					else if (n.getNodeName().equals("param")){
						int i = Integer.parseInt(n.getAttributes().getNamedItem("number").getNodeValue());
						params.set(i-1, n.getTextContent());
					}
			}
			// An unknown scheme is only reported; the element is kept with it.
			if (Scheme_constr.name2scheme.get(scheme)==null){
				OTKit.error("Constraint scheme '"+scheme+"' does not exists!");
				OTKit.return_err("Constraint scheme '"+scheme+"' does not exists!");
			}
			else 
				con(OTKit.MyUniverse);
		}else {
			OTKit.error("Not a my_constraint XML tree!");
			OTKit.return_err("Not a my_constraint XML tree!");
		}
	}
	@Override
	public Node toXML() {
		Document doc = XMLstuff.emptyDocument();
		Element root = doc.createElement(tag());
		doc.appendChild(root); 
		{// Properties
			root.setAttribute("name", name);
			root.setAttribute("scheme", scheme);
			for (int i=0;i<params.size();++i) if (params.get(i)!=null){
				Element param = doc.createElement("param");
				param.setAttribute("number", ""+(i+1));
				param.setTextContent(params.get(i));
				root.appendChild(param);
			}
			if (short_descr!=null){
				Element descr = doc.createElement("short_descr");
				descr.setTextContent(short_descr);
				root.appendChild(descr);
			}
			if (long_descr!=null){
				Element descr = doc.createElement("long_descr");
				descr.setTextContent(long_descr);
				root.appendChild(descr);
			}
		}
		return doc;
	}
	@Override
	public String tag() {
		return "my_constraint";
	}
	@Override
	public String name() {
		return name;
	}
	@Override
	public String shortScript() {
		return "Constraint(\""+name+"\")";
	}
	@Override
	public String longScript() {
		String h = "Constraint( \""+name+"\", \""+scheme+"\"";
		for (int i=0;i<params.size();++i) if (params.get(i)!=null){
			h+=" , \""+params.get(i)+"\"";
		}
		// Descriptions follow the params by position. With only a long description an empty slot
		// is written first, e.g. , , "text"; with neither, nothing is added.
		if (short_descr!=null && long_descr!=null){
			h+=" , \""+short_descr+"\" , \""+long_descr+"\"";
		}
		else if (short_descr==null && long_descr!=null){
			h+=" , , \""+long_descr+"\"";
		}
		else if (short_descr!=null && long_descr==null){
			h+=" , \""+short_descr+"\"";
		}
		return h+" )";
	}
}
