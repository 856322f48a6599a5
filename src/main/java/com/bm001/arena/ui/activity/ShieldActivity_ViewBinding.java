package com.bm001.arena.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;

/**
 * Binds ShieldActivity's back button and its two switches; each view is required and must match
 * its type.
 */
public class ShieldActivity_ViewBinding implements Unbinder {
    private ShieldActivity target;

    @UiThread
    public ShieldActivity_ViewBinding(ShieldActivity target) {
        // Looks the views up in the decor view, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShieldActivity_ViewBinding(ShieldActivity target, View source) {
        this.target = target;

        target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconFontTextView.class);
        target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
        target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShieldActivity target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.go_back = null;
        target.switch1 = null;
        target.switch2 = null;
    }
}
