package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.Visitor;

/**
 * Response carrying one Visitor summary.
 */
public class VisitorResponse extends BaseResponse<Visitor> {
}
