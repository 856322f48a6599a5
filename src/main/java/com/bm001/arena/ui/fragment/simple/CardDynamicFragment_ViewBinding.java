/*
 * Binds CardDynamicFragment's RecyclerView from the source view by id and nulls it in unbind. The
 * lookup throws if the id is missing or the view is not a RecyclerView.
 */
package com.bm001.arena.ui.fragment.simple;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of CardDynamicFragment (ButterKnife generated form). */
public class CardDynamicFragment_ViewBinding implements Unbinder {
  private CardDynamicFragment target;


  @UiThread
  public CardDynamicFragment_ViewBinding(final CardDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDynamicFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
