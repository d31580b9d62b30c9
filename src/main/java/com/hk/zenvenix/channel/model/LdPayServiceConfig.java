/*
 * Service config that builds a new LdPayService on each create call.
 */
package com.hk.zenvenix.channel.model;

import com.hk.zenvenix.common.service.annotation.IServiceConfig;
import com.hk.zenvenix.service.annotation.IPayService;

public class LdPayServiceConfig implements IServiceConfig<IPayService> {
    @Override
    public IPayService create() {
        return new LdPayService();
    }
}
