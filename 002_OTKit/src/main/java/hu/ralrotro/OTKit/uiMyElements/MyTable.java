package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Element for a table: a name and rows x cols cells of strings. Schemes of Gens and constraints
 * read tables by name, e.g. the candidates of a Gen from the first column.
 */
public class MyTable extends MyElement{
	private String name;
	private String[][] t;
	/**
	 * The cells are copied; a null cell becomes the empty string.
	 */
	public MyTable(String n, String[][] table){
		name = n;
		t = new String[table.length][];
		for (int i=0;i<table.length;i++){
			t[i] = new String[table[i].length];
			for (int j=0;j<table[i].length;j++) t[i][j] = (table[i][j]==null) ? "" : table[i][j];
		}
	}
	/**
	 * Reads the rows and cols attributes, then the cell children of the row children in document
	 * order. Missing cells stay empty strings; cells beyond rows x cols are ignored.
	 */
	public MyTable(Node xml){
		if (xml.getNodeType()==Node.ELEMENT_NODE && xml.getNodeName().equals(tag())){
			name = xml.getAttributes().getNamedItem("name").getNodeValue();
			int r = Integer.parseInt(xml.getAttributes().getNamedItem("rows").getNodeValue());
			int c = Integer.parseInt(xml.getAttributes().getNamedItem("cols").getNodeValue());
			t = new String[r][c];
			for (int i=0;i<r;i++) for (int j=0;j<c;j++) t[i][j] = "";
			int i = 0;
			for (Node row = xml.getFirstChild();row!=null;row=row.getNextSibling())
				if (row.getNodeName().equals("row")){
					int j = 0;
					for (Node cell = row.getFirstChild();cell!=null;cell=cell.getNextSibling())
						if (cell.getNodeName().equals("cell")){
							if (i<r && j<c) t[i][j] = cell.getTextContent();
							j++;
						}
					i++;
				}
		}else {
			OTKit.error("Not a table XML tree!");
			OTKit.return_err("Not a table XML tree!");
		}
	}
	public int rows(){
		return t.length;
	}
	public int cols(){
		return (t.length==0) ? 0 : t[0].length;
	}
	public String[][] table(){
		return t;
	}
	@Override
	public String tag(){
		return "table";
	}
	@Override
	public String name(){
		return name;
	}
	@Override
	public Node toXML(){
		Document doc = XMLstuff.emptyDocument();
		Element root = doc.createElement(tag());
		doc.appendChild(root);
		root.setAttribute("name", name);
		root.setAttribute("rows", ""+rows());
		root.setAttribute("cols", ""+cols());
		for (String[] r:t){
			Element row = doc.createElement("row");
			for (String s:r){
				Element cell = doc.createElement("cell");
				cell.setTextContent(s);
				row.appendChild(cell);
			}
			root.appendChild(row);
		}
		return doc;
	}
	@Override
	public String shortScript(){
		return "Table(\""+name+"\")";
	}
	/**
	 * Table( "n", r, c, ("x11", "x12"), ("x21", "x22") ), one parenthesis per row.
	 */
	@Override
	public String longScript(){
		String h = "Table( \""+name+"\", "+rows()+", "+cols();
		for (String[] r:t){
			String row = "";
			for (String s:r) row += ", \""+s+"\"";
			h += ", ("+(row.isEmpty() ? "" : row.substring(2))+")";
		}
		return h+" )";
	}
	@Override
	public MyTable clone(){
		return new MyTable(name, t);
	}
}
