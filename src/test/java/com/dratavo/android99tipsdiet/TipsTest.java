/*
 * Checks the tips data file against the screens built on it. parse runs XMLHandler over a stream
 * with the JVM's configured SAX factory, and tests compare the result with what the home tip of
 * the day, the chapter list in the tip tab group and the tip reader show. openTip imitates a tap
 * in the expandable list and fetches the reader the group starts under the tag show_tip. The last
 * test runs sign-in, a wall post and sign-out, relying on the session kept between reader
 * openings.
 */
package com.dratavo.android99tipsdiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    private static XMLDataSet parse(InputStream in) throws Exception {
        // newInstance returns the factory configured for the JVM when one is set, so a
        // namespace-aware factory such as NamespaceAwareSAXParserFactory supplies the local names
        // XMLHandler reads.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        XMLHandler handler = new XMLHandler();
        reader.setContentHandler(handler);
        // Try-with-resources on the existing parameter closes the stream even when parsing throws.
        try (in) {
            reader.parse(new InputSource(in));
        }
        return handler.getParsedData();
    }

    private static XMLDataSet parse() throws Exception {
        return parse(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.maigrirplusvite));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Images compare by the resource id the drawable was created from, not by pixels.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pads the number to two digits and looks the drawable up by name, so tip 7 becomes tip07; a
     * missing drawable yields 0, which fails the comparison.
     */
    private static int tipImage(int number) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(String.format("tip%02d", number), "drawable", "com.dratavo.android99tipsdiet");
    }

    /** The view of the embedded activity that the group shows. */
    private static View shown(Activity group) {
        // The first child of the group's content frame is the decor view of the embedded activity
        // on screen, so identity with a decor view tells which one is shown.
        return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps a tip in the chapter list, as the tip tab does. */
    private static ShowTipActivity openTip(ConseilActivityGroup group, int chapter, int row) {
        ConseilActivity list = (ConseilActivity) group.getLocalActivityManager().getActivity("ConseilActivity");
        ExpandableListView view = list.getExpandableListView();
        view.expandGroup(chapter);
        // In the flat list each chapter above takes one row, and only this chapter is expanded, so
        // row r of chapter c sits at c + 1 + r; chapter 1, row 0 is position 2. This holds only
        // while no earlier chapter is expanded, as in a newly built group.
        view.performItemClick(null, chapter + 1 + row, 0);
        // Returns null when the click started no activity under that tag.
        return (ShowTipActivity) group.getLocalActivityManager().getActivity("show_tip");
    }

    private static ShowTipActivity openTip(int chapter, int row) {
        return openTip(Robolectric.buildActivity(ConseilActivityGroup.class).setup().get(), chapter, row);
    }

    @Test
    public void fileHolds99TipsIn13Chapters() throws Exception {
        XMLDataSet data = parse();
        assertEquals(99, data.getTipTitle().size());
        assertEquals(99, data.getTipContent().size());
        assertEquals(99, data.getChapTitle99().size());
        // getTips is indexed by chapter from 0, so the last of the 13 chapters is tips[12].
        assertEquals(13, data.getChapArray().length);
        String[][] tips = data.getTips();
        int total = 0;
        for (int chapter = 0; chapter < 13; chapter++) {
            total += tips[chapter].length;
        }
        assertEquals(99, total);
        // Chapters keep their tips in file order.
        assertEquals(data.getTipTitleNum(1), tips[0][0]);
        assertEquals(data.getTipTitleNum(99), tips[12][tips[12].length - 1]);
    }

    @Test
    public void handlerJoinsTextsThatTheParserHandsInSeveralChunks() throws Exception {
        // Character references make the parser hand a title or a content in several chunks.
        XMLDataSet data = parse(new ByteArrayInputStream(("<maigrirplusvite><chapter chapnum=\"1\" chaptitle=\"Cuisine\">"
                + "<tip>1<title>Fruits &amp; légumes</title><image>tip01.png</image>"
                + "<content>Pain &amp; beurre, c&#233;r&#233;ales</content></tip></chapter></maigrirplusvite>").getBytes("UTF-8")));
        // Each list shows one element, so the chunks of a text were joined into one entry rather
        // than stored separately, and the references come back as the characters shown.
        assertEquals("[Fruits & légumes]", data.getTipTitle().toString());
        assertEquals("[tip01.png]", data.getTipImage().toString());
        assertEquals("[Pain & beurre, céréales]", data.getTipContent().toString());
        // getTips holds tip titles, not contents.
        assertEquals("Fruits & légumes", data.getTips()[0][0]);
    }

    @Test
    public void tipOfTheDayFollowsTheDayOfTheMonth() throws Exception {
        AccueilActivity accueil = Robolectric.buildActivity(AccueilActivity.class).setup().get();
        // The day of the month, 1 to 31, indexes tipArray from 0, so day 5 reads tipArray[4]; the
        // result depends on today's date.
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
        int number = Integer.parseInt(accueil.tipArray[day - 1]);
        XMLDataSet data = parse();
        // tipArray holds tip numbers as strings, shown with a leading #.
        assertEquals("#" + accueil.tipArray[day - 1], text(accueil, R.id.text_tipnum));
        assertEquals(data.getTipTitleNum(number), text(accueil, R.id.text_tiptitle));
        assertEquals(tipImage(number), image(accueil.findViewById(R.id.img_tipimage)));
        // The shown content is the file's content followed by getAppendString for that tip number.
        assertEquals(data.getTipContentNum(number) + accueil.getAppendString(number), text(accueil, R.id.text_tipcontent));
        // The rest that the tip of the day appends continues the file's text.
        assertTrue((data.getTipContentNum(22) + accueil.getAppendString(22)).contains("la rubrique prévue à cet effet"));
        assertTrue((data.getTipContentNum(66) + accueil.getAppendString(66)).contains("une promenade digestive"));
        assertTrue((data.getTipContentNum(88) + accueil.getAppendString(88)).contains("chaque matin, je stimule"));
    }

    @Test
    public void chapterListOpensTipInTheSameTabAndBackReturns() throws Exception {
        ConseilActivityGroup group = Robolectric.buildActivity(ConseilActivityGroup.class).setup().get();
        ConseilActivity list = (ConseilActivity) group.getLocalActivityManager().getActivity("ConseilActivity");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        XMLDataSet data = parse();
        assertEquals(13, adapter.getGroupCount());
        // With null convertView and parent the adapter builds a fresh row; group 12 is the
        // thirteenth chapter, hence icon_chapter13, and getChapTitle takes the same index as the
        // group.
        View chapter = adapter.getGroupView(12, false, null, null);
        assertEquals(data.getChapTitle(12), ((TextView) chapter.findViewById(R.id.groupname)).getText().toString());
        assertEquals(R.drawable.icon_chapter13,
                image(chapter.findViewById(R.id.groupicon)));
        // Chapter 1 opens on tip 7, so chapter 0 holds six tips.
        View row = adapter.getChildView(1, 0, false, null, null);
        assertEquals("#7", ((TextView) row.findViewById(R.id.detail_tipnum)).getText().toString());
        assertEquals(data.getTipTitleNum(7), ((TextView) row.findViewById(R.id.detail_tiptitle)).getText().toString());

        ShowTipActivity tip = openTip(group, 1, 0);
        assertEquals("#7", text(tip, R.id.text_tipnum_show));
        // The reader took the list's place inside the same tab: its decor view is now the group's
        // shown child.
        assertSame(tip.getWindow().getDecorView(), shown(group));

        // Back on the group is handled, returning true, and puts the list activity back on screen
        // with its adapter still holding all 13 chapters.
        assertTrue(group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Activity back = group.getLocalActivityManager().getActivity("ConseilActivity");
        assertSame(back.getWindow().getDecorView(), shown(group));
        assertEquals(13, ((ConseilActivity) back).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void readerStepsThroughAllTipsAndWraps() throws Exception {
        XMLDataSet data = parse();
        ShowTipActivity tip = openTip(0, 0);
        // Chapter 0, row 0 is tip 1; prev from tip 1 wraps to 99 and next from 99 wraps back to 1.
        assertEquals("#1", text(tip, R.id.text_tipnum_show));
        assertEquals(data.getTipTitleNum(1), text(tip, R.id.text_tiptitle_show));
        assertEquals(tipImage(1), image(tip.findViewById(R.id.img_tipimage_show)));
        assertEquals(data.getTipContentNum(1), text(tip, R.id.text_tipcontent_show));

        tip.findViewById(R.id.prev).performClick();
        assertEquals("#99", text(tip, R.id.text_tipnum_show));
        tip.findViewById(R.id.next).performClick();
        assertEquals("#1", text(tip, R.id.text_tipnum_show));

        // Where the file's content stops mid-word, the reader's appended rest completes it.
        Map<Integer, String> joins = new HashMap<Integer, String>();
        joins.put(11, "il s'accompagne d'une vidéo");
        joins.put(22, "la rubrique prévue à cet effet");
        joins.put(33, "pour me gêner que");
        joins.put(44, "un gratin de chou-fleur");
        joins.put(55, "pour bénéficier de");
        joins.put(66, "une promenade digestive");
        joins.put(77, "Se tenir droit");
        joins.put(88, "chaque matin, je stimule");
        joins.put(99, "de nombreuses fois par jour");
        // Starts at 2 because the wrap check left the reader on tip 1; 98 clicks reach 99 and one
        // more wraps to 1.
        for (int number = 2; number <= 99; number++) {
            tip.findViewById(R.id.next).performClick();
            assertEquals("#" + number, text(tip, R.id.text_tipnum_show));
            assertEquals(data.getTipTitleNum(number), text(tip, R.id.text_tiptitle_show));
            assertEquals(tipImage(number), image(tip.findViewById(R.id.img_tipimage_show)));
            String content = text(tip, R.id.text_tipcontent_show);
            // startsWith holds for every tip, so appended text only follows the file's content and
            // never replaces it.
            assertTrue(content.startsWith(data.getTipContentNum(number)));
            if (joins.containsKey(number)) {
                assertTrue(number + ": " + content, content.contains(joins.get(number)));
            } else {
                assertEquals(data.getTipContentNum(number), content);
            }
        }
        tip.findViewById(R.id.next).performClick();
        assertEquals("#1", text(tip, R.id.text_tipnum_show));
    }

    @Test
    public void facebookSignInPostAndSignOut() throws Exception {
        // Chapter 1, row 4 is tip 11, since chapter 1 starts at tip 7. With no saved session the
        // post button starts invisible and the login image shows.
        ShowTipActivity tip = openTip(1, 4);
        View post = tip.findViewById(R.id.postButton);
        LoginButton login = (LoginButton) tip.findViewById(R.id.login);
        assertEquals(View.INVISIBLE, post.getVisibility());
        assertEquals(R.drawable.login, image(login));

        // The checks run right after the click, so here sign-in and the change of button and image
        // complete within it.
        login.performClick();
        assertEquals(View.VISIBLE, post.getVisibility());
        assertEquals(R.drawable.logout, image(login));

        post.performClick();
        // The post's result is logged with the tag "wall post complete: ", and the first entry's
        // message holds the posted text.
        String wallPost = ShadowLog.getLogsForTag("wall post complete: ").get(0).msg;
        assertTrue(wallPost, wallPost.startsWith("Your Wall Post: Je viens de découvrir"));

        // The session that SessionStore kept is restored when the reader opens again.
        ShowTipActivity again = openTip(0, 0);
        // The reader sits in a new group, so the visible post button comes only from the session
        // restored from storage.
        assertEquals(View.VISIBLE, again.findViewById(R.id.postButton).getVisibility());

        // A second login click signs out and clears storage, so the reader opened after it starts
        // with the post button hidden.
        again.findViewById(R.id.login).performClick();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.postButton).getVisibility());
        assertEquals(View.INVISIBLE, openTip(0, 0).findViewById(R.id.postButton).getVisibility());
    }
}
