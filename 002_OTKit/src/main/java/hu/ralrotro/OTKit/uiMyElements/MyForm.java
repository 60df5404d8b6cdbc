/*
 * Keeps a form definition as a name, a scheme key and positional string parameters, converting it
 * to and from a my_form XML element and script text. The XML constructor requires the element name
 * to equal tag() and reads params by their number attribute. It then checks
 * Scheme_form.name2scheme. When the scheme is known it calls form with OTKit.MyUniverse and drops
 * the result; when it is unknown it reports through OTKit.error and OTKit.return_err and keeps the
 * object.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyForm extends MyElement{
	private String name;
	private String scheme;
	/**
	 * Slot i is written as param number i+1; null slots are skipped on output.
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
	public MyForm clone(){
		MyForm mf = new MyForm(name,scheme);
		// The new Vector keeps later edits to either object's params apart; the strings are
		// shared.
		mf.params = new Vector<String>();
		for (String p:params) mf.params.add(p);
		return mf;
	}
	@Override
	public String tag(){
		return "my_form";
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
	public MyForm(String n,String s){
		name = n; scheme = s;
	}
	public MyForm(Node xml){
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals(tag())){
			{// Attribute handling
				scheme = xml.getAttributes().getNamedItem("scheme").getNodeValue();
				name = xml.getAttributes().getNamedItem("name").getNodeValue();
			}
			{// Size handling
				// Size becomes one plus the param count, e.g. three params give four slots with
				// the last one null; a number outside 1..size makes set throw.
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
			if (Scheme_form.name2scheme.get(scheme)==null){
				OTKit.error("Form scheme '"+scheme+"' does not exists!");
				OTKit.return_err("Form scheme '"+scheme+"' does not exists!");
			}
			else 
				form(OTKit.MyUniverse);
		}else {
			OTKit.error("Not a my_form XML tree!");
			OTKit.return_err("Not a my_form XML tree!");
		}
	}
	public Form form(Universe U){
		return Scheme_form.name2scheme.get(scheme).form(name, params, U);
	}
	@Override
	public String shortScript() {
		return "Form(\""+name+"\")";
	}
	@Override
	public String longScript() {
		String h = "Form( \""+name+"\", \""+scheme+"\"";
		for (int i=0;i<params.size();++i) if (params.get(i)!=null){
			h+=" , \""+params.get(i)+"\"";
		}
		return h+" )";
	}
}
