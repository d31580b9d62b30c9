/*
 * Service config that hands out a new LdActivityLifecycleService from each create call.
 */
package com.hk.zenvenix.channel.model;

import com.hk.zenvenix.common.service.annotation.IServiceConfig;
import com.hk.zenvenix.service.annotation.IActivityLifeService;

public class LdActivityLifeServiceConfig implements IServiceConfig<IActivityLifeService> {
    @Override
    public IActivityLifeService create() {
        return new LdActivityLifecycleService();
    }
}
