/*
 * Declares callbacks for destruction and for visibility changes: visible, partially invisible,
 * totally invisible, and visible again.
 */
package com.zenlevio.hy.librarybundle.base.lifecycle;

/**
 * 生命周期组件
 */
public interface LifeCycleComponent {

	void onDestroy();

	void onBecomesVisible();

	void onBecomesPartiallyInvisible();

	void onBecomesTotallyInvisible();

	void onBecomesVisibleFromTotallyInvisible();

}
