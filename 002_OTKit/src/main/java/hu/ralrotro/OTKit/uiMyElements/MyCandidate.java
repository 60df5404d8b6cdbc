/*
 * Holds a candidate definition as a name, a scheme key and an ordered list of string parameters,
 * and converts it to and from a my_candidate XML element and script text. The XML constructor
 * fills the fields and then looks the scheme up in Scheme_cand.name2scheme. If the scheme is known
 * it calls cand with OTKit.MyUniverse and drops the result; if not, it reports through OTKit.error
 * and OTKit.return_err and keeps the object. Parameters are positional: slot i is written as param
 * number i+1 and read back into slot number-1.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyCandidate extends MyElement{
	private String name;
	private String scheme;
	/**
	 * Positional parameter slots; null entries are gaps that toXML and longScript skip.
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
	public String tag(){
		return "my_candidate";
	}
	@Override
	public Node toXML() {
		Document doc = XMLstuff.emptyDocument();
		Element root = doc.createElement("my_candidate");
		doc.appendChild(root); 
		{// Properties
			root.setAttribute("name", name);
			root.setAttribute("scheme", scheme);
			// Only non-null slots are written, so a gap keeps the numbering of later params, e.g.
			// ["a", null, "c"] gives param numbers 1 and 3.
			for (int i=0;i<params.size();++i) if (params.get(i)!=null){
				Element param = doc.createElement("param");
				param.setAttribute("number", ""+(i+1));
				param.setTextContent(params.get(i));
				root.appendChild(param);
			}
		}
		return doc;
	}
	public MyCandidate(String n,String s){
		name = n; scheme = s;
	}
	public MyCandidate(Node xml){
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals("my_candidate")){
			{// Attribute handling
				scheme = xml.getAttributes().getNamedItem("scheme").getNodeValue();
				name = xml.getAttributes().getNamedItem("name").getNodeValue();
			}
			{// Size handling
				// Size ends as one plus the count of param children, e.g. two params give size 3
				// with the last slot left null; each number attribute must lie in 1..size or set
				// throws.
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
			if (Scheme_cand.name2scheme.get(scheme)==null){
				OTKit.error("Candidate scheme '"+scheme+"' does not exists!");
				OTKit.return_err("Candidate scheme '"+scheme+"' does not exists!");
			}
			else 
				cand(OTKit.MyUniverse);
		}else {
			OTKit.error("Not a my_candidate XML tree!");
			OTKit.return_err("Not a my_candidate XML tree!");
		}
	}
	public Candidate cand(Universe U){
		return Scheme_cand.name2scheme.get(scheme).cand(name, params, U);
	}
	@Override
	public String shortScript() {
		return "Candidate(\""+name+"\")";
	}
	@Override
	public String longScript() {
		String h = "Candidate( \""+name+"\", \""+scheme+"\"";
		for (int i=0;i<params.size();++i) if (params.get(i)!=null){
			h+=" , \""+params.get(i)+"\"";
		}
		return h+" )";
	}
	@Override
	public MyCandidate clone() {
		MyCandidate mc = new MyCandidate(name,scheme);
		// A fresh Vector keeps later edits to either object's params list apart; the strings
		// themselves are shared.
		mc.params = new Vector<String>();
		for (String p:params) mc.params.add(p);
		return mc;
	}
}
