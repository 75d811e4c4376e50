/*
 * Loads Typeface objects from the app's assets on first request and keeps them in static fields.
 * Later calls from any widget return the same object without reading the asset again.
 */
package el7r.dvlzstation.widgets;

import android.content.Context;
import android.graphics.Typeface;

public class FontsCache {

    public static Typeface cachedTypeFace = null;
    public static Typeface getFont(Context context){

        if (cachedTypeFace == null)
            cachedTypeFace =  Typeface.createFromAsset(context.getAssets() ,  "jf.otf");
        return cachedTypeFace;
    }


    public static Typeface cachedTypeFaceBold = null;
    /**
     * Keeps its own cached field, filled the first time this method is called, whether or not
     * getFont has been called.
     */
    public static Typeface getBoldFont(Context context){

        if (cachedTypeFaceBold == null)
            cachedTypeFaceBold =  Typeface.createFromAsset(context.getAssets() ,  "jf.otf");
        return cachedTypeFaceBold;
    }

}
