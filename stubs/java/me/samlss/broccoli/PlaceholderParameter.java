// Stand-in for Broccoli (not served by Maven): only the members this app calls.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A view and the drawable shown in its place until the data arrives. */
public class PlaceholderParameter {
    final View view;
    final Drawable drawable;

    private PlaceholderParameter(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(view, drawable);
        }
    }
}
