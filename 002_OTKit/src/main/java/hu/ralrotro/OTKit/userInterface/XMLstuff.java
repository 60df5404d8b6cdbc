/*
 * Converts OTKit data between XML text and DOM documents, supplies the filename filters for the
 * GUI file dialogs, and finds named elements in a DOM tree. xml2string is the writing path used
 * when the universe is saved, and string2xml the reading path used on load. The two handle the
 * DOCTYPE system identifier in opposite directions: writing emits a fixed identifier, and reading
 * swaps it for Impressum's currentdtd before parsing. All members are static, and no state is kept
 * between calls.
 */
package hu.ralrotro.OTKit.userInterface;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class handles the XML input and output of the OTKit data.
 * XML conversion methods, DTD file methods and the location of
 * identical XML elements in the DOM tree are stored here.
 */
public final class XMLstuff {

	/** This function returns the document object to use as standard XML file in OTKit. */
	static public Document emptyDocument() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		DocumentBuilder		     builder = null;
		try { builder = factory.newDocumentBuilder(); }
		catch (ParserConfigurationException e) { System.err.println(e.getMessage()); }
		// Every document made here gets the same fixed document URI.
		Document doc = builder.newDocument(); doc.setDocumentURI("http://www.maker.example/OTKit");
		return doc;
	} // end of emptyDocument()

	/** The method returns the XML string format of the document given.
	 * @param node Pointer to the root element of the document to be converted.
	 * @return XML file formatted as string. Can be used directly to save to disk.
	 */
	static public String xml2string(Node node) {
		// An identity Transformer copies the DOM as is; the properties set next request an XML
		// declaration, the fixed DOCTYPE system identifier and indented output.
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer		   trans = null;
		try { trans = transfac.newTransformer(); } catch (TransformerConfigurationException e) { e.printStackTrace(); }
		                  trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		                  trans.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "http://www.maker.example/OTKit/files/OTKit.dtd");
		                  trans.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter      sw = new StringWriter();
		StreamResult  result = new StreamResult(sw);
		DOMSource     source = new DOMSource(node);
		// If the transform fails, the stack trace is printed and whatever was written so far is
		// returned, possibly an empty string.
		try { trans.transform(source, result); } catch (TransformerException e) { e.printStackTrace(); }
		 return sw.toString();
	} // end of xml2string()
	
	/** Reads in the given node of the document model given from a serialized form (converted from XML data).
	 * @param xml The serialized form of the XML dataset to be converted.
	 * @return The DOM model of the dataset (in serialized form).
	 */
	static public Document string2xml(String xml) {
		// Every occurrence of the fixed identifier written by xml2string is replaced with
		// Impressum's currentdtd, so the parser sees that location in the DOCTYPE.
		xml = xml.replaceAll("http://www.maker.example/OTKit/files/OTKit.dtd", new Impressum().currentdtd.toString());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// External general entities are not resolved while parsing
		try { factory.setFeature("http://xml.org/sax/features/external-general-entities", false); }
		catch (ParserConfigurationException e) { System.err.println(e.getMessage()); }
		DocumentBuilder	 builder = null;
		try { builder = factory.newDocumentBuilder(); } catch (ParserConfigurationException e) { System.err.println(e.getMessage()); }
		// Put string into InputSource() which can be used by .parse()
		InputSource	inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(xml));
		// doc starts as an empty document, so a parse error is reported through OTKit.error and an
		// empty Document is returned instead of null.
		Document doc = builder.newDocument();
		try { doc = builder.parse(inStream); }
		catch (SAXException e) { OTKit.error("XML parse error: "+e.getMessage());
		} catch (IOException e) { OTKit.error("IO error: "+e.getMessage()); }
	  return doc;
	} // end string2xml

	/** Implements the file filter for the original script form of data.
	 * Properly react on the one extension given to a script file.
	 */
	static public class ScriptFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			// The match is case-sensitive and needs the full double extension at the end of the
			// name: "a.otk.scr" passes, while "a.scr" and "a.otk.scr.bak" do not.
			return (name.endsWith(".otk.scr"));
		}
	} // end class ScriptFilter
	/**
	 * Each filter is a single shared instance that the GUI hands to its file dialogs.
	 */
	static public final ScriptFilter scriptfilter = new ScriptFilter();
	
	/** Implements the file filter for the universe in xml form of data.
	 * Properly react on the one extension given to a universe file.
	 */
	static public class XMLFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return (name.endsWith(".otk.xml"));
		}
	} // end class XMLFilter
	static public final XMLFilter xmlfilter = new XMLFilter();

	/** Implements the file filter for the output form of data.
	 * Properly react on the one extension given to an output file.
	 */
	static public class OutFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return (name.endsWith(".otk.out"));
		}
	} // end class OutFilter
	static public final OutFilter outfilter = new OutFilter();
	
	/** This method searches the element of type tag and name name from the parent node.
	 * @param parent The node in which we should seek.
	 * @param tag The tag of the node
	 * @param name The name of the node
	 * @return The node, if found. <code>null</code> otherwise.
	 */
	static public Node retriever(Node parent, String tag, String name) {
		// The search walks the children in document order and descends only into elements named
		// "universe". It returns the first element whose tag and "name" attribute both match.
		boolean	retrieved = false; 	Node 			node = null;
		// We go through all the children until we find the searched element.
		Node child = parent.getFirstChild();
		while (!retrieved && child != null) {
			// The current child is the element with the needed tag and name. Then we assign it to the node variable.
			if (child.getNodeName().equals(tag) && child.getAttributes().getNamedItem("name").getNodeValue().equals(name)) {
				node = child; retrieved = true;
			} else { // Otherwise we dig into the subelements.
			// A match inside a nested universe sets retrieved, which also ends this outer loop.
			if (child.getNodeName().equals("universe")) { node = retriever(child, tag, name); retrieved = node != null; } }
			child = child.getNextSibling();
		} // end of looking for our data
	  // null when nothing matches at any level, or when parent has no children.
	  return node;
	} // end retriever()
	
} // end class XMLstuff
