/*
 * Runnable posted to the UI thread by LoginCallback after a failed login; it keeps a reference to
 * that callback.
 */
package com.master.vhunter.chat;

class LoginFailureTask implements Runnable {
	
	final LoginCallback	loginCallback;
	
	LoginFailureTask(LoginCallback loginCallback) {
		super();
		this.loginCallback = loginCallback;
	}
	
	@Override
	public void run() {
	}
}
