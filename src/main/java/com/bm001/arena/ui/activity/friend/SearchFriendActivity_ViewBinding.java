package com.bm001.arena.ui.activity.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bm001.arena.R;

/** View binding of SearchFriendActivity (ButterKnife generated form). */
public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;


  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    target.empty_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", RelativeLayout.class);
    target.search_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_container, "field 'search_container'", LinearLayout.class);
    target.cancal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancal, "field 'cancal'", TextView.class);
    target.show_user_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_user_info, "field 'show_user_info'", LinearLayout.class);
    target.user_list_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_list_view, "field 'user_list_view'", ListView.class);
    target.no_user = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_user, "field 'no_user'", LinearLayout.class);
    target.search_friend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_friend, "field 'search_friend'", EditText.class);
    target.search_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_text, "field 'search_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_text = null;
    target.search_container = null;
    target.cancal = null;
    target.show_user_info = null;
    target.user_list_view = null;
    target.no_user = null;
    target.search_friend = null;
    target.search_text = null;
  }
}
