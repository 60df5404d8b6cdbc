/*
 * Wraps a Hierarchy of constraint names and per-constraint rank variables, and stores and loads it
 * as a hierarchy XML element. Loading adds an empty placeholder Constraint for each constr child
 * and records every rank child through h.set. hier(U) later clones that and adds the real
 * constraints built by the matching MyConstraint in the universe. hier() and clone() hand out
 * copies of the held Hierarchy, while the Hierarchy constructor stores its argument as is.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MyHierarchy extends MyElement{
	private static final String constraint_tag = "constr";
	private Hierarchy h = new Hierarchy();
	public Hierarchy hier(){
		return h.clone();
	}
	public MyHierarchy clone(){
		MyHierarchy mh = new MyHierarchy(h.clone());
		return mh;
	}
	/**
	 * Each missing constraint name is reported through return_err and skipped, so the result can
	 * lack constraints; U.name() labels the universe in the message.
	 */
	public Hierarchy hier(Universe U){
		Hierarchy hh = h.clone();
		for (String cname:h.constraintNames()){
			MyConstraint mc;
			if ((mc = U.MyConstraints.get(cname))==null){
				OTKit.return_err("Error when instantiating hierarchy '"+h.name+"'. No constraint with name '"+cname+"' in "+U.name()+".");
				continue;
			}
			hh.addConstraint(mc.con(U));
		}
		return hh;
	}
	public MyHierarchy(Hierarchy hier){
		super();
		h = hier;
	}
	/**
	 * A wrong node only triggers return_err and leaves h as a fresh Hierarchy. The name and type
	 * attributes must be present.
	 */
	public MyHierarchy(Node xml){
		super();
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals("hierarchy")){
			{// Attribute handling 			
				h.name = xml.getAttributes().getNamedItem("name").getNodeValue();
				h.type = xml.getAttributes().getNamedItem("type").getNodeValue();
			}
			{// Constraint handling
				for (Node n = xml.getFirstChild();n!=null;n=n.getNextSibling())
					if (n.getNodeName().equals(constraint_tag)){// Rank reading
						String constr_name = n.getAttributes().getNamedItem("name").getNodeValue();
						// A placeholder is added for every constr element, even one with no rank
						// children; each rank child gives an rvariable name and a double value.
						h.addConstraint(Constraint.empty(constr_name));
						for (Node nn = n.getFirstChild();nn!=null;nn=nn.getNextSibling())
							if (nn.getNodeName().equals("rank")){
								String rankname = nn.getAttributes().getNamedItem("rvariable").getNodeValue();
								String rankval = nn.getAttributes().getNamedItem("value").getNodeValue();
								h.set(constr_name, rankname , Double.parseDouble(rankval));
							}
					}
			}
		}
		else OTKit.return_err("Not a my_hierarchy XML tree!");
	}
	@Override
	public Node toXML() {
		Document doc = XMLstuff.emptyDocument();
		Element root = doc.createElement("hierarchy");
		doc.appendChild(root);
		{// Attribute handling
			root.setAttribute("name", h.name);
			root.setAttribute("type", h.type);			
		}
		{// Constraint handling
			for (Constraint c:h.constraints()){
				Element con = doc.createElement(constraint_tag);
				root.appendChild(con);
				con.setAttribute("name", c.name());
				double r;
				// Positive infinity counts as unset and is not written. Finite values use Java's
				// double formatting, e.g. 2.0, which Double.parseDouble reads back.
				if ((r=h.rankOf(c))<Double.POSITIVE_INFINITY){// rank
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "rank");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.rank1Of(c))<Double.POSITIVE_INFINITY){// rank1
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "rank1");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.rank2Of(c))<Double.POSITIVE_INFINITY){// rank2
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "rank2");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.perturbedRankOf(c))<Double.POSITIVE_INFINITY){// perturbed_rank
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "perturbed_rank");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.unperturbedRankOf(c))<Double.POSITIVE_INFINITY){// unperturbed_rank
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "unperturbed_rank");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.kvalueOf(c))<Double.POSITIVE_INFINITY){// kvalue
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "kvalue");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				if ((r=h.weightOf(c))<Double.POSITIVE_INFINITY){// weight
					Element rank = doc.createElement("rank");
					rank.setAttribute("rvariable", "weight");
					rank.setAttribute("value", r+"");
					con.appendChild(rank);
				}
				HashMap<String, Double> rv;
				{// rvariable list
					// Extra rank variables follow in the map's key order, all as rank elements, so
					// loading treats them and the named ones the same way.
					rv = h.rvariableOf(c);
					for(String s:rv.keySet()){
						Element rank = doc.createElement("rank");
						rank.setAttribute("rvariable", s);
						rank.setAttribute("value", rv.get(s)+"");
						con.appendChild(rank);
					}
				}
			}
		}
		return doc;
	}
	@Override
	public String longScript() {
		// No long script form exists for hierarchies; callers receive null.
		return null;
	}
	@Override
	public String shortScript() {
		return "Hierarchy(\""+name()+"\")";
	}
	@Override
	public String tag() {
		return "hierarchy";
	}
	@Override
	public String name() {
		return h.name;
	}
}
