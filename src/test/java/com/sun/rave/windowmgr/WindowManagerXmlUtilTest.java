/*
 * Checks the XML helpers: a document built with insertNode, written by writeXml and read by parse,
 * keeps its elements; a malformed file parses to null; a failed write leaves the earlier file; and
 * printXml prints the tree in a fixed form.
 */
package com.sun.rave.windowmgr;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WindowManagerXmlUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Root holds two Item elements: the first gets a null attribute value, written out as the text
     * "null"; the second also gets text content.
     */
    private static Document document() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node root = WindowManagerXmlUtil.insertNode(doc, doc, "Root");
        WindowManagerXmlUtil.insertNode(doc, root, "Item", "key", null);
        WindowManagerXmlUtil.insertNode(doc, root, "Item", "key", "v", "text");
        return doc;
    }

    @Test
    public void aWrittenDocumentParsesBackAndABrokenFileGivesNull() throws Exception {
        File file = tmp.newFile("util.xml");
        WindowManagerXmlUtil.writeXml(file.getPath(), document());

        Document read = WindowManagerXmlUtil.parse(file);
        assertEquals(2, WindowManagerXmlUtil.countByTagName("Item", read));
        Element first = (Element) read.getElementsByTagName("Item").item(0);
        assertEquals("null", first.getAttribute("key"));
        assertEquals("text", read.getElementsByTagName("Item").item(1).getTextContent());

        // An unclosed element makes the file malformed, and parse is expected to return null
        // rather than throw.
        Files.writeString(file.toPath(), "<Root><Item>");
        assertNull(WindowManagerXmlUtil.parse(file));
    }

    @Test
    public void aWriteThatFailsKeepsTheOldFile() throws Exception {
        File file = tmp.newFile("old.xml");
        WindowManagerXmlUtil.writeXml(file.getPath(), document());
        Document broken = document();
        // A lone surrogate cannot be encoded as UTF-8, so the transformation fails.
        WindowManagerXmlUtil.insertNode(broken, broken.getDocumentElement(), "Item", "key", "a\uD800b");
        WindowManagerXmlUtil.writeXml(file.getPath(), broken);

        // The file still holds the two items of the first write, so a failed transformation leaves
        // it as it was.
        assertEquals(2, WindowManagerXmlUtil.countByTagName("Item", WindowManagerXmlUtil.parse(file)));
    }

    @Test
    public void printXmlPrintsTheTree() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            WindowManagerXmlUtil.printXml(document());
        } finally {
            System.setOut(stdout);
        }
        // Expected form: the declaration, the platform line separator, then each element opened
        // after "\n", with the empty Item printed as a start and an end tag.
        assertEquals("<?xml version=\"1.0\" ?>" + System.lineSeparator()
                + "\n<Root>\n<Item key=\"null\"></Item>\n<Item key=\"v\">text</Item></Root>",
                out.toString());
    }
}
