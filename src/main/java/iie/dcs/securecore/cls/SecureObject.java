/*
 * Contract for objects wrapping a native handle, exposing its name, open state, type, parent and a
 * close call that returns a ResultCode.
 */
package iie.dcs.securecore.cls;

import iie.dcs.securecore.data.HandleType;
import iie.dcs.securecore.data.ResultCode;

/**
 * 持有本地句柄的安全对象。
 */
public interface SecureObject {
    String getName();

    int getHandle();

    boolean isOpened();

    ResultCode SKF_CloseHandle();

    SecureObject getParent();

    HandleType getType();
}
