/*
 * Exposes only adding a LifeCycleComponent; no removal or lookup is declared.
 */
package com.zenlevio.hy.librarybundle.base.lifecycle;

/**
 * 只提供对外添加组件的接口。
 */
public interface IComponentContainer {

	void addComponent(LifeCycleComponent component);

}
