/*
 * A TextView that sets its typeface from FontsCache in each of its constructors. Text views
 * created from XML or in code therefore all show the same shared Typeface, which is loaded from
 * the app's assets only once.
 */
package el7r.dvlzstation.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DvlzTextView extends TextView {
    public static Typeface cachedTypeFace = null;
    public DvlzTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        applyFont(context);

    }
    public DvlzTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        applyFont(context);

    }

    public DvlzTextView(Context context) {

        super(context);

        applyFont(context);

    }

    public void applyFont(Context context) {

        // The Typeface object returned by FontsCache is the same one every DvlzButton and
        // DvlzTextView uses.
        this.setTypeface(FontsCache.getFont(context));

    }




}
