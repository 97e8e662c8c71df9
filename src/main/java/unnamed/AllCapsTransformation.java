/*
 * Text transformation that upper-cases text by the rules of a locale read once from the context's
 * configuration, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Upper-cases text using the locale of the given context.
 */
public class AllCapsTransformation implements TransformationMethod {

    public Locale locale;

    public AllCapsTransformation(Context context) {
        // Read only here, so a later change to the configuration's locale does not affect this
        // instance.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence,
                                          View view) {
        // Null text stays null; other text is turned into a plain String first, so any spans in
        // the source are dropped.
        return charSequence != null ? charSequence.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b,
                               int i, Rect rect) {
    }
}
