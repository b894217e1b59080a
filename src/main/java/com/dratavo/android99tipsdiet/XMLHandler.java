package com.dratavo.android99tipsdiet;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SAX Handler which implements event callback methods in which our code is contained.
public class XMLHandler extends DefaultHandler {

	// Counters, currently unused.
	int i;
	int j = 0;

	// booleans for our "machine"
	private boolean in_tiptitle = false;
	private boolean in_image = false;
	private boolean in_content = false;
	private boolean in_tip = false;
	// Text of the title, image or content being read; the parser may hand it in several chunks.
	private StringBuilder text = new StringBuilder();

	// Title of the chapter being parsed and the data set being filled.
	String chapter = null;
	private XMLDataSet myParsedExampleDataSet = new XMLDataSet();
	// This method will be returned after parsing the XML data to break the
	// data into the single parts.
	public XMLDataSet getParsedData() {
		return this.myParsedExampleDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void startDocument() throws SAXException {
		Log.i("start Doc", "");
	}

	@Override
	public void endDocument() throws SAXException {
		Log.i("end Doc", "");
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		text.setLength(0);
		// Meeting the root element starts a fresh data set, so only the last root's data is kept
		// if the handler is reused.
		if (localName.equals("maigrirplusvite")) {
			// Celle-ci c'est l'arborescence primordiale Initialise le tableau
			this.myParsedExampleDataSet = new XMLDataSet();
		} else if (localName.equals("chapter")) {
			// Stores the number and the title of the chapter.
			this.chapter = atts.getValue("chaptitle");
			myParsedExampleDataSet.setChapNum(atts.getValue("chapnum"));
			myParsedExampleDataSet.setChapTitle(atts.getValue("chaptitle"));
		} else if (localName.equals("tip")) {
			// Entering a tip.
			in_tip = true;
		} else if (localName.equals("title")) {
			// Entering the title of the tip.
			in_tiptitle = true;
		} else if (localName.equals("image")) {
			// Entering the image name of the tip.
			in_image = true;
		} else if (localName.equals("content")) {
			// Entering the content of the tip.
			in_content = true;
		}
	}

	// Gets be called on closing tags like:
	// </tag>
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("maigrirplusvite")) {
			// nothing to reset
		} else if (localName.equals("chapter")) {
			// nothing to reset
		} else if (localName.equals("title")) {
			this.in_tiptitle = false;
			myParsedExampleDataSet.setTipTitle(text.toString());
		} else if (localName.equals("image")) {
			this.in_image = false;
			myParsedExampleDataSet.setTipImage(text.toString());
		} else if (localName.equals("content")) {
			this.in_content = false;
			myParsedExampleDataSet.setTipContent(text.toString());
		} else if (localName.equals("tip")) {
			this.in_tip = false;
		}
	}

	// Will be called on the following structure:
	// <tag>characters</tag>
	@Override
	public void characters(char ch[], int start, int length) {
		String value = new String(ch, start, length);
		// Outside a title, image or content, whitespace-only text between tags is skipped;
		// otherwise the indentation would be taken for a tip.
		if (this.in_tiptitle || this.in_image || this.in_content) {
			// SAX may split one text node across several calls; the chunks are joined and stored
			// once the element ends.
			text.append(value);
		} else if(!value.trim().equals("")){
			if (this.in_tip) {
				// Links the tip to its chapter.
				myParsedExampleDataSet.setChapTitle99(chapter);
				// Cleared at once so that each tip adds its chapter label at most once.
				this.in_tip = false;
			}
		}
	}
}
