// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.library;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds guide pages (highlighted views plus a layout drawn over a dim layer). Each asPage()
 * closes a page; show() shows them one after another, once per label unless alwaysShow(true).
 */
public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        final Activity activity;
        final List<Controller.Page> pages = new ArrayList<>();
        String label;
        boolean alwaysShow;
        OnGuideChangedListener guideListener;
        OnPageChangedListener pageListener;
        private Controller.Page current = new Controller.Page();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            guideListener = listener;
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            pageListener = listener;
            return this;
        }

        public Builder addHighLight(View view) {
            current.highLights.add(new HighLight(view, HighLight.Type.RECTANGLE));
            return this;
        }

        public Builder addHighLights(List<HighLight> highLights) {
            current.highLights.addAll(highLights);
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            current.layoutRes = layoutRes;
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            return this;
        }

        public Builder asPage() {
            pages.add(current);
            current = new Controller.Page();
            return this;
        }

        public Controller show() {
            if (current.layoutRes != 0 || !current.highLights.isEmpty()) asPage();
            Controller controller = new Controller(this);
            controller.show();
            return controller;
        }
    }
}
