/* Stand-in for ARouter's object serialization service; no provider of it is registered here. */
package com.alibaba.android.arouter.facade.service;

/**
 * Empty here, unlike ARouter's interface, which declares conversion methods.
 */
public interface SerializationService {
}
