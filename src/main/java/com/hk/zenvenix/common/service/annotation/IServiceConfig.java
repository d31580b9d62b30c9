package com.hk.zenvenix.common.service.annotation;

/**
 * Creates one service; implementations are listed in META-INF/services for ServiceManager.
 */
public interface IServiceConfig<T> {
    T create();
}
