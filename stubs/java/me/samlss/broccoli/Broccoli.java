// Stand-in for Broccoli (not served by Maven): only the members this app calls.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Skeleton placeholders: show() gives each added view the placeholder drawable as its background
 * (a TextView's text is hidden meanwhile); clearAllPlaceholders() puts the views back.
 */
public class Broccoli {
    private final List<PlaceholderParameter> parameters = new ArrayList<>();
    private final Map<View, Drawable> backgrounds = new HashMap<>();
    private final Map<TextView, Integer> textColors = new HashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter.view != null) parameters.add(parameter);
        return this;
    }

    public void show() {
        for (PlaceholderParameter parameter : parameters) {
            View view = parameter.view;
            if (backgrounds.containsKey(view)) continue;
            backgrounds.put(view, view.getBackground());
            view.setBackground(parameter.drawable);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textColors.put(textView, textView.getCurrentTextColor());
                textView.setTextColor(0);
            }
        }
    }

    public void clearAllPlaceholders() {
        for (Map.Entry<View, Drawable> entry : backgrounds.entrySet()) {
            entry.getKey().setBackground(entry.getValue());
        }
        for (Map.Entry<TextView, Integer> entry : textColors.entrySet()) {
            entry.getKey().setTextColor(entry.getValue());
        }
        parameters.clear();
        backgrounds.clear();
        textColors.clear();
    }
}
