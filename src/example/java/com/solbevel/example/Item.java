/*
 * Entity of the example service, read and written as JSON; @XmlRootElement is what gives the WADL
 * grammar its item element.
 */
package com.solbevel.example;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Item {

	private String name;

	/**
	 * Key of ItemResource's map, so it must not be null and must be unique among stored items.
	 */
	private String code;

	private Date date;

	// left null unless a client sends it, so the JSON leaves it out
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
