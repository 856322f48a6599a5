package com.bm001.arena.ui.activity.locate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm001.arena.R;
import com.bm001.arena.widget.IconFontTextView;
import com.bm001.arena.widget.SideIndexBar;

/**
 * Binds views and click handlers of a SelectCityActivity to fields, and undoes that in unbind();
 * the instance is single-use, so a second unbind() throws.
 */
public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Kept only so unbind() can detach the back-button listener; the name carries no meaning beyond
   * that.
   */
  private View view2131755273;

  private View view2131755433;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Binding against the decor view means every looked-up id must be present in the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must keep go_back; the quoted
    // text only labels the failure message.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'backIcon' and method 'onBackClicked'");
    target.backIcon = Utils.castView(view, R.id.go_back, "field 'backIcon'", IconFontTextView.class);
    view2131755273 = view;
    // Debouncing drops taps that arrive while an earlier one is still being handled, so a double
    // tap calls onBackClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSearchKey = Utils.findRequiredViewAsType(source, R.id.text_searchKey, "field 'textSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'iconClose' and method 'onIconCloseClicked'");
    target.iconClose = Utils.castView(view, R.id.icon_close, "field 'iconClose'", IconFontTextView.class);
    view2131755433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconCloseClicked();
      }
    });
    target.rvCities = Utils.findRequiredViewAsType(source, R.id.rv_cities, "field 'rvCities'", RecyclerView.class);
    target.textOverlay = Utils.findRequiredViewAsType(source, R.id.text_overlay, "field 'textOverlay'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'mSideBar'", SideIndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the guard above instead of nulling an
    // already released target.
    this.target = null;

    target.backIcon = null;
    target.textTitle = null;
    target.textSearchKey = null;
    target.iconClose = null;
    target.rvCities = null;
    target.textOverlay = null;
    target.mSideBar = null;

    // Listeners hold the target; removing them lets the activity be collected even if the views
    // outlive it.
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755433.setOnClickListener(null);
    view2131755433 = null;
  }
}
