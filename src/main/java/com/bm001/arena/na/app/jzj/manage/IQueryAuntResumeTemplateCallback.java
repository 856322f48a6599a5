package com.bm001.arena.na.app.jzj.manage;

import com.bm001.arena.na.app.jzj.bean.AuntResumeTemplate;

/**
 * Receives the freshly fetched template on the main thread, and only when the server returned
 * data.
 */
public interface IQueryAuntResumeTemplateCallback {

    void callback(AuntResumeTemplate data);
}
