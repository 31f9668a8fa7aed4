/*
 * Serializable pair of a city value and its name, both set by the constructor.
 */
package com.master.vhunter.ui.account.bean;

import java.io.Serializable;

public class LocationCityBean  implements Serializable {
	public String values;
	public String name;
	public LocationCityBean(String values, String name) {
		this.values = values;
		this.name = name;
	}

}
