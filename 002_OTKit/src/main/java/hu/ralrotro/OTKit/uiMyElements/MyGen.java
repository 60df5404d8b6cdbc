/*
 * Stores a Gen definition as a name, a scheme key and positional string parameters, and moves it
 * to and from a my_gen XML element and script text. Reading XML fills the attributes, sizes params
 * and places each param by its number, then looks the scheme up in Scheme_gen.name2scheme. A known
 * scheme is run once through gen with OTKit.MyUniverse and the result is dropped; an unknown one
 * is reported through OTKit.error and OTKit.return_err.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyGen extends MyElement{
	private String name;
	private String scheme;
	/**
	 * Slot i maps to param number i+1 in XML; null slots are skipped when writing.
	 */
	public Vector<String> params;
	{
		params = new Vector<String>();
	}
	@Override
	public String name() {
		return name;
	}
	public String scheme(){
		return scheme;
	}
	@Override
	public MyGen clone(){
		MyGen mg = new MyGen(name,scheme);
		mg.params = new Vector<String>();
		for (String p:params) mg.params.add(p);
		return mg;
	}
	@Override
	public String tag(){
		return "my_gen";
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
		}
		return doc;
	}
	public MyGen(String n,String s){
		name = n; scheme = s;
	}
	public MyGen(Node xml){
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals(tag())){
			{// Attribute handling
				scheme = xml.getAttributes().getNamedItem("scheme").getNodeValue();
				name = xml.getAttributes().getNamedItem("name").getNodeValue();
			}
			{// Size handling
				// Sizing gives one slot per param child plus one spare, e.g. two params make three
				// slots; a number attribute outside 1..size makes set throw.
				params.setSize(params.size()+1);
				for (Node n = xml.getFirstChild();n!=null;n=n.getNextSibling())
					if (n.getNodeName().equals("param")){
						params.setSize(params.size()+1);
					}					
			}
			{// Node handling
				for (Node n = xml.getFirstChild();n!=null;n=n.getNextSibling())
					if (n.getNodeName().equals("param")){
						int i = Integer.parseInt(n.getAttributes().getNamedItem("number").getNodeValue());
						params.set(i-1, n.getTextContent());
					}
			}
			// An unknown scheme is only reported; the element is kept with it.
			if (Scheme_gen.name2scheme.get(scheme)==null){
				OTKit.error("Gen scheme '"+scheme+"' does not exists!");
				OTKit.return_err("Gen scheme '"+scheme+"' does not exists!");
			}
			else 
				gen(OTKit.MyUniverse);
		}else {
			OTKit.error("Not a my_gen XML tree!");
			OTKit.return_err("Not a my_gen XML tree!");
		}
	}
	public Gen gen(Universe U){
		Gen gen = Scheme_gen.name2scheme.get(scheme).gen(name, params, U);
		// The scheme's Gen has its name field overwritten with this element's name, so the result
		// carries the defined name whatever the scheme set.
		gen.name = name;
		return gen;
	}
	@Override
	public String shortScript() {
		return "Gen(\""+name+"\")";
	}
	@Override
	public String longScript() {
		String h = "Gen( \""+name+"\", \""+scheme+"\"";
		for (int i=0;i<params.size();++i) if (params.get(i)!=null){
			h+=" , \""+params.get(i)+"\"";
		}
		return h+" )";
	}
}
