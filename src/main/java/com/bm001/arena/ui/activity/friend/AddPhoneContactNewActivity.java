package com.bm001.arena.ui.activity.friend;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.AddPhoneContactNewAdapter;
import com.bm001.arena.base.BaseActivity;
import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.ContactNewBean;
import com.bm001.arena.domain.reponse.ContactNewResponse;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.log.LogUtils;
import com.bm001.arena.util.ToastUtil;
import com.bm001.arena.util.Utils;
import com.bm001.arena.widget.MyClassicsHeader;
import com.bm001.arena.widget.RVNoBugLinearLayoutManager;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddPhoneContactNewActivity extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout empty_text;//清除按钮

    private TextView sayHelloAll; // 一键问候所有人
    
    private EditText searchFriend;
    
    final Context context= this;
    private AddPhoneContactNewAdapter adapter;
    private RecyclerView mRecyclerView;
    private List<ContactNewBean> phoneContacts = new ArrayList<ContactNewBean>();
    
    /**
     * Rows requested per page. Each successful response advances pageNum by one, so the server
     * sees pages 0, 1, 2 and so on.
     */
    private final static int pageSize = 20;

    /**
     * Index of the next page to request. It is reset to 0 only by pull-to-refresh, and advanced
     * only after a successful response.
     */
    private int pageNum = 0;
    //刷新
  	RefreshLayout mRefreshLayout;
  	
    private Timer myTimer = new Timer();
  	
    /**
     * Placeholder task, never scheduled, so afterTextChanged can always call timerTask.cancel()
     * without a null check before the first real search task exists.
     */
    private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
			
				}
			});
		}
	};
	
    // 文字搜索缓存
 	private HashMap<String, List<ContactNewBean>> searchCache = new HashMap<String, List<ContactNewBean>>();
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_bule),true);
		setContentView(R.layout.activity_new_add_phone);
		
		findViewById(R.id.add_phone_contact_text_bar_back).setOnClickListener(this);
		
		initViews();
		
		getUserPhoneList();
		
	}
	
	/**
	 * 分页获取通讯录列表
	 */
    private void getUserPhoneList(){
        // Loads the page at the current pageNum. A page of 0 replaces the list; any later page is
        // appended to it.
        String requestUrl = Constant.SERVER_FW_URL + "/friend/queryPhoneListByUser";
        
        HashMap<String, Object> params = new HashMap<String,Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(requestUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final ContactNewResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactNewResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // Page 0 means a refresh. The old contacts are dropped and the "no
                                // more data" footer state is reset, so load-more works again.
                                if(pageNum == 0) {
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.resetNoMoreData();
                                    phoneContacts.clear();
                                    // Clearing the search box fires the text watcher's empty-text
                                    // branch. That hides the clear button and shows phoneContacts,
                                    // so the list does not stay filtered to an old query.
                                    searchFriend.setText("");
                                } else {
                                    mRefreshLayout.finishLoadmore();
                                    searchFriend.setText("");
                                }
                                // Incremented before the rows are added. If the call fails or the
                                // result is not "ok", pageNum stays put and the same page is
                                // requested again next time.
                                pageNum ++;
                                List<ContactNewBean> focusFriends = res.getData().getDataList();
                                
                                phoneContacts.addAll(focusFriends);
                                // phoneContacts is the same list the adapter was built with, so
                                // updateList gets the whole accumulated list, not just this page.
                                adapter.updateList(phoneContacts);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Failure is logged, and the refresh or load-more spinner is finished here.
                dismissLoadingDialog();
                String error = obj.toString();
                LogUtils.e(error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(pageNum == 0) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });
            }
        });
    }

    
    private void initViews(){
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
            mRecyclerView = (RecyclerView) findViewById(R.id.add_phone_contact_recyclerView);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setRemoveDuration(500);
            mRecyclerView.setItemAnimator(animator);
            RVNoBugLinearLayoutManager layoutManager = new RVNoBugLinearLayoutManager(getApplicationContext(), RVNoBugLinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(layoutManager);
            adapter = new AddPhoneContactNewAdapter( context,phoneContacts);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Hide the keyboard as soon as the user starts dragging the list, so it does
                    // not cover the rows being scrolled to.
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
				}
            });

            mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    getUserPhoneList();
                }
            });
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                      // Restart from the first page; the success handler then clears the existing
                      // rows.
                      pageNum = 0;
                      getUserPhoneList();
                }
            });

            mRefreshLayout.setRefreshHeader(new MyClassicsHeader(getApplicationContext()));
            mRefreshLayout.setHeaderHeight(34);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
            mRefreshLayout.setFooterHeight(34);
        
        
        
        
        empty_text = (RelativeLayout) findViewById(R.id.empty_text);
		empty_text.setOnClickListener(this);
		
		sayHelloAll = (TextView) findViewById(R.id.sayHelloAll);
		sayHelloAll.setOnClickListener(this);
 
        
         searchFriend = (EditText) findViewById(R.id.add_phone_contact_search);
         searchFriend.requestFocus();
         
         searchFriend.addTextChangedListener(new TextWatcher() {
        	  @Override
             public void onTextChanged(CharSequence s, int start, int before,
                     int count) {
        	        
        	    }

        	    @Override
        	    public void beforeTextChanged(CharSequence s, int start, int count,
        	            int after) {
        	    }

        	    @Override
        	    public void afterTextChanged(Editable s) {
        	        final String text=s.toString();
        	        runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Drop any search still waiting from an earlier keystroke, so only
							// text left unchanged for 1 second reaches the server. Cancelling a
							// task that already ran or was already cancelled has no effect.
							timerTask.cancel();	
							if(!"".equals(text)){
								empty_text.setVisibility(View.VISIBLE);
								// The cache key is the exact query string. A repeat query is shown
								// at once, with no delay and no request.
								List<ContactNewBean> tmp = searchCache.get(text);
								if (tmp != null) {
									adapter.updateList(tmp);
								} else {
									// 输入停顿1秒后再发起搜索
									timerTask = new TimerTask(){
										@Override
										public void run() {
											// TimerTask runs on the Timer's background thread, so
											// the query is moved back to the UI thread.
											runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
												    queryTelbookByNamePhone(text);
												}
											});
										}
									};
									
									// Debounce delay in milliseconds. Each keystroke cancels the
									// previous task and schedules a new one.
									myTimer.schedule(timerTask, 1000);
								}

							}else{
								empty_text.setVisibility(View.INVISIBLE);
							    // Empty text restores the full paged contact list instead of
							    // search results.
							    adapter.updateList(phoneContacts);
							}
						}
					});
					
        	    }
        	});
         
         
         searchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         	
         	@Override
             /* 隐藏软键盘 */
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
             if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                 //获取InputMethodManager
                 InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //隐藏键盘
             }
            // Returning false leaves the IME action to the default handling after the keyboard is
            // hidden.
            return false;
         }

     });
        
        
}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_phone_contact_text_bar_back:
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //隐藏键盘
			finish();
			break;
		case R.id.sayHelloAll:
			sayHelloAll();
			break;
		case R.id.empty_text:
			// Triggers the text watcher, which hides this button and restores the full list.
			searchFriend.setText("");
			break;
		default:
			break;
		}
	}
	
