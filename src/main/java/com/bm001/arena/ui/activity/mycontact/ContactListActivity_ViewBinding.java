package com.bm001.arena.ui.activity.mycontact;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.bm001.arena.base.BaseRefreshActivity;

/** View binding of ContactListActivity (ButterKnife generated form). */
public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;
  private View view1;

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    // Fields inherited from BaseRefreshActivity (bound here, as it has no binding of its own).
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.viewStub = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewStub_search, "field 'viewStub'", ViewStub.class);
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.textTitle = null;
    target.viewStub = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
