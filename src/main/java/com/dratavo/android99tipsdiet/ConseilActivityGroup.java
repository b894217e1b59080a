/*
 * Hosts the tips list as an activity group. onCreate stores the instance in a static field, starts
 * ConseilActivity in-process and shows that activity's window as its own content. Child activities
 * call replaceView through the static field to swap what is shown. The Back key always brings the
 * list back instead of leaving.
 */
package com.dratavo.android99tipsdiet;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class ConseilActivityGroup extends ActivityGroup{
	/**
	 * Null until onCreate runs; ConseilActivity reads it when a tip is clicked.
	 */
	public static ConseilActivityGroup group;
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             group = this;
             View view = this.getLocalActivityManager().startActivity("ConseilActivity",
                            new Intent(this, ConseilActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            .getDecorView();
             this.replaceView(view);
     }

      public void replaceView(View v) {
    	  Log.i("view", v.toString());
          setContentView(v);
      }
     public void back(){}

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
    	  // Back restarts ConseilActivity under the same id with FLAG_ACTIVITY_CLEAR_TOP and
    	  // consumes the key. Other keys get the default handling.
    	  if (keyCode == KeyEvent.KEYCODE_BACK)
          {   View view = this.getLocalActivityManager().startActivity("ConseilActivity",
                  new Intent(this, ConseilActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                  .getDecorView();
   			this.replaceView(view);
   			return true;
   		} else {
   		 return super.onKeyDown(keyCode, event);
   		}
         }


}
