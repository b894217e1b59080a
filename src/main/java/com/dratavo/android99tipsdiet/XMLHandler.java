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
		} else if (localName.equals("image")) {
			this.in_image = false;
		} else if (localName.equals("content")) {
			this.in_content = false;
		} else if (localName.equals("tip")) {
			this.in_tip = false;
		}
	}

	// Will be called on the following structure:
	// <tag>characters</tag>
	@Override
	public void characters(char ch[], int start, int length) {
		String value = new String(ch, start, length);
		// Whitespace-only text between tags is skipped; otherwise the indentation would be stored
		// as tip data.
		if(!value.trim().equals("")){
			if (this.in_tiptitle) {					
				// SAX may split one text node across several calls, which would add several title
				// entries for a single tip and shift the lists out of line.
				myParsedExampleDataSet.setTipTitle(value);
			} else if (this.in_image) {
				myParsedExampleDataSet.setTipImage(value);
			} else if (this.in_content) {
				myParsedExampleDataSet.setTipContent(value);
				// Cleared right after the first chunk, so content split by the parser keeps only
				// its first part.
				this.in_content = false;
			} else if (this.in_tip) {
				// Links the tip to its chapter.
				myParsedExampleDataSet.setChapTitle99(chapter);
				// Cleared at once so that each tip adds its chapter label at most once.
				this.in_tip = false;
			}
		}
	}
}
