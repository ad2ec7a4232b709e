/*
 * Holds the item list that the parser fills and the adapters read.
 */
package com.valvifen.cellatlas.common;

import com.valvifen.cellatlas.modal.ItemModel;

import java.util.ArrayList;

public class Util {

	public static ArrayList<ItemModel> items = new ArrayList<ItemModel>();

}
