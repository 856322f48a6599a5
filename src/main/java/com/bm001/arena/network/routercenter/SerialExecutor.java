/*
 * A queue of download tasks plus a map from remote file address to the callback that should get
 * the result. add dedupes by address and scheduleNext drains the queue. DownloadManager reads and
 * clears the map entry when a download ends.
 */
package com.bm001.arena.network.routercenter;

import com.bm001.arena.network.routercenter.DownloadManager.DownloadRouterCallBack;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialExecutor {
	private  static SerialExecutor instance;
	public static SerialExecutor getInstance(){
		if(instance == null){
			synchronized (SerialExecutor.class){
				if(instance == null){
					instance = new SerialExecutor();
				}
			}
		}
		return instance;
	}
	 private SerialExecutor(){}
    final Queue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
    
    Runnable active;
    
    private HashMap<String, DownloadRouterCallBack> uriCallBacks = new HashMap<>();
    
    public void add(final String url ,final DownloadRouterCallBack callBack,final Runnable r){
    	
    	// A null callback, as preload registers, still counts as present, so a later caller
    	// replaces it and is the one notified.
    	if(uriCallBacks.containsKey(url)){
    		// 已有同一地址的任务时只替换掉原来的callback
    		uriCallBacks.remove(url);
    		uriCallBacks.put(url, callBack);
    	}else { 
    		tasks.add(r);
    		uriCallBacks.put(url, callBack);
    	}
    }

    private void execute(final Runnable r) {
          try {
              r.run();
          } finally {
              // Calling scheduleNext after each task makes one call drain the whole queue,
              // recursively on the same thread.
              scheduleNext();
          }
    }

    public void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            execute(active);
        }
    }
    
    /**
     * 下载完以后动态获取的callback
     * @param uri
     * @return
     */
	public DownloadRouterCallBack getCallBackByUri(String uri){
		return uriCallBacks.get(uri);
	}
	
	public void removeCallBackByUri(String uri){
		uriCallBacks.remove(uri);
	}
}
