/*
 * A Button that takes its typeface from FontsCache in each of its constructors. Buttons inflated
 * from layouts and buttons built in code therefore all share one Typeface, loaded from assets the
 * first time any widget asks for it.
 */
package el7r.dvlzstation.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class DvlzButton extends Button {
    public static Typeface cachedTypeFace = null;
    public DvlzButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        applyFont(context);

    }
    public DvlzButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        applyFont(context);

    }

    public DvlzButton(Context context) {

        super(context);

        applyFont(context);

    }

    public void applyFont(Context context) {

        // FontsCache.getFont creates the Typeface only on its first call and returns that same
        // object on every later call.
        this.setTypeface(FontsCache.getFont(context));

    }




}
