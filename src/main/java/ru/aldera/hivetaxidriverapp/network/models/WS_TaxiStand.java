/*
 * Taxi stand with its queue size and outline polygon, filled by Gson or built directly by one of
 * the two constructors.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeoJSON;

public class WS_TaxiStand {
	@SerializedName("id")
	public long   id;
	@SerializedName("name")
	public String name;
	@SerializedName("queueSize")
	public long   queueSize;
	@SerializedName("polygon")
	public WS_GeoJSON polygon;
	
	public WS_TaxiStand(long aId, String aName, long aQueueSize) {
		id = aId;
		name = aName;
		queueSize = aQueueSize;
	}
	
	/**
	 * Builds a stand known only by name: id is set to -1, queueSize stays 0 and polygon stays
	 * null.
	 */
	public WS_TaxiStand(String aName) {
		name = aName;
		id = -1;
	}
}
