/*
 * Abstract base activity: each instance adds itself to the application's activity list, builds its
 * screen through four subclass hooks, and then listens for a local "finish" broadcast that closes
 * it. onCreate runs the steps in a fixed order: register, set the layout from initContentView,
 * then initView, initData, initListener, then the framework call, then the receiver. onDestroy
 * undoes the registration steps, so the list holds only activities that have not been destroyed.
 */
package com.garrofen.yyqg.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garrofen.yyqg.SHApplication;

/**
 *         <p>
 *         主要是用来存放所有的activity，
 *         </p>
 * 
 */
public abstract class BaseActivity extends Activity {

	/** 初始化控件 */
	protected abstract void initView();

	/** 初始化数据 */
	protected abstract void initData();

	/** 初始化监听事件 */
	protected abstract void initListener();

	/** 初始化布局 */
	protected abstract int initContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The same instance added here is removed in onDestroy, so the shared list stays in step
		// with live activities.
		SHApplication app = (SHApplication) getApplication();
		app.getActivities().add(this);

		// The layout must be set before initView runs, or subclass view lookups there would find
		// nothing.
		setContentView(initContentView());

		initView();

		initData();

		initListener();

		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish");
		// A broadcast with action "finish" sent through this app's LocalBroadcastManager closes every
		// live subclass until it unregisters; other apps cannot reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,intentFilter);
	}

	/**
	 * The receiver is created with the activity, so the object registered in onCreate is the same
	 * one unregistered in onDestroy; unregistering needs that identical instance.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only "finish", so this check repeats it and any other action is
			// ignored.
			if("finish".equals(intent.getAction())){
				finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		// 在销毁的时候清除数据
		SHApplication app = (SHApplication) getApplication();
		app.getActivities().remove(this);
	}
}
