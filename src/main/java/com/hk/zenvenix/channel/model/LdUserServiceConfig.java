/*
 * Service config that builds a new LdUserService on each create call.
 */
package com.hk.zenvenix.channel.model;

import com.hk.zenvenix.common.service.annotation.IServiceConfig;
import com.hk.zenvenix.service.annotation.IUserService;

public class LdUserServiceConfig implements IServiceConfig<IUserService> {
    @Override
    public IUserService create() {
        return new LdUserService();
    }
}
