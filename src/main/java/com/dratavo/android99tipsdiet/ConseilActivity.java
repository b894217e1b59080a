/*
 * Shows every tip in an expandable list grouped by chapter. onCreate parses the raw XML resource
 * into three static arrays: chapter names, tip titles per chapter, and all tip titles in order. It
 * does this before building the adapter, because the adapter's field initializers read those
 * arrays. A row's tip number is found by searching the flat title list for the row's title,
 * ignoring case. Clicking a tip starts ShowTipActivity inside ConseilActivityGroup and swaps the
 * group's content to it. A long press opens a context menu that reports the pressed position in a
 * toast.
 */
package com.dratavo.android99tipsdiet;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ConseilActivity extends ExpandableListActivity {

	ExpandableListAdapter mAdapter;
	int groupNum, tipNum;
	/**
	 * Static and shared by all instances; getParsedMyXML fills these three arrays.
	 * chapTitles[g][c] is the title of child c in group g. In tipArray, index + 1 is the tip
	 * number.
	 */
	public static String [] chapArray;
	public static String[][] chapTitles;
	public static String[] tipArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception is swallowed, and the static arrays keep whatever they held before.
		try { getParsedMyXML();	} catch (Exception e) { }

		
		setContentView(R.layout.list);
		mAdapter = new MyExpandableListAdapter(this);
		setListAdapter(mAdapter);
		// Registering the list lets a long press open the context menu handled below.
		registerForContextMenu(getExpandableListView());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
				
		// Index of the first tip whose title matches the selected child
		int i = 0;
		// A linear search, ignoring case, where the first matching title wins. If a child's title
		// equals tipArray[4], the loop stops at i = 4, logs "selected tip#5" and passes 4. If no
		// title matches, i ends at tipArray.length.
		while (i < tipArray.length && !tipArray[i].equalsIgnoreCase(chapTitles[groupPosition][childPosition]))
			++i;
		Log.i("selected tip#"+Integer.toString(i+1), chapTitles[groupPosition][childPosition] );
		
		Intent intent = new Intent(getApplicationContext(),ShowTipActivity.class);
		// "tipNumber" carries the 0-based index, one less than the number shown in the list.
		intent.putExtra("tipNumber", i);
		// Needs ConseilActivityGroup.group to be set, so this activity must run inside that group.
		// The tip screen is started under the id "show_tip" with FLAG_ACTIVITY_CLEAR_TOP, and its
		// window replaces the group's content.
		View view = ConseilActivityGroup.group.getLocalActivityManager().startActivity("show_tip", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		ConseilActivityGroup.group.replaceView(view);
		return false;
	}

	/**
	 * groups and children take the static arrays as they are when the adapter is built. If those
	 * fields are later given new arrays, an existing adapter keeps the old ones.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		// children[i] contains the children (String[]) for groups[i].
		private Context mContext;
		private String[] groups = chapArray;

		private String[][] children = chapTitles;
		public MyExpandableListAdapter(Context c) {
			mContext = c;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return children[groupPosition][childPosition];
			
		}

		/**
		 * Ids are plain positions: the child id is the index within its group, and the group id is
		 * the group index. hasStableIds reports them as stable.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			return children[groupPosition].length;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.child_row, null);
			}
			TextView tv = (TextView) v.findViewById(R.id.detail_tiptitle);
			tv.setText(getChild(groupPosition, childPosition).toString());
			tv.setTextColor(Color.rgb(59, 107, 7));
			// This local variable hides the tipNum field. It repeats the search from onChildClick
			// and shows the result 1-based, so the fifth title in tipArray is shown as "#5".
			int tipNum = 0;
			while (tipNum < tipArray.length && !tipArray[tipNum].equalsIgnoreCase(chapTitles[groupPosition][childPosition]))
				++tipNum;
			
			TextView tv_num = (TextView) v.findViewById(R.id.detail_tipnum);
			tv_num.setText("#"+Integer.toString(tipNum+1));
			
			v.setBackgroundColor(Color.rgb(228, 241, 211));
			
			return v;
		}

		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}

		public int getGroupCount() {
			return groups.length;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.group_row, null);
			}
			TextView tv = (TextView) v.findViewById(R.id.groupname);
			tv.setText(getGroup(groupPosition).toString());
			ImageView iv = (ImageView) v.findViewById(R.id.groupicon);
			iv.setImageResource(getGroupIcon(groupPosition));
			return v;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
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
		chapArray = parsedExampleDataSet.getChapArray();
		chapTitles = parsedExampleDataSet.getTips();
		tipArray = parsedExampleDataSet.getTipTitleArray();
		in.close();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Conseil");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// A long press on a header or a tip fills in this info. info.packedPosition encodes both
		// the type and the position.
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
				.getMenuInfo();

		String title = ((TextView) info.targetView).getText().toString();

		// Any position type other than child or group returns false, leaving the item unhandled.
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int groupPos = ExpandableListView
					.getPackedPositionGroup(info.packedPosition);
			int childPos = ExpandableListView
					.getPackedPositionChild(info.packedPosition);
			Toast.makeText(this,
					title + ": Child " + childPos + " clicked in group " + groupPos,
					Toast.LENGTH_SHORT).show();
			return true;

		} else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			int groupPos = ExpandableListView
					.getPackedPositionGroup(info.packedPosition);
			Toast.makeText(this, title + ": Group " + groupPos + " clicked",
					Toast.LENGTH_SHORT).show();
			return true;
		}

		return false;
	}
	
    /**
     * Maps a 0-based group position to one of 13 chapter icons: position 0 gives icon_chapter1 and
     * position 12 gives icon_chapter13. Any other value, including negative ones and 13 or more,
     * falls back to icon_chapter1.
     */
    public static int getGroupIcon(int groupPosition) {
    	
		switch (groupPosition+1) {
			case 1:
				return R.drawable.icon_chapter1;
			case 2:
				return R.drawable.icon_chapter2;
			case 3:
				return R.drawable.icon_chapter3;
			case 4:
				return R.drawable.icon_chapter4;
			case 5:
				return R.drawable.icon_chapter5;
			case 6:
				return R.drawable.icon_chapter6;
			case 7:
				return R.drawable.icon_chapter7;
			case 8:
				return R.drawable.icon_chapter8;
			case 9:
				return R.drawable.icon_chapter9;
			case 10:
				return R.drawable.icon_chapter10;
			case 11:
				return R.drawable.icon_chapter11;
			case 12:
				return R.drawable.icon_chapter12;
			case 13:
				return R.drawable.icon_chapter13;
			default:
				return R.drawable.icon_chapter1;
		}
    }


}