private void sayHelloAll() {
        
  	  // The request has no parameters; the server decides whom to greet.
  	  String requestUrl = Constant.SERVER_FW_URL + "/friend/batchCareNotice";
        
        HashMap<String, Object> params = new HashMap<String,Object>();

        
        Utils.sayHelloAllAnalyze(AddPhoneContactNewActivity.this);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(requestUrl, params, new BizNetworkHelp.NetworkCallBack() {
            @Override
            public void onSuccess(Object obj) {
                final ContactNewResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactNewResponse.class);
                if ("ok".equals(res.getResult())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                       	 ToastUtil.showShort(AppContext.getInstance(), "打招呼成功");	 
                       	 // After greeting, the contact list is requested again at the current
                       	 // pageNum.
                       	 getUserPhoneList();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                dismissLoadingDialog();
                String error = obj.toString();
                LogUtils.e(error);
            }
        });
	
}
	
	/**
	 * 根据姓名电话搜索
	 */
	 private void queryTelbookByNamePhone(final String text){
	        String requestUrl = Constant.SERVER_FW_URL + "/friend/queryTelbookByNamePhone";
	        
	        HashMap<String, Object> params = new HashMap<String,Object>();

	        // The single "multiple" field carries the raw text, matched by the server against name
	        // or phone.
	        params.put("multiple", text);
	        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(requestUrl, params, new BizNetworkHelp.NetworkCallBack() {
	            @Override
	            public void onSuccess(Object obj) {
	                final ContactNewResponse res = GsonHelper.getInstance().fromJson(obj.toString(), ContactNewResponse.class);
	                if ("ok".equals(res.getResult())) {
	                    final List<ContactNewBean> focusFriends =res.getData().getDataList();
	                    // Only "ok" results are cached, so failed queries are retried the next
	                    // time the same text is typed.
	                    searchCache.put(text, focusFriends);
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            adapter.updateList(focusFriends);
	                        }
	                    });
	                } else {
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            ToastUtil.showShort(AppContext.getInstance(), res.getMsg());
	                        }
	                    });
	                }
	            }

	            @Override
	            public void onFailure(Object obj) {
	                dismissLoadingDialog();
	                String error = obj.toString();
	                LogUtils.e(error);
	            }
	        });
	    }
	
	
	 @Override
	 protected void onDestroy() {
	     super.onDestroy();
	     // Stops any pending debounced search so it cannot run after the activity is gone. A
	     // cancelled Timer throws IllegalStateException if anything is scheduled on it again.
	     myTimer.cancel();
	 }

}
