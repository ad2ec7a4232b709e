/*
 * Reads the asset xml files/public_material.xml and flattens up to three levels of nested elements
 * under the first "items" element into ItemModel entries, which it appends to the shared
 * Util.items list. For each element, the id comes from attribute 0 of its attribute map and the
 * title from attribute 1. The parent id is 0 at the top level, and otherwise the enclosing
 * element's id parsed as an int. Nothing is cleared first, so a second call adds every entry
 * again. If parsing fails, the entries added up to that point stay in the list.
 */
package com.valvifen.cellatlas.handler;

import android.content.Context;
import android.util.Log;

import com.valvifen.cellatlas.common.Util;
import com.valvifen.cellatlas.modal.ItemModel;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CellAtlasListDomHandler {

	private Context ctx;
	private String TAG = getClass().getSimpleName();

	public CellAtlasListDomHandler(Context cntx) {
		this.ctx = cntx;
	}

	public void parseCellAtlasList() {

		DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try (InputStream inputStream = ctx.getAssets().open(
					"xml files/public_material.xml")) {

			builder = fact.newDocumentBuilder();
			Document doc = builder.parse(inputStream);

			NodeList items = doc.getDocumentElement().getElementsByTagName(
					"items");
			// getElementsByTagName searches all descendants, but only the first match is used. If
			// no "items" element exists, item(0) is null and the NullPointerException ends the
			// parse.
			NodeList itemsLevel1 = items.item(0).getChildNodes();
			Log.i(TAG, "Size : " + itemsLevel1.getLength());

			for (int i = 0; i < itemsLevel1.getLength(); i++) {
				Node itemNode1 = itemsLevel1.item(i);
				// The child list includes whitespace text nodes between elements. This check skips
				// them.
				if (itemNode1.getNodeType() == Node.ELEMENT_NODE) {
					// The log reads a third attribute, so an element with fewer than three
					// attributes throws here, before its entry is added.
					Log.i(TAG, itemNode1.getAttributes().item(0).getNodeValue()
							+ "\t\t"
							+ itemNode1.getAttributes().item(1).getNodeValue()
							+ "\t\t"
							+ itemNode1.getAttributes().item(2).getNodeValue());

					ItemModel item1 = new ItemModel();
					item1.setParentId(0);
					item1.setId(itemNode1.getAttributes().item(0).getNodeValue());
					item1.setTitle(itemNode1.getAttributes().item(1).getNodeValue());
					Util.items.add(item1);

					NodeList itemsLevel2 = itemNode1.getChildNodes();
					for (int j = 0; j < itemsLevel2.getLength(); j++) {
						Node itemNode2 = itemsLevel2.item(j);
						if (itemNode2.getNodeType() == Node.ELEMENT_NODE) {
							Log.i(TAG,
									"\t\t"
											+ itemNode2.getAttributes()
													.item(0).getNodeValue()
											+ "\t\t"
											+ itemNode2.getAttributes()
													.item(1).getNodeValue()
											+ "\t\t"
											+ itemNode2.getAttributes()
													.item(2).getNodeValue());

							ItemModel item2 = new ItemModel();
							// A child's parent id is its parent's id string parsed as an int. An
							// id of "5" gives the child parent id 5, and a non-numeric id throws,
							// which stops the whole parse.
							item2.setParentId(Integer.parseInt(item1.getId()));
							item2.setId(itemNode2.getAttributes().item(0).getNodeValue());
							item2.setTitle(itemNode2.getAttributes().item(1).getNodeValue());
							Util.items.add(item2);

							NodeList itemsLevel3 = itemNode2.getChildNodes();
							for (int k = 0; k < itemsLevel3.getLength(); k++) {
								Node itemNode3 = itemsLevel3.item(k);
								if (itemNode3.getNodeType() == Node.ELEMENT_NODE) {

									ItemModel item3 = new ItemModel();
									item3.setParentId(Integer.parseInt(item2.getId()));
									item3.setId(itemNode3.getAttributes().item(0).getNodeValue());
									item3.setTitle(itemNode3.getAttributes().item(1).getNodeValue());
									// Third-level entries are added before the log line, so an
									// entry with only two attributes is kept even though the log
									// call then throws.
									Util.items.add(item3);

									Log.i(TAG,
											"\t\t\t\t"
													+ itemNode3
															.getAttributes()
															.item(0)
															.getNodeValue()
													+ "\t\t"
													+ itemNode3
															.getAttributes()
															.item(1)
															.getNodeValue()
													+ "\t\t"
													+ itemNode3
															.getAttributes()
															.item(2)
															.getNodeValue());
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// The exception is only printed, so the caller cannot tell a partial list from a
			// complete one.
			e.printStackTrace();
		}

	}

}
