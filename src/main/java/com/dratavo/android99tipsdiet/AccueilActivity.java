/*
 * Shows one tip per day on the home tab. The two-digit day of the month picks a tip number from a
 * fixed 31-entry table, and that number is shown at once. The bundled XML resource is then parsed
 * with XMLHandler, and the tip's title, image and content are written into the views. onCreate
 * must bind all four views before getDailyTip runs, because the parse step writes into them. Any
 * parse or lookup exception is swallowed, so only the number label is certain to be set.
 */
package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AccueilActivity extends Activity {
	TextView tipNum, tipTitle, tipContent;
	int tipNumber;
	/**
	 * Indexed by day of month minus one, so the 31 entries cover days 1 to 31. For example, day 15
	 * gives index 14, which is "07". The leading zero appears in the "#07" label but is dropped by
	 * Integer.parseInt, giving 7.
	 */
	String tipArray[] = {"98", "01", "06", "10", "22","28","34", "30","8","50","90","25", "88", "95", "07","81","20","79", "69","9","71", "66", "93", "75", "64","59","36", "61", "97","76","57" };
	/**
	 * Static, so it is shared by every instance. getDailyTip must set it before getParsedMyXML
	 * parses it into tipNumber.
	 */
	private static String dailyTipNum;
	ImageView tipImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_accueil);
		
		//Sets the content of the view
		tipNum = (TextView) findViewById(R.id.text_tipnum);
		tipTitle = (TextView) findViewById(R.id.text_tiptitle);
		tipImage = (ImageView) findViewById(R.id.img_tipimage);
		tipContent = (TextView) findViewById(R.id.text_tipcontent);	
		// The current day string is read once, when the activity is created, so the tip does not
		// change while the activity stays alive.
		getDailyTip(getCurrentDate());
	}
	
	private void getParsedMyXML() throws Exception {
		// Get a SAXParser from the SAXPArserFactory
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
		
		// Get the XMLReader of the SAXParser we created
        XMLReader xr = sp.getXMLReader();
        XMLHandler myExampleHandler = new XMLHandler();
		xr.setContentHandler(myExampleHandler);
		InputStream in = getResources().openRawResource(R.raw.maigrirplusvite);		
		xr.parse(new InputSource(in));
		
		XMLDataSet parsedExampleDataSet = myExampleHandler.getParsedData();

		//Populates the view with the Daily Tip
		tipNumber = Integer.parseInt(dailyTipNum);

		// Title and content are looked up with the 1-based number, while the image is looked up
		// with tipNumber - 1.
		tipTitle.setText(parsedExampleDataSet.getTipTitleNum(tipNumber));
		tipImage.setImageResource(parsedExampleDataSet.getTipImage(tipNumber-1));
		// getAppendString adds extra text with no separator. For most tips it returns the empty
		// string, which leaves the content unchanged.
		tipContent.setText(parsedExampleDataSet.getTipContentNum(tipNumber)+getAppendString(tipNumber));
		in.close();
	}
	
	private String getCurrentDate() {
		// The "dd" pattern always gives a two-digit day from "01" to "31" in the default time
		// zone. Integer.parseInt then turns it into 1 to 31.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		Date date = new Date();
		String datetime = dateFormat.format(date);
		return datetime;
	}
	
	private void getDailyTip(String date) {
		// One tip per day of the month
		dailyTipNum = tipArray[Integer.parseInt(date)-1];
		tipNum.setText("#" + dailyTipNum);
		try { getParsedMyXML();	} catch (Exception e) { }
	}
	
	/**
	 * Returns extra text for tip numbers 11, 22, 66 and 88, and "" for any other number. The
	 * caller joins the result directly onto the parsed content.
	 */
	public String getAppendString(int tipnum) {
		if (tipnum == 11)
			return "ccompagne d'une vidéo de coaching où l'un des diététiciens - à l'origine du programme - me donne des clés et des exemples pour progresser plus vite vers l'objectif de la semaine. Ces vidéos, toujours souriantes et dynamiques, sont faites pour me motiver et m'aider en cas de petit dérapage.";
		if (tipnum == 22)
			return " prévue à cet effet et est très facile à imprimer. Elle peut sembler longue au départ, mais c'est parce qu'elle rappelle systématiquement tous les ingrédients de base nécessaires et que j'ai déjà certainement à la maison : sel, poivre, huile, ail, etc. Je les raye au stylo si je les possède déjà. Au magasin, je m'en tiens à la liste et je ne traverse pas les rayons qui ne me concernent pas.";
		
		if (tipnum == 66)
			return "romenade digestive. Il s'agit d'une activité physique douce et surtout d'un moment privilégié d'évasion ou de réflexion. Marcher doucement après manger permet de rêvasser tranquillement et sans pression. Sur le plan mental, c'est une façon d'associer un instant de calme et de sérénité à l'acte de manger. La promenade digestive aide aussi à refouler la crainte de grossir qui apparaît parfois après un repas. Sur le plan physiologique, elle aide aussi à activer les fonctions motrices qui doivent prendre le relais des fonctions digestives.";
		
		if (tipnum == 88) 
			return "n, je stimule mes muscles en douceur et je réveille mon corps progressivement. Il devient ainsi disponible pour me suivre dans mes efforts de la journée.";
		return "";
	}
}
