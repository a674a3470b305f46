/*
 * Collects the texts of a view tree for assertions; views that are neither TextView nor ViewGroup
 * add nothing.
 */
package es.caldevo.matchpoint.appclient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The texts a view shows, its children's included, joined by spaces.
 */
class TestTextos {

    static String de(View vista) {
        if (vista instanceof TextView) {
            return ((TextView) vista).getText().toString();
        }
        StringBuilder textos = new StringBuilder();
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                // Each child's text is followed by a space, so two TextViews "a" and "b" give "a b
                // ", hence callers' trim().
                textos.append(de(((ViewGroup) vista).getChildAt(i))).append(' ');
            }
        }
        return textos.toString();
    }
}
