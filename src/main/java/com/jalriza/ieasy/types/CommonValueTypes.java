package com.jalriza.ieasy.types;

/**
 * The login and register flags of the old JSON replies.
 */
public class CommonValueTypes implements IEasyType {
	private boolean login;
	private boolean register;

	public CommonValueTypes() {
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isRegister() {
		return register;
	}

	public void setRegister(boolean register) {
		this.register = register;
	}
}
