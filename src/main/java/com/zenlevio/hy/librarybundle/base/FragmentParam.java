/*
 * Holds a source CubeFragment, a target class and an arbitrary data object.
 */
package com.zenlevio.hy.librarybundle.base;

public class FragmentParam {
    public CubeFragment from;
    public Class<?> cls;
    public Object data;

}
