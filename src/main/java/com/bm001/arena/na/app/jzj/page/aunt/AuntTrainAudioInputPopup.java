package com.bm001.arena.na.app.jzj.page.aunt;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.service.recognizer.XfRecognizer;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered popup that shows live speech recognition text and adds it to whatever text was set
 * before it was shown.
 */
public class AuntTrainAudioInputPopup extends CenterPopupView {

  private XfRecognizer mXfRecognizer;

  /**
   * Starts as an empty string, so the endsWith check and the concatenation in onResult work before
   * any text is set.
   */
  private String mAudioInputText = "";
  private TextView mTvContent;

  public AuntTrainAudioInputPopup(@NonNull Context context) {
      super(context);
  }

  @Override
  protected int getImplLayoutId() {
      return R.layout.popup_edit_aunt_train;
  }

  @Override
  protected void onCreate() {
      super.onCreate();

      mTvContent = findViewById(R.id.tv_content);
      // setAudioInputText must be called before the popup is created, or the preset text is not
      // shown.
      if (!TextUtils.isEmpty(mAudioInputText)){
          mTvContent.setText(mAudioInputText);
      }

      ImageView ivAudioIcon = findViewById(R.id.iv_audio_icon);
      ImageView ivAudioBtn = findViewById(R.id.iv_audio_btn);
      Glide.with(UIUtils.getContext())
              .load("http://oss.app-assets.example/ehomeresource/appimage/voice.gif")
              .into(ivAudioIcon);
      Glide.with(UIUtils.getContext())
              .load("http://oss.app-assets.example/ehomeresource/appimage/voice_2.gif")
              .into(ivAudioBtn);

  }

  @Override
  protected void onShow() {
      super.onShow();
      // Recognition restarts on every show; onDismiss cancels it.
      doAudio();
  }

  private void doAudio() {
      mXfRecognizer = new XfRecognizer(ArenaBaseActivity.getForegroundActivity());

      mXfRecognizer.setRecognizerListener(new XfRecognizer.XfRecognizerListener() {
          private String mLastText;
          @Override
          public void onResult(ArrayMap<String, Object> map) {
              if (null != map && map.containsKey("resultText")) {
                  String resultText = map.get("resultText").toString();
                  //过滤重复的信息
                  if (!TextUtils.isEmpty(mLastText) && (mLastText.equals(resultText) || resultText.endsWith(mLastText))) {
                      return;
                  }
                  mLastText = resultText;
                  Log.i("recordAudio", resultText);
                  // Appends only when the accumulated text does not already end with this result,
                  // so a repeated tail is not doubled.
                  if (!mAudioInputText.endsWith(resultText)) {
                      mAudioInputText = mAudioInputText + resultText;
                  }
                  mTvContent.setText(mAudioInputText);
              }
          }

          @Override
          public void onVolumeChanged(int volume) {

          }

      });
      mXfRecognizer.start();
  }

  @Override
  protected void onDismiss() {
      super.onDismiss();
      if (mXfRecognizer != null){
          mXfRecognizer.cancel();
          // Cleared so a second dismiss does not cancel again.
          mXfRecognizer = null;
      }
  }

  public String getAudioInputText() {
      return mAudioInputText;
  }

  public void setAudioInputText(String audioInputText) {
      mAudioInputText = audioInputText;
  }
}
