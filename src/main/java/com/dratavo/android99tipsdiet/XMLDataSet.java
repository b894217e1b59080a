/*
 * Holds the parsed tip data as six string lists that only ever grow by appending, one setter per
 * list, so the n-th title, image, content and chapter link describe the same tip when they are
 * added in the same order. Chapter numbers and titles sit in their own lists. getTips joins both
 * sides by matching each tip's chapter link against the chapter titles, and the numbered getters
 * read single entries, some 1-based and some 0-based. getTipImage(int) maps a 0-based position to
 * a drawable resource id without reading any list.
 */
package com.dratavo.android99tipsdiet;

import java.util.ArrayList;

// This will be used as return value for the XML data.
public class XMLDataSet {

	private ArrayList<String> tiptitle; // titre des items d'un chapitre 
	private ArrayList<String> tipimage; // nom des images à afficher en différé
	private ArrayList<String> tipcontent; // contenu des tips
	private ArrayList<String> chapnum; // Liste des chapitres
	private ArrayList<String> chaptitle; // Titres des chapitres
	/**
	 * Holds, for each tip in order, the title of the chapter it belongs to; getTips pairs entry i
	 * here with entry i of tiptitle.
	 */
	private ArrayList<String> chaptitle99; // Liste des items
	
	/**
	 * Every list starts empty, so no getter returns null.
	 */
	public XMLDataSet() {	
		tiptitle = new ArrayList<String>();
		tipimage = new ArrayList<String>();
		tipcontent = new ArrayList<String>();
		chapnum = new ArrayList<String>();
		chaptitle = new ArrayList<String>();
		chaptitle99 = new ArrayList<String>();
	} 

	//Getter et Setter sur Chapitre
	public ArrayList<String> getChapNum() {
		// Returns the live list, not a copy, so changes made by a caller show up in this data set.
		return chapnum;
	}
	
	public void setChapNum(String num) {
		// Appends with no check, so duplicates are kept and order follows call order.
		chapnum.add(num);
	}
	
	// Récupère une ArrayList avec le nom des chapitres
	public ArrayList<String> getChapTitle() {
		return chaptitle;
	}
	
	// Permet d'affecter un nom de chapitre à la création d'une liste ChapTitle
	public void setChapTitle(String label) {
		chaptitle.add(label);
	}
		
	// Récupère le nom d'un chapitre via son numéro
	public String getChapTitle(int num) {
		// The index is 0-based, unlike the tip getters; a value outside the list throws
		// IndexOutOfBoundsException.
		return chaptitle.get(num);
	}

	// Renvoi un tableau avec l'ensemble des Chapitres
	public String[] getChapArray() {
		// The array is sized to the list, so toArray fills it in place instead of allocating
		// another.
		String[] chap = new String[chaptitle.size()];
		chaptitle.toArray(chap);
		return chap;
	}

	//	Récupère l'ensemble des chaptitles via une ArrayList
	public ArrayList<String> getChapTitle99() {
		return chaptitle99;
	}

	// Crée une liste à partir d'un item
	public void setChapTitle99(String label) {
		chaptitle99.add(label);
	}

	/**
	 * Example: chapters ["A","B"], links ["A","a","B"], titles ["t1","t2","t3"] give row 0 =
	 * ["t1","t2"] and row 1 = ["t3"].
	 */
	public String[][] getTips() {
		// Rows past the chapter count stay as 30-slot arrays of nulls; a 31st chapter throws
		// ArrayIndexOutOfBoundsException when its row is stored.
		String[][] finalArray = new String[30][30];
		for (int j=0; j < chaptitle.size(); j++) {
			// Holds up to 40 indices of matching tips; a 41st match in one chapter throws
			// ArrayIndexOutOfBoundsException.
			int[] numArray = new int[40];
			int lengthArray = 0;
			// Recherche les tips appartenant au chapitre courant
			for (int i = 0; i < chaptitle99.size(); i++) {
				// The match ignores case; a null chapter link throws NullPointerException here,
				// while a null chapter title never matches.
				if(chaptitle99.get(i).equalsIgnoreCase(chaptitle.get(j))) {
					numArray[lengthArray] = i;
					lengthArray++;
				}	
			} 
			// The row is sized to the exact match count, so a chapter with no tips gets a
			// zero-length row.
			String[] tipArray = new String[lengthArray];
			for (int i = 0; i < lengthArray; i++) {
				// Depends on the chapter links and tip titles having been appended in step; index
				// i must name the same tip in both lists.
				tipArray[i] = tiptitle.get(numArray[i]);
			}
			finalArray[j] = tipArray;
		}
		return finalArray;
	}
	
	
	
