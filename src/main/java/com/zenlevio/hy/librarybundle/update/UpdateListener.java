/*
 * Callback that receives whether an update check found a newer version.
 */
package com.zenlevio.hy.librarybundle.update;

/**
 * 版本检查结果
 */
public interface UpdateListener {
    void check(boolean isNewVersion);
}
