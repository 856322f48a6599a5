package com.bm001.arena.service.layer.user;

/**
 * Declares no methods; it is shared by UserInfoService and UserInfoServiceProxy.
 */
public interface IUserInfoServiceAction {
}
