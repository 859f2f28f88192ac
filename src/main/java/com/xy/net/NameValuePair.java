/*
 * A form field holding a name and a value. There are no setters, so the constructor fixes both
 * fields, and the empty constructor leaves both null.
 */
package com.xy.net;

public class NameValuePair {
	private String name;
	private String Value;

	public NameValuePair() {

	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return Value;
	}

	@Override
	public String toString() {
		return "NameValuePair{" + "name='" + name + '\'' + ", Value='" + Value
				+ '\'' + '}';
	}

	public NameValuePair(String name, String value) {
		this.name = name;
		this.Value = value;
	}

}
