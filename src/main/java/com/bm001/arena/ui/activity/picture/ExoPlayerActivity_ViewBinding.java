package com.bm001.arena.ui.activity.picture;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.bm001.arena.R;
import com.google.android.exoplayer2.ui.PlayerView;

/** View binding of ExoPlayerActivity (ButterKnife generated form). */
public class ExoPlayerActivity_ViewBinding implements Unbinder {
  private ExoPlayerActivity target;
  private View view1;

  @UiThread
  public ExoPlayerActivity_ViewBinding(final ExoPlayerActivity target, View source) {
    this.target = target;

    target.mExoPlayerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mExoPlayerView'", PlayerView.class);
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view1 = butterknife.internal.Utils.findRequiredView(source, R.id.go_close, "method 'onBackClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExoPlayerView = null;
    target.mProgressBar = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
