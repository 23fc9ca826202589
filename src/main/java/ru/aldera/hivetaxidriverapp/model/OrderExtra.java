/*
 * Holds one named extra charge of an order and its amount as a float; both fields are public and
 * mutable.
 */
package ru.aldera.hivetaxidriverapp.model;

public class OrderExtra {

	public String name;
	public float amount;
	
	public OrderExtra(String name, float amount) {
		this.name = name;
		this.amount = amount;
	}
	
	public OrderExtra(int place, String name, float amount) {
		this.name = name;
		this.amount = amount;
	}	

}
