package com.bm001.arena.ui.activity.commonhome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.base.PictureSelectorConfig;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.IdcardAuth;
import com.bm001.arena.domain.model.ZhimaAuth;
import com.bm001.arena.domain.reponse.IdcardAuthResponse;
import com.bm001.arena.domain.reponse.ZhimaAuthResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.ui.activity.SplashActivity;
import com.bm001.arena.ui.activity.picture.AuthCameraActivity;
import com.bm001.arena.ui.activity.tabmain.MainTabActivity;
import com.bm001.arena.ui.dialog.CameraDialog;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.ZMUtil;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.GlideRoundTransform;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * 个人认证
 */
public class PersonAuthActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.submit_auth)
	public CustomTextView submitAuth;
	@BindView(R.id.go_back)
	public IconFontTextView goBack;
	@BindView(R.id.cameraZBtn)
	public IconFontTextView cameraZBtn;
	@BindView(R.id.cameraFBtn)
	public IconFontTextView cameraFBtn;
	@BindView(R.id.zz_img)
	public CustomTextView zz_img;
	@BindView(R.id.id_img)
	public CustomTextView id_img;
	@BindView(R.id.bg_z_img)
	public ImageView bgZimg;
	@BindView(R.id.bg_f_img)
	public ImageView bgFimg;
	@BindView(R.id.bg_face)
	public ImageView bgFace;
	@BindView(R.id.bg_back)
	public ImageView bgBack;

	Boolean classFlag;//true为从启动页进入

	/**
	 * Set by the tapped slot before the picker opens; onActivityResult reads it to decide which
	 * side the returned image fills.
	 */
	int picFlag = 0; //照片 0为正面，1为反面
	private ArrayMap<String, LocalMedia> mSelectedMediasMap = new ArrayMap<>(); // 相册图

	String idZurl = "";
	String idFurl = ""; // 认证图片URL
	IdcardAuth idcardAuth;

	/**
	 * Counts finished sides during one submit; saveReal runs once it reaches 2.
	 */
	int imgCount = 0; // 上传图片的计数器

	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule), true);
		setContentView(R.layout.activity_person_auth);
		ButterKnife.bind(this);
		progressDialog = new ProgressDialog(this);
		// Only a start from SplashActivity sets this true (see actionStart); goBack then opens
		// MainTabActivity instead of just finishing.
		classFlag = getIntent().getBooleanExtra("classFlag", false);
		idcardAuth = (IdcardAuth) getIntent().getSerializableExtra("idcardAuth");
		initViews();
	}

	private void initViews() {
		goBack.setOnClickListener(this);
		submitAuth.setOnClickListener(this);
		bgZimg.setOnClickListener(this);
		bgFimg.setOnClickListener(this);

		// With no saved auth, both slots show placeholder frames; with one, the stored URLs are
		// shown and also copied into idZurl/idFurl, so a resubmit can reuse them without picking
		// again.
		if (idcardAuth == null) {
			RequestOptions options = new RequestOptions()
					.transform(new GlideRoundTransform(this, 15));
			showImg(bgZimg, "https://img.example/frame/idcardfront.png", options);
			showImg(bgFimg, "https://img.example/frame/idcardback.png", options);

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bgFace.setVisibility(View.GONE);
					bgBack.setVisibility(View.GONE);
					RequestOptions myOptions = new RequestOptions()
							.centerCrop()
							.transform(new GlideRoundTransform(PersonAuthActivity.this, 15));
					showImg(bgZimg, idcardAuth.idcardFace, myOptions);
					idZurl = idcardAuth.idcardFace;
					showImg(bgFimg, idcardAuth.idcardBack, myOptions);
					idFurl = idcardAuth.idcardBack;
					cameraZBtn.setVisibility(View.INVISIBLE);
					zz_img.setVisibility(View.INVISIBLE);
					cameraFBtn.setVisibility(View.INVISIBLE);
					id_img.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				goBack();
				break;
			case R.id.submit_auth:
				addReadInfo();
				break;

			case R.id.bg_z_img:
				picFlag = 0;
				// The number passed is the card type given to AuthCameraActivity; the result
				// always comes back under request code 4.
				showDialogCamera(AuthCameraActivity.TYPE_ID_CARD);
				break;

			case R.id.bg_f_img:
				picFlag = 1;
				showDialogCamera(AuthCameraActivity.TYPE_ID_CARD_BACK);
				break;
			default:
				break;
		}
	}


	//首先验证图片是否存在
	public void addReadInfo() {
		if (StrUtils.isNull(idZurl)) {
			ToastUtil.showShort(AppContext.getInstance(), "请上传身份证正面照");
		} else if (StrUtils.isNull(idFurl)) {
			ToastUtil.showShort(AppContext.getInstance(), "请上传身份证反面照");
		} else {
			showAndUpload(idZurl, idFurl);
		}
	}

	public static void actionStart(Activity activity, IdcardAuth idcardAuth) {
		Intent intent = new Intent(activity, PersonAuthActivity.class);
		intent.putExtra("idcardAuth", idcardAuth);
		// True only when the caller is SplashActivity, compared by class name.
		intent.putExtra("classFlag", SplashActivity.class.getName().equals(activity.getComponentName().getClassName()));
		activity.startActivity(intent);
	}

	/**
	 * Offers camera (result code 4) or album via PictureSelectorConfig (result handled as code
	 * 188); cancel just closes the dialog.
	 */
	public void showDialogCamera(int cardType) {
		CameraDialog.Builder builder = new CameraDialog.Builder(this);
		builder.showCameraDialog().setCameraListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AuthCameraActivity.actionStart(PersonAuthActivity.this, cardType, 4);
				builder.dismiss();
			}
		}).setStorelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PictureSelectorConfig.initPhotoVideoConfig(PersonAuthActivity.this, 5, false, 0, false);
				builder.dismiss();
			}
		}).setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results change a slot; a cancelled pick leaves the previous image and
		// URL in place.
		if (resultCode == RESULT_OK) {
			String url = "";
			switch (requestCode) {
				case 4:
					url = data.getStringExtra("path");
					break;
				case PictureConfig.CHOOSE_REQUEST:
					// 图片选择结果回调
					List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
					// Only the first selected item is used; an empty list would throw here.
					url = picList.get(0).getPath();
					break;
				case 7:
					//拍照返回
					List<PhotoInfo> photos = PickerContract.getPhotos(data);
					// The picker may return no photo list, in which case the path comes from the
					// "file_path" extra instead.
					if (photos == null) {
						url = data.getStringExtra("file_path");
					} else {
						url = photos.get(0).getAbsolutePath();
					}
					break;
				default:
					break;
			}
			// An unmatched request code leaves url empty, and that empty string still overwrites
			// the current slot below.
			final String imgUrl = url;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RequestOptions myOptions = new RequestOptions()
							.centerCrop()
							.transform(new GlideRoundTransform(PersonAuthActivity.this, 15));
					if (picFlag == 0) {
						cameraZBtn.setVisibility(View.INVISIBLE);
						zz_img.setVisibility(View.INVISIBLE);

						idZurl = imgUrl;
						showImg(bgZimg, imgUrl, myOptions);

					} else {
						cameraFBtn.setVisibility(View.INVISIBLE);
						id_img.setVisibility(View.INVISIBLE);

						idFurl = imgUrl;
						showImg(bgFimg, imgUrl, myOptions);
					}
				}
			});

		}
	}


	private void showAndUpload(String fileZPath, final String fileFPath) {
		// Reset before each submit so a count left over from an earlier attempt cannot trigger
		// saveReal early.
		imgCount = 0; // 使用前置0
		progressDialog.setMessage("上传照片中，请稍等......");
		progressDialog.setCancelable(true);
		progressDialog.show();

		// Both uploads go to one single-thread executor, so they start in order, front (0) then
		// back (1); the network replies may still arrive in any order.
		NimSingleThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				uploadImage(fileZPath, 0);
			}
		});

		NimSingleThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				uploadImage(fileFPath, 1);
			}
		});
	}


	public void uploadImage(String filePath, final int imgFlag) {
		// A value starting with "http" is taken as already uploaded (from a saved auth or an
		// earlier success) and only counted, not sent again.
		if (filePath.startsWith("http")) {
			imgCount++;
			// Uses >= while the upload path uses ==, so either branch can be the second to finish
			// and fire saveReal.
			if (imgCount >= 2) {
				saveReal();
			}
		} else {
			BizNetworkHelp.getInstance().uploadAsyncHttp(Constant.UPLOAD_IMG, "code", filePath, MediaType.parse(""),
					new BizNetworkHelp.NetworkCallBack() {
						@Override
						public void onSuccess(Object obj) {
							final BaseResponse res = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
							// On success the server URL replaces the local path, so a retry after
							// a partial failure skips the side already uploaded.
							if ("ok".equals(res.getResult())) {
								String imageUrl = (String) res.getData();
								if (imgFlag == 0) {
									idZurl = imageUrl;
								} else {
									idFurl = imageUrl;
								}
								imgCount += 1;
								if (imgCount == 2) {
									saveReal();
								}
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
									}
								});
							}
						}

						@Override
						public void onFailure(Object obj) {
							progressDialog.dismiss();
							String error = obj.toString();
							LogUtils.e(error);
						}
					});
		}
	}


	/**
	 * Sends the two uploaded image URLs; when accepted, the auth is read back before opening the
	 * success screen.
	 */
	public void saveReal() {
		String authUrl = Constant.SERVER_URL + "/beetle/auth/addRealInfo";
		HashMap<String, Object> params = new HashMap<>();
		params.put("idcardFace", idZurl);
		params.put("idcardBack", idFurl);

		BizNetworkHelp.getInstance().postAsyncHttpJsonToken(authUrl, params,
				new BizNetworkHelp.NetworkCallBack() {
					@Override
					public void onSuccess(Object obj) {
						final IdcardAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), IdcardAuthResponse.class);
						// Set from the response even when the result is not "ok".
						idcardAuth = res.getData();
						if ("ok".equals(res.getResult())) {
							getPersonAuthResult(new CallBack() {
								@Override
								public void onSuccess(IdcardAuth idcardAuth) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
										}
									});
									// Called whether or not the callback's idcardAuth is null.
									AuthSuccessActivity.actionStart(PersonAuthActivity.this, AuthSuccessActivity.SuccessType.Person, idcardAuth);
								}

								@Override
								public void onFail() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
										}
									});
								}
							});
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									ToastUtil.showShort(AppContext.getInstance(), "身份证识别有误，请重新上传");
								}
							});
						}
					}

					@Override
					public void onFailure(Object obj) {
						progressDialog.dismiss();
						String error = obj.toString();
						LogUtils.e(error);
					}
				});
	}


	/**
	 * 调取芝麻
	 */
	public void zhimaAuth() {
		String url = Constant.SERVER_URL + "/beetle/auth/zhima";
		HashMap<String, Object> params = new HashMap<>();
		BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params,
				new BizNetworkHelp.NetworkCallBack() {
					@Override
					public void onSuccess(Object obj) {
						final ZhimaAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ZhimaAuthResponse.class);
						ZhimaAuth zhimaAuth = res.getData();
						if ("ok".equals(res.getResult())) {
							ZMUtil zmUtil = ZMUtil.getInstance();
							zmUtil.doVerify(PersonAuthActivity.this, zhimaAuth.zhimaUrl);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
								}
							});
						}
					}

					@Override
					public void onFailure(Object obj) {
						progressDialog.dismiss();
						String error = obj.toString();
						LogUtils.e(error);
					}
				});
	}


	/**
	 * Reports null when the server has no record or the record has an empty userId, and onFail for
	 * a non-"ok" result; a network failure calls neither callback.
	 */
	public static void getPersonAuthResult(final CallBack callBack) {
		String url = Constant.SERVER_URL + "/beetle/auth/queryRealInfo";
		HashMap<String, String> param = new HashMap<>();

		BizNetworkHelp.getInstance().getAsyncHttpToken(url, param, new BizNetworkHelp.NetworkCallBack() {
					@Override
					public void onSuccess(Object obj) {
						final IdcardAuthResponse res = GsonHelper.getInstance().fromJson(obj.toString(), IdcardAuthResponse.class);
						if ("ok".equals(res.getResult())) {
							IdcardAuth idcardAuth = res.getData();
							if (idcardAuth == null || StrUtils.isNull(idcardAuth.userId)) {
								callBack.onSuccess(null);
								return;
							}
							callBack.onSuccess(idcardAuth);
						} else {
							callBack.onFail();
						}
					}

					@Override
					public void onFailure(Object obj) {
						String error = obj.toString();
						LogUtils.e(error);
					}
				}
		);
	}

	@Override
	public void onBackPressed() {
		goBack();
		// goBack has already called finish(); super then runs its default back handling as well.
		super.onBackPressed();
	}

	public void goBack() {
		if (classFlag) {
			Intent toMain = new Intent(PersonAuthActivity.this, MainTabActivity.class);
			startActivity(toMain);
			finish();
		} else {
			finish();
		}
	}

	public void showImg(ImageView view, String url, RequestOptions options) {
		Glide.with(this)
				.load(url)
				.apply(options)
				.into(view);
	}

	/**
	 * Result of getPersonAuthResult; onSuccess may receive null meaning no real-name record
	 * exists.
	 */
	public interface CallBack {
		void onSuccess(IdcardAuth idcardAuth);

		void onFail();
	}


}
