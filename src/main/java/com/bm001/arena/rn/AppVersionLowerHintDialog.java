package com.bm001.arena.rn;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.bm001.arena.util.UIUtils;

/**
 * 版本过低弹窗
 */
public class AppVersionLowerHintDialog {

	private Dialog mDialog;

	public void showAppVersionLowerHint() {
		try {
			Activity ac = ArenaBaseActivity.getForegroundActivity();

			// Each call replaces mDialog, so an earlier dialog that is still showing is no longer
			// reachable from here.
			final Dialog hintDialog = new Dialog(ac, R.style.showAppVersionLowerHintDialog);
			mDialog = hintDialog;
			View contentView = UIUtils.inflate(R.layout.dialog_app_version_lower_hint);
			View stvOkBtn = contentView.findViewById(R.id.stv_ok_btn);
			stvOkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hintDialog.dismiss();
					if (mDialog == hintDialog) {
						mDialog = null;
					}
				}
			});
			View stvServer = contentView.findViewById(R.id.stv_server);
			stvServer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hintDialog.dismiss();
					if (mDialog == hintDialog) {
						mDialog = null;
					}
					RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
					if (rnService != null) {
						rnService.requestOpenPage("rn://ExclusiveServer");
					}
				}
			});
			// With cancel disabled, only the two buttons can close the hint.
			mDialog.setCancelable(false); // 点击返回键的时候，不允许关闭
			mDialog.setContentView(contentView);
			// Clears the reference however the dialog closes. Calling dismiss again on a closed
			// dialog has no effect.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					hintDialog.dismiss();
					if (mDialog == hintDialog) {
						mDialog = null;
					}
				}
			});
			// set width
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			// Zero margins let the content span the full width.
			int horPadding = 0;
			params.leftMargin = horPadding;
			params.rightMargin = horPadding;
			// 屏幕底部弹出
			contentView.setLayoutParams(params);

			Window window = mDialog.getWindow();
			if (window != null) {
				window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_scale_anim);
				// dialog 居中显示
				window.setGravity(Gravity.CENTER);
			}

			mDialog.show();
		} catch (Throwable e) {
		}
	}
}
