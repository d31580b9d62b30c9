/*
 * Abstract base that leaves both pay overloads to a channel's subclass.
 */
package com.hk.zenvenix.service.impl;

import com.hk.zenvenix.service.annotation.IPayService;

public abstract class DefaultPayService implements IPayService {
}
