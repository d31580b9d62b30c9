package com.hk.zenvenix.service.impl;

import com.hk.zenvenix.service.annotation.IPayService;

/**
 * Base of a channel's pay service; the channel does both steps of a payment.
 */
public abstract class DefaultPayService implements IPayService {
}
