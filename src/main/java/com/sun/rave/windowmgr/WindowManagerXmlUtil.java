/*
 * Static DOM helpers shared by the window-layout reader and writer. They build elements with
 * attributes and text, parse a file into a Document, print a node tree to standard output, write a
 * Document to disk and count elements by tag. Every insertNode overload leads into the
 * five-argument form, which creates the element, copies the attributes, appends the element to the
 * parent and then adds optional text. parse and writeXml print their errors instead of throwing
 * them, so callers get a null Document or an unchanged target file rather than an exception.
 */
package com.sun.rave.windowmgr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class WindowManagerXmlUtil {	
	
	/**
	 * These overloads delegate with no attribute map or a one-entry map; a null map or null content
	 * adds no attributes or text.
	 */
	public static Node insertNode(Document document, Node parent, String name) {
		return insertNode(document, parent, name, (HashMap)null);
	}
	
	public static Node insertNode(Document document, Node parent, String name, String value) {
		return insertNode(document, parent, name, (HashMap)null, value);
	}
	
	/**
	 * Example: insertNode(doc, parent, "Mode", "name", "left") appends <Mode name="left"/> to
	 * parent.
	 */
	public static Node insertNode(Document document, Node parent, String name, String key, String value) {
		Map attributes = new HashMap();
		attributes.put(key, value);	
		return insertNode(document, parent, name, attributes);
	}
	
	public static Node insertNode(Document document, Node parent, String name, String key, String value, String content) {
		Map attributes = new HashMap();
		attributes.put(key, value);	
		return insertNode(document, parent, name, attributes, content);
	}
	
	public static Node insertNode(Document document, Node parent, String name, Map attributes) {
		return insertNode(document, parent, name, attributes, null);
	}
	
	/**
	 * Insert a new node in the XML document
	 * 
	 */
	public static Node insertNode(Document document, Node parent, String name, Map attributes, String content) {
		Element node = document.createElement(name);
		if (attributes != null) {
			Iterator iterator = attributes.keySet().iterator();
			while(iterator.hasNext()) {
				// Keys and values must be Strings; any other type fails the cast with
				// ClassCastException.
				String key = (String)iterator.next();
				String value = (String)attributes.get(key);
				// A null value is written as the literal text "null" instead of being skipped. For
				// example, a mode with a null frame type is saved as frameType="null" and read
				// back as that string.
				if (value == null) value = "null";
				node.setAttribute(key, value);
			}
		}
		// The element is appended before its text is added, so on return it is the parent's last
		// child and the text is its only child.
		parent.appendChild(node);
		if (content != null) {
			Node text = document.createTextNode(content);
			node.appendChild(text);
		}
		return node;
	}
	
	public static Document parse(File file) {
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// External entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			// With the factory's default settings the builder is not namespace-aware, which fits
			// the reader's plain tag-name lookups.
			document = parser.parse(file);
		} 
		catch (SAXParseException spe) {
			// Every failure branch leaves document null. A parse error prints its line and column
			// to standard error, other SAX errors print only their message to standard output, and
			// configuration or I/O errors print a stack trace.
			System.err.println ("Parsing error at line " + spe.getLineNumber() + " and column " + spe.getColumnNumber());
		}  
		catch(SAXException e) {
			System.out.println(e.getMessage());			
		} 
		catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}  
		catch(IOException ioe) { 
			ioe.printStackTrace();
		}
		return document;
	}
	
	/**
	 * Prints an XML node to the console using a tree-like style
	 * 
	 */
	public static void printXml(Node node) {		
		// Recursion passes through the document element and every child node. Node types not
		// listed in the switch, such as comments, print nothing.
		int type = node.getNodeType();       
		switch (type) {           
			case Node.DOCUMENT_NODE:			   
				System.out.println("<?xml version=\"1.0\" ?>");		
				printXml(((Document)node).getDocumentElement());		
				break;           
			case Node.ELEMENT_NODE:				
				// Each element starts on a new line; attribute names and values are trimmed and
				// printed as they are, inside double quotes.
				System.out.print("\n<" + node.getNodeName());				
				NamedNodeMap attributes = node.getAttributes();				
				for (int i=0; i < attributes.getLength(); i++) {					
					Node attr = attributes.item(i);					
					System.out.print(" " + attr.getNodeName().trim() + "=\"" + attr.getNodeValue().trim() + "\"");				
				}				
				System.out.print(">");				
				NodeList children = node.getChildNodes();				
				if (children != null) {					
					int len = children.getLength();
					if (len > 0) {					
						for (int i = 0; i < len; i++) {					
							printXml(children.item(i));			
						}				
					}				
				}				
				break;           
			case Node.ENTITY_REFERENCE_NODE:				
				System.out.println("&" + node.getNodeName().trim() + ";");				
				break;           
			case Node.CDATA_SECTION_NODE:				
				System.out.println("<![CDATA[" + node.getNodeValue().trim() + "]]>");				
				break;           
			case Node.TEXT_NODE:				
				// Text is trimmed, so whitespace-only text between elements prints as nothing.
				System.out.print(node.getNodeValue().trim());				
				break;           
			case Node.PROCESSING_INSTRUCTION_NODE:				
				System.out.print("<?" + node.getNodeName().trim() + " ");				
				System.out.print(node.getNodeValue().trim());				
				System.out.print("?>");				
				break;
		}					
		// The closing tag is printed after the switch, so it follows all children printed by the
		// recursion above.
		if (type == Node.ELEMENT_NODE) {			
			System.out.print("</" + node.getNodeName().trim() + ">");		
		}	
	}	
	
	/**
	 * Write a xml document to a specific file
	 * 
	 * @param filename path to file
	 * @param document xml document
	 */
	public static void writeXml(String filename, Document document) {
		// The document is written to a file beside the target, which replaces the target only once
		// the transformation succeeds; on an error the old file stays and the error is printed.
		try {
			Source source = new DOMSource(document);
			File file = new File(filename);
			// The temporary file is the target name plus ".tmp" (layout.xml becomes
			// layout.xml.tmp) and is moved over the target with REPLACE_EXISTING.
			File written = new File(filename + ".tmp");
			Result result = new StreamResult(written);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// INDENT asks the transformer to add line breaks; how deep it indents is left to the
			// transformer implementation.
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");		
			transformer.transform(source, result);
			Files.move(written.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch(TransformerConfigurationException e) {
			System.out.println("TransformerConfigurationException: " + e);
		} catch(TransformerException e) {
			System.out.println("TransformerException: " + e);
		} catch(IOException e) {
			System.out.println("IOException: " + e);
		}
	}
	
	public static int countByTagName(String tagname, Document document) {
		// Counts matching elements at any depth in the whole document; 0 when there are none.
		NodeList nodes = document.getElementsByTagName(tagname);
		return nodes.getLength();
	}
	
	public static void main(String[] args) {
	}
}
