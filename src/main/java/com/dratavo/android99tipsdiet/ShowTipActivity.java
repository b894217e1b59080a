/*
 * Shows one of 99 diet tips, lets the user step backward and forward through them with wraparound,
 * and lets them share the current tip on Facebook. The tip titles and texts are read from a raw
 * XML resource through a SAX handler. onCreate sets up the Facebook session first, then reads the
 * starting tip index from the intent, fills the views through getParsedMyXML and installs the
 * click listeners. The field value holds the 1-based tip number that all listeners share, and list
 * lookups use value - 1. Session callbacks show or hide the post button, and a completed post
 * dialog starts a follow-up request whose response is only logged.
 */
package com.dratavo.android99tipsdiet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ShowTipActivity extends Activity {
    public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

    //Tip Data Set 
    private ArrayList<String> tiptitle = new ArrayList<String>();
    /**
     * Both lists are filled by getParsedMyXML with one entry per tip, where index 0 holds tip 1;
     * they stay empty until parsing succeeds.
     */
    private ArrayList<String> tipcontent = new ArrayList<String>();
    TextView tipNum, tipTitle, tipContent;
    ImageView tipImage;
    ImageButton prevButton;
    ImageButton nextButton;
    /**
     * Current tip number, kept in the range 1..99 once onCreate has run; the navigation listeners
     * read and change it in place.
     */
    int value;

    private LoginButton mLoginButton;
    private Facebook     mFacebook;
    private AsyncFacebookRunner mAsyncRunner;

    private ImageButton mPostButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Facebook Object Initialize
        if (APP_ID == null) {
            Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
                    "specified before running this example: see Example.java");
        }
        setContentView(R.layout.show_tip);

        mLoginButton = (LoginButton) findViewById(R.id.login);
        mFacebook = new Facebook(APP_ID);
        mAsyncRunner = new AsyncFacebookRunner(mFacebook);
        // Restores any stored session before the login button is set up, so the isSessionValid
        // check at the end of onCreate reflects an earlier login.
        SessionStore.restore(mFacebook, this);
        SessionEvents.addAuthListener(new SampleAuthListener());
        SessionEvents.addLogoutListener(new SampleLogoutListener());
        // The login button is bound to the embedding parent activity rather than to this one; the
        // post dialog below uses the same parent.
        mLoginButton.init(this.getParent(), mFacebook);

        mPostButton = (ImageButton) findViewById(R.id.postButton);

        //Tip show
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getInt("tipNumber");
        }
        // The extra is a zero-based tip index, and with no extras value stays 0; adding one gives
        // the displayed number, so tipNumber 4 shows "#5" and reads list index 4.
        value = value + 1;

        tipNum = (TextView) findViewById(R.id.text_tipnum_show);
        tipTitle = (TextView) findViewById(R.id.text_tiptitle_show);
        tipImage = (ImageView)findViewById(R.id.img_tipimage_show);
        tipContent = (TextView) findViewById(R.id.text_tipcontent_show);

        tipNum.setText("#" + value);
        // Must run after the views are looked up and value is set, because it writes the first tip
        // into those views; any exception is swallowed, leaving the views as laid out and both
        // lists empty.
        try {
            this.getParsedMyXML();
        } catch (Exception e1) {
        }

        // Image ids come from this separate XMLDataSet instance, not from the parsed one, and are
        // indexed like the lists by value - 1.
        final XMLDataSet dataSet = new XMLDataSet();

        //Previous Tip
        prevButton = (ImageButton) findViewById(R.id.prev);
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wraps from tip 1 back to tip 99, so value 1 becomes 99 and reads index 98; every
                // step needs the lists to hold 99 entries.
                if (value == 1)
                    value = 99;
                else
                    value--;
                Log.i("previous", Integer.toString(value));
                tipNum.setText("#" + value);
                tipTitle.setText(tiptitle.get(value - 1));
                tipContent.setText(tipcontent.get(value - 1) + getAppendString(value));
                tipImage.setImageResource(dataSet.getTipImage(value-1));
                v.refreshDrawableState();
            }
        });

        //Next Tip
        nextButton = (ImageButton) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wraps forward from 99 to 1, mirroring the previous button.
                if (value == 99)
                    value = 1;
                else
                    value++;

                tipNum.setText("#" + value);
                tipTitle.setText(tiptitle.get(value - 1));
                tipContent.setText(tipcontent.get(value - 1) + getAppendString(value));
                tipImage.setImageResource(dataSet.getTipImage(value-1));
                v.refreshDrawableState();
            }
        });

        //Post FaceBook 
        mPostButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle myParams = new Bundle();
                String tip = (String) tipContent.getText();
                // Link target of the post
                String fqlQuery =
                        "http://www.tipsite.example/";
                // Builds the attachment JSON by string concatenation. The name joins tipNum's
                // text, which already carries the '#', with the title, and the displayed content,
                // including any appended text, becomes the description.
                String attachStr = "{\"name\":\"Astuce" + tipNum.getText() + " : " + tipTitle.getText() + "\","
                        + "\"href\":\"" + fqlQuery + "\","
                        + "\"caption\":\"Les 99 trucs minceur de Tipsite.example\","
                        + "\"description\":\"" + tip + "\","
                        + "\"media\":[{\"type\":\"image\",\"src\":\"http://img.tipsite.example/facebook/99tips-icon90x90.png\",\"href\":\"" + fqlQuery + "\"}],"
                        + "\"properties\":{"
                        + "\"Android Market \":{\"text\":\"Installez cette application\",\"href\":\"http://market.android.com/details?id=com.dratavo.android99tipsdiet\"}}}";
                String messageStr = "Je viens de découvrir l\u2019application 99 trucs pour mincir plus vite de tipsite.example, j\u2019ai vraiment adoré !";

                myParams.putString("attachment", attachStr);
                // The stream.publish dialog opens on the parent activity with these two
                // parameters, and SampleDialogListener receives its result.
                myParams.putString("message", messageStr);

                //Func for Facebook
                mFacebook.dialog(ShowTipActivity.this.getParent(), "stream.publish",
                        myParams, new SampleDialogListener());
            }
        });

        // The post button starts visible only when a valid session was restored;
        // SampleAuthListener and SampleLogoutListener toggle it afterward.
        mPostButton.setVisibility(mFacebook.isSessionValid() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the Facebook object so that a login started from the
        // login button can complete.
        mFacebook.authorizeCallback(requestCode, resultCode, data);
    }

    /*
    * SAX Parsing function
    * loads the tip data and shows the current tip
    */
    private void getParsedMyXML() throws Exception {

        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();

        XMLReader xr = sp.getXMLReader();

        XMLHandler myExampleHandler = new XMLHandler();
        xr.setContentHandler(myExampleHandler);

        // Reads the bundled raw resource; the handler collects the titles and contents as the
        // parse runs.
        InputStream in = this.getResources().openRawResource(R.raw.maigrirplusvite);

        xr.parse(new InputSource(in));
        XMLDataSet parsedExampleDataSet = myExampleHandler.getParsedData();

        in.close();
        tiptitle = parsedExampleDataSet.getTipTitle();
        tipcontent = parsedExampleDataSet.getTipContent();

        // getTipTitleNum and getTipContentNum take the 1-based number, while getTipImage takes the
        // 0-based index.
        tipTitle.setText(parsedExampleDataSet.getTipTitleNum(value));
        tipImage.setImageResource(parsedExampleDataSet.getTipImage(value-1));
        tipContent.setText(parsedExampleDataSet.getTipContentNum(value) + getAppendString(value));
    }

    /*
    * Append String in Tip Content
    * param tipnum : tip number (1-based)
    */
    public String getAppendString(int tipnum) {
        // Returns extra text for tips 11, 22 and so on up to 99, which is appended after the
        // parsed content; any other number gives the empty string, so the concatenation leaves the
        // content unchanged.
        String returnStr = "";

        if (tipnum == 11) {
            returnStr = "ccompagne d'une vidéo de coaching où l'un des diététiciens - à l'origine du programme - me donne des clés et des exemples pour progresser plus vite vers l'objectif de la semaine. Ces vidéos, toujours souriantes et dynamiques, sont faites pour me motiver et m'aider en cas de petit dérapage.";
        } else if (tipnum == 22) {
            returnStr = " prévue à cet effet et est très facile à imprimer. Elle peut sembler longue au départ, mais c'est parce qu'elle rappelle systématiquement tous les ingrédients de base nécessaires et que j'ai déjà certainement à la maison : sel, poivre, huile, ail, etc. Je les raye au stylo si je les possède déjà. Au magasin, je m'en tiens à la liste et je ne traverse pas les rayons qui ne me concernent pas.";
        } else if (tipnum == 33) {
            returnStr = "êner que des occasions de m'exprimer lorsqu'une recette me pousse à réagir. Je peux même suggérer mes propres spécialités maison.";
        } else if (tipnum == 44) {
            returnStr = " chou-fleur pour le soir ou les carottes cuites en purée de carottes, etc.";
        } else if (tipnum == 55) {
            returnStr = "ficier de l'effet rassasiant des crudités, des aliments qui contiennent fibres et vitamines en abondance et ne sont presque pas caloriques. En commençant mes repas ainsi, je vais manger moins de féculents, de fromages et d'autres aliments plus caloriques. Comme une portion de légumes représente 50 kcal., il est possible d'en consommer une entre les repas pour tromper une envie de grignoter.";
        } else if (tipnum == 66) {
            returnStr = "romenade digestive. Il s'agit d'une activité physique douce et surtout d'un moment privilégié d'évasion ou de réflexion. Marcher doucement après manger permet de rêvasser tranquillement et sans pression. Sur le plan mental, c'est une façon d'associer un instant de calme et de sérénité à l'acte de manger. La promenade digestive aide aussi à refouler la crainte de grossir qui apparaît parfois après un repas. Sur le plan physiologique, elle aide aussi à activer les fonctions motrices qui doivent prendre le relais des fonctions digestives.";
        } else if (tipnum == 77) {
            returnStr = " tenir droit est une attitude positive dans la vie de tous les jours. Droit, je semble avoir plus d'aplomb et de maîtrise, et je remporte une victoire nette sur le laisser-aller et la résignation. Je montre une plus grande détermination.";
        } else if (tipnum == 88) {
            returnStr = "n, je stimule mes muscles en douceur et je réveille mon corps progressivement. Il devient ainsi disponible pour me suivre dans mes efforts de la journée.";
        } else if (tipnum == 99) {
            returnStr = "fois par jour. Je m'assois donc  de temps en temps en tailleur pour préserver mon capital souplesse.";
        }

        return returnStr;
    }

    /*
     * Callback for session 
     */
    public class SampleAuthListener implements SessionEvents.AuthListener {

        /**
         * Runs after a login succeeds and makes the post button available without reopening the
         * screen.
         */
        public void onAuthSucceed() {
            mPostButton.setVisibility(View.VISIBLE);
        }

        public void onAuthFail(String error) {
            Log.i("onAuthFail", error);
        }
    }

    /*
     * Callback for logout
     */
    public class SampleLogoutListener implements SessionEvents.LogoutListener {

        public void onLogoutBegin() {
            Log.i("onLogoutBegin", "Logging out...");
        }

        public void onLogoutFinish() {
            Log.i("onLogoutFinish", "You have logged out! ");
            // Hides the post button again once logout finishes.
            mPostButton.setVisibility(View.INVISIBLE);
        }
    }

    public class SampleDialogListener extends BaseDialogListener {

        public void onComplete(Bundle values) {

            Log.d("attachment", values.toString());

            // post_id is present only when the dialog reports a published post; in that case the
            // same values bundle is passed as request parameters for that post id.
            final String postId = values.getString("post_id");
            if (postId != null) {
                Log.d("Facebook-Example", "Dialog Success! post_id=" + postId);
                mAsyncRunner.request(postId, values,
                        new WallPostRequestListener());
            } else {
                Log.d("Facebook-Example", "No wall post made");
            }
        }
    }

	/*
     * Callback for the wall post request.
	 */
    public class WallPostRequestListener extends BaseRequestListener {

        public void onComplete(final String response, final Object state) {
            Log.d("Facebook-Example", "Got response: " + response);
            // Stays empty if parsing fails or the response has no message, so the logged text then
            // ends right after its prefix.
            String message = "";
            try {
                JSONObject json = Util.parseJson(response);
                message = json.getString("message");
            } catch (JSONException e) {
                Log.w("Facebook-Example", "JSON Error in response" + e.getMessage());
            } catch (FacebookError e) {
                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
            }
            final String text = "Your Wall Post: " + message;
            // The result is only logged, although it is run on the UI thread.
            ShowTipActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    Log.i("wall post complete: ", text);
                }
            });
        }
    }
}
