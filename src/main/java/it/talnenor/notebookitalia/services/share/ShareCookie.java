/*
 * Reads and writes typed values in a single private SharedPreferences file, whose name is fixed at
 * construction. Each add method opens an editor, writes one key and commits at once. Getters
 * return a default when the key is absent, and dispose drops the context and the name.
 */
package it.talnenor.notebookitalia.services.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareCookie {

    private Context myContext;
    private String nameshare;

    public ShareCookie(Context context, String _nameshare) {
        this.myContext = context;
        this.nameshare = _nameshare;
    }


    public void addVariable(String name, String value) {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(name, value);
        // commit writes to disk before it returns, and its success flag is ignored.
        editor.commit();
    }

    public void addVariable(String name, int value) {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public void addVariable(String name, Boolean value) {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // A null Boolean fails on unboxing inside the try block, so nothing is stored and no error
        // is raised.
        try {
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) { }
    }

    public void addVariable(String name, Float value) {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        try {
            editor.putFloat(name, value);
            editor.commit();
        } catch (Exception e) { }
    }

    public void addVariable(String name, Long value) {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    /**
     * Removes every key in this file, not only the keys written by this instance.
     */
    public void clear() {
        SharedPreferences mySharedPreferences = myContext.getSharedPreferences(nameshare, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    public Boolean getBoolean(String name){
        Boolean b = false;
        // Returns false when dispose has already cleared the context.
        if(myContext != null) {
            SharedPreferences mySharedPreferences = myContext.getApplicationContext().getSharedPreferences(nameshare, Context.MODE_PRIVATE);
            b = mySharedPreferences.getBoolean(name, false);
        }
        return b;
    }


    /**
     * Falls back to an empty string when the key is missing or the context was cleared.
     */
    public String getValue(String name) {
        return myContext != null ? myContext.getApplicationContext().getSharedPreferences(nameshare, Context.MODE_PRIVATE).getString(name, "") : "";
    }

    public int getIntValue(String name, int defaultvalue) {
        SharedPreferences mySharedPreferences = myContext.getApplicationContext().getSharedPreferences(nameshare, Context.MODE_PRIVATE);

        // Negative defaults are raised to zero: -5 gives 0, while 7 stays 7.
        return mySharedPreferences.getInt(name, defaultvalue <= 0 ? 0 : defaultvalue);
    }

    /**
     * After this call, only getBoolean and getValue are usable, and they return their defaults.
     * The other methods use the context directly.
     */
    public void dispose(){
        this.myContext = null;
        this.nameshare = null ;
    }

}
