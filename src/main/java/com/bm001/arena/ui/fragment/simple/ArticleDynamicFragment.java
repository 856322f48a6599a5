package com.bm001.arena.ui.fragment.simple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.ArticleAdapter;
import com.bm001.arena.adapter.dynamic.viewholder.BaseViewHolder;
import com.bm001.arena.base.AppConfig;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.event.ArticleEvent;
import com.bm001.arena.domain.event.AttentionRefreshEvent;
import com.bm001.arena.domain.event.MainTabEvent;
import com.bm001.arena.domain.event.PersonDynamicRefreshEvent;
import com.bm001.arena.domain.model.Article;
import com.bm001.arena.domain.model.ArticleCate;
import com.bm001.arena.domain.model.DynamicRefreshTime;
import com.bm001.arena.domain.reponse.ArticleListResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.PopWindowHelper;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.SoftKeyBoardListener;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.widget.CustomRecyclerView;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.bm001.corelibs.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ArticleDynamicFragment extends BaseLazyFragment {
	View fragmentView;

	private ArticleCate articleCate;
	public CustomRecyclerView dynamicRV;
	RefreshLayout mRefreshLayout;
	ArticleAdapter adapter;
	private static final int pageSize = 10;
	public int pageNum = 0;
	List<Article> articles = new ArrayList<>();
	Context mContext;


	/**
	 * The category lives only in a field, not in arguments; onSaveInstanceState writes it to the
	 * bundle so a recreated view can restore it.
	 */
	public static ArticleDynamicFragment getInstance(ArticleCate articleCate) {
		ArticleDynamicFragment newDynamicFragment = new ArticleDynamicFragment();
		newDynamicFragment.articleCate =articleCate;
		return newDynamicFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keyboardListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.fmt_dynamic_attention_recommend, null);
			dynamicRemind = (TextView) fragmentView.findViewById(R.id.dynamic_remind);
			// On restore, the saved category is parked on the view tag and put back into the field,
			// so a tab that has not loaded yet saves it again.
			if (savedInstanceState != null) {
				ArticleCate  articleCate = (ArticleCate) savedInstanceState.getSerializable("articleCate");
				if (articleCate != null) {
					fragmentView.setTag(articleCate);
					this.articleCate = articleCate;
					// This returns early because mRefreshLayout is still null until onViewCreated
					// runs.
					initDynamicQuery();
				}
			}
		}
		return fragmentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		initRefreshView();
		initRecyclerView();
		// The lazy load (fetchData) refreshes mRefreshLayout, so it runs once the views are set up.
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void fetchData() {
		// Triggers the refresh listener, which resets pageNum to 0 and loads the first page.
		mRefreshLayout.autoRefresh();
	}

	public void initDynamicQuery() {
		// Loads only after initRefreshView has run; a saved category on the view tag takes
		// precedence over the field.
		if (mRefreshLayout != null) {
			if (fragmentView.getTag()!= null) {
				articleCate = (ArticleCate) fragmentView.getTag();
			}
			dealSuccessDynamicSingle();
		}
	}

	private void initRefreshView() {
		mRefreshLayout = (RefreshLayout) fragmentView.findViewById(R.id.refreshLayout);
		mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				initDynamicQuery();
			}
		});
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				pageNum = 0;
				initDynamicQuery();
			}
		});
		mRefreshLayout.setRefreshHeader(new MyClassicsHeader(mContext));
		mRefreshLayout.setHeaderHeight(34);
		mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext).setDrawableSize(15));
		mRefreshLayout.setFooterHeight(34);
	}

	private void initRecyclerView() {
		dynamicRV = (CustomRecyclerView) fragmentView.findViewById(R.id.dynamic_rv);
		DefaultItemAnimator animator = new DefaultItemAnimator();
		animator.setAddDuration(500); // 添加时间
		animator.setRemoveDuration(500); // 移除时间
		dynamicRV.setItemAnimator(animator);
		RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
		dynamicRV.setLayoutManager(layoutManager);
		adapter = new ArticleAdapter(mContext,articles);
		dynamicRV.setAdapter(adapter);
		dynamicRV.setFocusableInTouchMode(false);
	}


	public Observable<Object> queryRecommendDynamic() {
		Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(final ObservableEmitter<Object> e) throws Exception {
				String url = Constant.SERVER_FW_URL + "/article/queryHotArticlePageList";
				HashMap<String, Object> params = new HashMap<>();
				params.put("pageNum", pageNum);
				params.put("pageSize", pageSize);
				// Category id 0 sends no hotCate filter.
				if (articleCate.getId() != 0) {
					params.put("hotCate", articleCate.getId());
				}
				// Sends the last recommend refresh time, read once when the fragment is created.
				params.put("preRefreshTime", dynamicRefreshTime.getDiscoverRecommend());
				BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
					@Override
					public void onSuccess(Object obj) {
						e.onNext(obj);
						e.onComplete();
					}
					@Override
					public void onFailure(Object obj) {
						mRefreshLayout.finishRefresh();
						// A failure emits "error" rather than an error signal, so the subscriber
						// still runs, closes the load-more footer and skips parsing it as a response.
						e.onNext("error");
						e.onComplete();
						String error = obj.toString();
						LogUtils.e(error);
					}
				});
			}
		});
		return observable;
	}

	private void dealSuccessDynamicSingle(){
		queryRecommendDynamic()
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object s) throws Exception {
						if ("error".equals(s)) {
							if (pageNum != 0) {
								mRefreshLayout.finishLoadmore();
							}
							return;
						}
						dealSuccessDynamic(s);
					}
				});
	}

	private void dealSuccessDynamic(Object obj) {
		ArticleListResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ArticleListResponse.class);
		final Context context = mContext;
		if (context == null) {
			return;
		}
		final boolean firstPage = pageNum == 0;

		// As elsewhere, pageNum 0 means a refresh: the header is closed and, on an "ok" reply, the
		// list replaced on the UI thread; otherwise the footer is closed.
		if (pageNum == 0) {
			mRefreshLayout.finishRefresh();
		} else {
			mRefreshLayout.finishLoadmore();
		}
		if ("ok".equals(res.getResult())) {
			// Each "ok" reply advances pageNum by one, so the next load-more asks for the
			// following page.
			final List<Article> page = res.getData().getDataList();
			pageNum++;

			((BaseActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (firstPage) {
						articles.clear();
					}
					articles.addAll(page);
					adapter.setData(articles);
				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PersonDynamicRefreshEvent event) {
		// Only the visible fragment reloads, after a one second delay.
		if (getUserVisibleHint()) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pageNum = 0;
					initDynamicQuery();
				}
			}, 1000);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(AttentionRefreshEvent event) {
		 pageNum = 0;
		 initDynamicQuery();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareInnerEvent(MainTabEvent innerEvent) {
		fetchData();
	}

	public ArticleEvent articleEvent;
	PopWindowHelper.CommentResult commentResult = new PopWindowHelper.CommentResult() {
		@Override
		public void onResult(boolean ok, String content) {
			if (ok) {
				sendToDynamic(articleEvent.getData(), content);
			}
		}

		@Override
		public void onSaveContentToLocal(boolean ok, String content) {

		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ArticleEvent event) {
		// Only the visible fragment opens the comment dialog; the event is kept so the forward
		// result can update its holder.
		if (getUserVisibleHint()) {
			articleEvent = event;
			PopWindowHelper helper = new PopWindowHelper(mContext);
			helper.setCommentResult(commentResult);
			helper.showPopDialog("");
		}
	}

	private void sendToDynamic(final Article article, String content) {
		String url = Constant.SERVER_URL + "/fw/article/shareToDynamic";
		HashMap<String, Object> params = new HashMap<>();
		params.put("sendId", article.getId());
		params.put("content", content);
		BizNetworkHelp.getInstance().postAsyncHttpJsonToken(url, params, new BizNetworkHelp.NetworkCallBack() {
			@Override
			public void onSuccess(Object obj) {
				final BaseResponse baseResponse = GsonHelper.getInstance().fromJson(obj.toString(), BaseResponse.class);
				if ("ok".equals(baseResponse.getResult())) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(AppContext.getInstance(), "转发成功");
							// After a successful forward, the holder's count is shown as shareNum
							// plus one without reloading the list.
							if (articleEvent != null) {
								BaseViewHolder baseViewHolder = articleEvent.getImageTextHolder();
								if (baseViewHolder != null) {
									//分享数字+1
									baseViewHolder.textForwarderNumber.setText(String.format(mContext.getString(R.string.dynamic_forwarder_number), StrUtils.toInt(articleEvent.getData().getShareNum() + 1)));
								}
							}
						}
					});
				} else {
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showShort(AppContext.getInstance(), baseResponse.getMsg());
						}
					});
				}
			}

			@Override
			public void onFailure(Object obj) {
				ToastUtil.showShort(mContext, "转发失败");
			}
		});
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mContext = activity;
		// Registering on attach and unregistering on detach keeps events from reaching a fragment
		// without a context.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mContext = null;
		EventBus.getDefault().unregister(this);
	}

	TextView dynamicRemind;
	DynamicRefreshTime dynamicRefreshTime = AppConfig.getRefreshDynamicTime();

	private void keyboardListener() {
		SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				if (articleEvent != null && articleEvent.getImageTextHolder() != null) {
					int bottomViewHeight = 0;
					// itemHeight is the space below the item's bottom edge; the list scrolls by
					// the keyboard height less that space plus 155dp, e.g. 800 - 300 + 155dp.
					int itemHeight = ScreenUtils.getScreenHeight(getActivity()) - articleEvent.getImageTextHolder().itemView.getBottom();
					dynamicRV.scrollBy(0, (height - itemHeight) + ScreenUtils.dip2px(AppContext.getInstance(), 155)+bottomViewHeight);
				}
			}

			@Override
			public void keyBoardHide(int height) {
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("articleCate", articleCate);
		super.onSaveInstanceState(outState);
	}
}
