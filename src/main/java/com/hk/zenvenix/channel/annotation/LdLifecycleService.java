package com.hk.zenvenix.channel.annotation;

import com.hk.zenvenix.service.annotation.IActivityLifeService;

/**
 * 监听生命周期接口
 */
public interface LdLifecycleService extends IActivityLifeService {
}
