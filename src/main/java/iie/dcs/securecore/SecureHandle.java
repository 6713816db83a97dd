/*
 * Base for secure objects that hold a parent, a name and an integer handle from the native core
 * library, where a nonzero handle means the object is open. Closing passes the handle and its type
 * to the native library, then zeroes the handle. A second close returns SAR_ALREADYCLOSED without
 * calling the library again.
 */
package iie.dcs.securecore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import iie.dcs.securecore.cls.SecureObject;
import iie.dcs.securecore.data.HandleType;
import iie.dcs.securecore.enums.EnumHelper;
import iie.dcs.securecore.data.ResultCode;

abstract class SecureHandle implements SecureObject {
    protected static final String TAG = "SC-LOC";

    protected int handle = 0;
    protected String name = "";
    /**
     * Passed to the native close as its numeric value; nothing in this class changes it from
     * Unknown.
     */
    protected HandleType type = HandleType.Unknown;
    protected SecureObject parent = null;

    public SecureHandle(@Nullable SecureObject parent, int handle, @NonNull String name){
        this.parent = parent;
        this.handle = handle;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getHandle() {
        return handle;
    }

    @Override
    public boolean isOpened(){
        return handle != 0;
    }

    @Override
    public ResultCode SKF_CloseHandle(){
        ResultCode code;
        if(handle == 0)
            code = ResultCode.SAR_ALREADYCLOSED;
        else{
            int result = CoreLib.getInstance().CloseHandle(
                    type.value,
                    handle);
            // The handle is zeroed whatever the native call returned, so after a failed close
            // isOpened still reports false.
            handle = 0;
            code = (ResultCode) EnumHelper.findEnumByValue(ResultCode.class, result);
        }
        return code;
    }

    @Override
    public SecureObject getParent() {
        return parent;
    }

    @Override
    public HandleType getType() {
        return type;
    }

}