	// Getter et Setter sur Titlte de Tip
	public ArrayList<String> getTipTitle() {
		return tiptitle;
	}
	
	public String[] getTipTitleArray() {
		String[] tip = new String[tiptitle.size()];
		tiptitle.toArray(tip);
		return tip;
	}
	
	public String getTipTitleNum(int tipnum) {
		// The index is 1-based: tipnum 1 reads the first title, and 0 throws
		// IndexOutOfBoundsException.
		return tiptitle.get(tipnum-1);
	}
	
	public void setTipTitle(String title) {
		tiptitle.add(title);
	}

	// Getter et Setter sur Image
	public ArrayList<String> getTipImage() {
		return tipimage;
	}
	
	public String getDailyTipImage(int i) {
		// Also 1-based, like getTipTitleNum; i = 1 returns the first image name.
		return tipimage.get(i-1);
	}
	
	public void setTipImage(String image) {
		tipimage.add(image);
	}

	// Getter et Setter sur le contenu du tip
	public ArrayList<String> getTipContent() {
		return tipcontent;
	}
	
	public String getTipContentNum(int tipnum) {
		// 1-based as well, so the same tipnum read here and in getTipTitleNum gives the matching
		// title and content.
		return tipcontent.get(tipnum-1);
	}
	
	public void setTipContent(String content) {
		tipcontent.add(content);
	}

