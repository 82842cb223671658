package com.jalriza.ieasy.types;

/**
 * One road rescue provider and its phone number (JSON key "telphone").
 */
public class EmergencyTypes implements IEasyType {
	private String provider;
	private String tel;

	public EmergencyTypes() {
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
