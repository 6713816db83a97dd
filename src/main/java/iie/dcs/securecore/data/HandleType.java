/*
 * Handle kinds with integer codes; only Unknown, code 0, is defined.
 */
package iie.dcs.securecore.data;

/**
 * 句柄类型。
 */
public enum HandleType {
    Unknown(0);

    public final int value;

    HandleType(int value) {
        this.value = value;
    }
}