	/**
	 * Overloads the list getter but takes a 0-based position and returns a resource id instead of
	 * a stored name: 0 gives tip01 and 98 gives tip99.
	 */
	public int getTipImage(int itemNum) {
		int itemImage;
		
		switch (itemNum) {
		case 0: itemImage = R.drawable.tip01; break;
		case 1: itemImage = R.drawable.tip02; break;
		case 2: itemImage = R.drawable.tip03; break;
		case 3: itemImage = R.drawable.tip04; break;
		case 4: itemImage = R.drawable.tip05; break;
		case 5: itemImage = R.drawable.tip06; break;
		case 6: itemImage = R.drawable.tip07; break;
		case 7: itemImage = R.drawable.tip08; break;
		case 8: itemImage = R.drawable.tip09; break;
		case 9: itemImage = R.drawable.tip10; break;
		case 10: itemImage = R.drawable.tip11; break;
		case 11: itemImage = R.drawable.tip12; break;
		case 12: itemImage = R.drawable.tip13; break;
		case 13: itemImage = R.drawable.tip14; break;
		case 14: itemImage = R.drawable.tip15; break;
		case 15: itemImage = R.drawable.tip16; break;
		case 16: itemImage = R.drawable.tip17; break;
		case 17: itemImage = R.drawable.tip18; break;
		case 18: itemImage = R.drawable.tip19; break;
		case 19: itemImage = R.drawable.tip20; break;
		case 20: itemImage = R.drawable.tip21; break;
		case 21: itemImage = R.drawable.tip22; break;
		case 22: itemImage = R.drawable.tip23; break;
		case 23: itemImage = R.drawable.tip24; break;
		case 24: itemImage = R.drawable.tip25; break;
		case 25: itemImage = R.drawable.tip26; break;
		case 26: itemImage = R.drawable.tip27; break;
		case 27: itemImage = R.drawable.tip28; break;
		case 28: itemImage = R.drawable.tip29; break;
		case 29: itemImage = R.drawable.tip30; break;
		case 30: itemImage = R.drawable.tip31; break;
		case 31: itemImage = R.drawable.tip32; break;
		case 32: itemImage = R.drawable.tip33; break;
		case 33: itemImage = R.drawable.tip34; break;
		case 34: itemImage = R.drawable.tip35; break;
		case 35: itemImage = R.drawable.tip36; break;
		case 36: itemImage = R.drawable.tip37; break;
		case 37: itemImage = R.drawable.tip38; break;
		case 38: itemImage = R.drawable.tip39; break;
		case 39: itemImage = R.drawable.tip40; break;
		case 40: itemImage = R.drawable.tip41; break;
		case 41: itemImage = R.drawable.tip42; break;
		case 42: itemImage = R.drawable.tip43; break;
		case 43: itemImage = R.drawable.tip44; break;
		case 44: itemImage = R.drawable.tip45; break;
		case 45: itemImage = R.drawable.tip46; break;
		case 46: itemImage = R.drawable.tip47; break;
		case 47: itemImage = R.drawable.tip48; break;
		case 48: itemImage = R.drawable.tip49; break;
		case 49: itemImage = R.drawable.tip50; break;
		case 50: itemImage = R.drawable.tip51; break;
		case 51: itemImage = R.drawable.tip52; break;
		case 52: itemImage = R.drawable.tip53; break;
		case 53: itemImage = R.drawable.tip54; break;
		case 54: itemImage = R.drawable.tip55; break;
		case 55: itemImage = R.drawable.tip56; break;
		case 56: itemImage = R.drawable.tip57; break;
		case 57: itemImage = R.drawable.tip58; break;
		case 58: itemImage = R.drawable.tip59; break;
		case 59: itemImage = R.drawable.tip60; break;
		case 60: itemImage = R.drawable.tip61; break;
		case 61: itemImage = R.drawable.tip62; break;
		case 62: itemImage = R.drawable.tip63; break;
		case 63: itemImage = R.drawable.tip64; break;
		case 64: itemImage = R.drawable.tip65; break;
		case 65: itemImage = R.drawable.tip66; break;
		case 66: itemImage = R.drawable.tip67; break;
		case 67: itemImage = R.drawable.tip68; break;
		case 68: itemImage = R.drawable.tip69; break;
		case 69: itemImage = R.drawable.tip70; break;
		case 70: itemImage = R.drawable.tip71; break;
		case 71: itemImage = R.drawable.tip72; break;
		case 72: itemImage = R.drawable.tip73; break;
		case 73: itemImage = R.drawable.tip74; break;
		case 74: itemImage = R.drawable.tip75; break;
		case 75: itemImage = R.drawable.tip76; break;
		case 76: itemImage = R.drawable.tip77; break;
		case 77: itemImage = R.drawable.tip78; break;
		case 78: itemImage = R.drawable.tip79; break;
		case 79: itemImage = R.drawable.tip80; break;
		case 80: itemImage = R.drawable.tip81; break;
		case 81: itemImage = R.drawable.tip82; break;
		case 82: itemImage = R.drawable.tip83; break;
		case 83: itemImage = R.drawable.tip84; break;
		case 84: itemImage = R.drawable.tip85; break;
		case 85: itemImage = R.drawable.tip86; break;
		case 86: itemImage = R.drawable.tip87; break;
		case 87: itemImage = R.drawable.tip88; break;
		case 88: itemImage = R.drawable.tip89; break;
		case 89: itemImage = R.drawable.tip90; break;
		case 90: itemImage = R.drawable.tip91; break;
		case 91: itemImage = R.drawable.tip92; break;
		case 92: itemImage = R.drawable.tip93; break;
		case 93: itemImage = R.drawable.tip94; break;
		case 94: itemImage = R.drawable.tip95; break;
		case 95: itemImage = R.drawable.tip96; break;
		case 96: itemImage = R.drawable.tip97; break;
		case 97: itemImage = R.drawable.tip98; break;
		case 98: itemImage = R.drawable.tip99; break;
		// Any negative value or one above 98 falls back to the first image rather than failing.
		default: itemImage = R.drawable.tip01;
		}
		return itemImage;
	}


}
